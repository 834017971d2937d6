/*
 * Reads a possibly null OkHttp body into a byte buffer and passes the bytes and the caller's
 * charset name to TextDecoding.
 */
package app.alignment

import java.io.ByteArrayOutputStream
import app.media.TextDecoding
import okhttp3.ResponseBody

/** Reads at most 4 MiB of the body and marks the decoded text when more data was left. */
fun ResponseBody?.decodeBody(charsetName: String): String {
    if (this == null) return ""
    var remaining = 4 * 1024 * 1024
    val contentLength = contentLength()
    val output = ByteArrayOutputStream(
        when {
            remaining == 0 -> 0
            // The buffer is presized to the declared length when it is known and fits under the
            // cap. An unknown length (-1) or a zero length falls back to 64 KiB.
            contentLength in 1..remaining.toLong() -> contentLength.toInt()
            else -> minOf(remaining, 64 * 1024)
        },
    )
    val buffer = ByteArray(32 * 1024)
    var truncated = false
    byteStream().use { input ->
        while (remaining > 0) {
            val read = input.read(buffer, 0, remaining.coerceAtMost(buffer.size))
            if (read < 0) break
            if (read == 0) continue
            output.write(buffer, 0, read)
            remaining -= read
        }
        // Only after exactly 4 MiB has been read is one extra byte probed, so a body of exactly 4
        // MiB is not marked truncated.
        if (remaining == 0 && input.read() != -1) truncated = true
    }
    val bytes = output.toByteArray()
    val decoded = TextDecoding.decode(
        charsetName = charsetName,
        byteCount = bytes.size,
        source = bytes,
    )
    return if (truncated) "$decoded\n...[truncated]" else decoded
}
