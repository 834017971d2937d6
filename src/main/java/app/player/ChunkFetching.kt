package app.player

import java.io.IOException
import java.util.Collections
import java.util.Queue
import java.util.WeakHashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.OkHttpClient
import okhttp3.Request

/** One fetched chunk of a stream: a pooled buffer and how many of its bytes hold data. */
class ChunkResult(@JvmField val buffer: ByteArray, @JvmField val length: Int)

/** The buffer pools of the range fetchers: a released buffer goes back to its pool while it holds fewer than limit. */
object ChunkBuffers {
    private val pools: MutableSet<Queue<ByteArray>> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun register(pool: Queue<ByteArray>) {
        pools.add(pool)
    }

    @JvmStatic
    fun release(buffer: ByteArray?, pool: Queue<ByteArray>, limit: Int) {
        if (buffer != null && pool.size < limit) pool.offer(buffer)
    }

    /** Drops every pooled buffer (after an OutOfMemoryError) so the collector takes them back; the caller's timeout is not needed for it. */
    @JvmStatic
    fun releaseAll(timeoutMs: Long) {
        synchronized(pools) { pools.forEach { it.clear() } }
    }
}

/** Fetches a stream's chunks by HTTP range requests into buffers that it pools (at most bufferLimit kept). */
class CatalogSource(private val client: OkHttpClient, @JvmField val bufferLimit: Int = 8) {
    @JvmField
    val bufferPool: Queue<ByteArray> = ConcurrentLinkedQueue<ByteArray>().also(ChunkBuffers::register)

    /** The chunk of request's stream at chunkStart (up to chunkSize bytes); reading stops early once another attempt completed future. */
    fun fetchChunk(request: StreamRequestState, chunkStart: Long, future: CompletableFuture<*>, primary: Boolean): ChunkResult {
        val call = Request.Builder().url((request.resolvedUri ?: request.requestUri).toString())
            .apply { request.requestHeaders.forEach { (name, value) -> header(name, value) } }
            .header("Range", "bytes=$chunkStart-${chunkStart + request.chunkSize - 1}").build()
        client.newCall(call).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for chunk $chunkStart")
            response.header("Content-Range")?.substringAfterLast('/')?.toLongOrNull()?.let { request.contentLength = it }
            val buffer = bufferPool.poll()?.takeIf { it.size >= request.chunkSize } ?: ByteArray(request.chunkSize)
            val input = response.body.byteStream()
            var length = 0
            while (length < request.chunkSize && !future.isDone) {
                val read = input.read(buffer, length, request.chunkSize - length)
                if (read < 0) break
                length += read
            }
            return ChunkResult(buffer, length)
        }
    }
}
