package text

/** The shrinker's string helper: [parts] joined in order (a card's "type:id" key). */
object HashUtils {
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
