package app.internal

/** String helpers of the markup selector engine. */
object StringUtil {
    /** The items' strings joined by [separator]. */
    @JvmStatic
    fun join(separator: String, items: Iterable<*>): String = items.joinToString(separator)
}
