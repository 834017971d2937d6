package app.media

import okhttp3.OkHttpClient
import okhttp3.Request
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A stream's file hash (SuspendTask2 kind 11): the 16 hex digits and the file's size. */
data class FileHash(val hash: String, val size: Long)

/** The requests that a stream's file hash is made from: the file's size, and the checksum of a 64 KiB chunk. */
object StreamHasher {
    private const val CHUNK = 65536L

    /** The file's size from a HEAD request; null when the server names none. */
    fun fetchFileSize(url: String, headers: Map<String, String>, client: OkHttpClient): Long? =
        client.newCall(request(url, headers).head().build()).execute().use { response ->
            response.header("Content-Length")?.toLongOrNull()?.takeIf { response.isSuccessful }
        }

    /** The sum of the chunk's 64-bit little-endian words, the chunk being the 64 KiB from [offset]. */
    fun chunkChecksum(url: String, headers: Map<String, String>, offset: Long, client: OkHttpClient): Long {
        val bytes = client.newCall(request(url, headers).header("Range", "bytes=$offset-${offset + CHUNK - 1}").build()).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
            response.body!!.bytes()
        }
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        var sum = 0L
        while (buffer.remaining() >= 8) sum += buffer.long
        return sum
    }

    private fun request(url: String, headers: Map<String, String>) = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }
}
