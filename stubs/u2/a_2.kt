// Stand-in for Compose's internal check helpers under their shortened name: b throws IllegalStateException.
package u2

object a_2 {
    @JvmStatic
    fun b(message: String) {
        throw IllegalStateException(message)
    }
}
