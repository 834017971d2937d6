// Stand-in for Compose's runtime error helper under obfuscated and copied names: throws with the message.
package h1

object p_2 {
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalStateException(message)
}
