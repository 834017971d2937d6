package app.media

import app.charset.CharsetResolver

/** Decodes downloaded subtitle bytes in the named charset (the first commit's CharsetResolver); an unknown or blank name reads UTF-8. */
object TextDecoding {
    fun decode(charsetName: String, byteCount: Int, source: ByteArray): String {
        val charset = runCatching { CharsetResolver.toCharset(charsetName) }.getOrDefault(Charsets.UTF_8)
        return String(source, 0, byteCount, charset)
    }
}
