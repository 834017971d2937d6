package app.util

/** The URL clean-ups that app.config.url.UrlConfigParser runs before it splits a URL. */
object UrlUtils {
    @JvmStatic
    fun normalize(url: String): String = url.trim()

    /** Drops the port after the host, a numeric one (":8080") or an empty one (":"). */
    @JvmStatic
    fun canonicalize(url: String): String = url.replaceFirst(Regex("^([^:/?#]+://[^/?#:]*):\\d*"), "$1")
}
