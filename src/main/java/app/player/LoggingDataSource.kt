/*
 * Wraps another DataSource and passes every call straight through, adding timing and logging
 * around open only. Each open, whether it succeeds or throws, produces one line with the file
 * name, requested position and length, the outcome and elapsed milliseconds. That line goes to
 * logcat under the tag DS_OPEN and into a deque shared by every instance. The deque is trimmed
 * after each append.
 */
package app.player

import android.util.Log
import androidx.media3.common.ByteBufferDataReader
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedDeque

class LoggingDataSource(private val upstream: DataSource) : DataSource, ByteBufferDataReader {
    // Keeps the 50 most recent open results, oldest first.
    companion object { val recentLog = ConcurrentLinkedDeque<String>() }
    override fun addTransferListener(l: androidx.media3.datasource.TransferListener) { upstream.addTransferListener(l) }
    override fun close() { upstream.close() }
    override fun getUri() = upstream.getUri()
    override fun open(dataSpec: DataSpec): Long {
        val t0 = android.os.SystemClock.elapsedRealtime()
        // Takes the last path segment as the label, so "/videos/movie.mkv" gives "movie.mkv",
        // while a null path or one ending in "/" falls back to "stream".
        val name = dataSpec.uri.path?.substringAfterLast('/')?.takeUnless { it.isNullOrBlank() } ?: "stream"
        try {
            val r = upstream.open(dataSpec)
            // Clamped at zero so the logged duration is never negative.
            val dt = (android.os.SystemClock.elapsedRealtime() - t0).coerceAtLeast(0)
            val msg = "[HTTP] file=$name pos=${dataSpec.position} reqLen=${dataSpec.length} -> len=$r ms=$dt"
            Log.i("DS_OPEN", msg); recentLog.addLast(msg); while (recentLog.size > 50) recentLog.pollFirst(); return r
        } catch (t: Exception) {
            val dt = (android.os.SystemClock.elapsedRealtime() - t0).coerceAtLeast(0)
            val msg = "[HTTP] file=$name pos=${dataSpec.position} FAILED ${t::class.java.simpleName}: ${t?.message} ms=$dt"
            // Rethrows the same exception, so callers see the failure exactly as if this wrapper
            // were absent.
            Log.w("DS_OPEN", msg); recentLog.addLast(msg); while (recentLog.size > 50) recentLog.pollFirst(); throw t
        }
    }
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = upstream.read(buffer, offset, length)
    /**
     * True only when the upstream both implements ByteBufferDataReader and reports support itself.
     */
    override fun supportsByteBufferRead(): Boolean = upstream is ByteBufferDataReader && upstream.supportsByteBufferRead()
    /**
     * Callers must check supportsByteBufferRead first, since the cast throws if the upstream is
     * not a ByteBufferDataReader.
     */
    override fun read(buffer: ByteBuffer, length: Int): Int = (upstream as ByteBufferDataReader).read(buffer, length)
}
