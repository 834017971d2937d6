// Stand-in for Compose's precondition helper under its shortened name (d0.b_2.c): a failed check throws with the message.
package d0

object b_2 {
    @JvmStatic
    fun c(message: String): Nothing = throw IllegalArgumentException(message)
}
