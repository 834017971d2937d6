// Stand-in for Compose's internal requirement failure: throws IllegalArgumentException.
package f0

object a_2 {
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
