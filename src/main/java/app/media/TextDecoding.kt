package app.media

import java.nio.charset.Charset

/** Decodes downloaded subtitle bytes in the named charset; an unknown or blank name reads UTF-8. */
object TextDecoding {
    fun decode(charsetName: String, byteCount: Int, source: ByteArray): String {
        val charset = runCatching { Charset.forName(charsetName) }.getOrDefault(Charsets.UTF_8)
        return String(source, 0, byteCount, charset)
    }
}
