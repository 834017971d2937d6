// Stand-in for Compose's requirement failure (throwIllegalArgumentException) under the copied name
// that ui2's workspace calls, as f0.a_2.a.
package checks

object Preconditions {
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = f0.a_2.a(message)
}
