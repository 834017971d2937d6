package app.player

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The player's source that reads a stream in chunks of [chunkSize] bytes, several at once (ParallelRangeTask kind 0
 * schedules each chunk on [chunkExecutor]); a chunk is one HTTP range request.
 */
class ParallelRangeDataSource(private val client: OkHttpClient, private val url: String, val chunkSize: Long) {
    /** The bytes of the chunk that starts at [offset]. */
    fun readChunk(offset: Long): ByteArray {
        val request = Request.Builder().url(url).header("Range", "bytes=$offset-${offset + chunkSize - 1}").build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("Chunk $offset: HTTP ${response.code}")
            return response.body!!.bytes()
        }
    }

    companion object {
        val chunkExecutor: Lazy<ExecutorService> = lazy { Executors.newFixedThreadPool(4) }
    }
}

/** When each scheduled chunk (by its offset) started, and when the last one was scheduled. */
class ChunkScheduler {
    val chunkStartTimes = ConcurrentHashMap<Long, Long>()

    @Volatile
    var lastScheduledAt = 0L
}

/** Reads one chunk and completes [future] with its bytes, or with the failure. */
class ChunkTask(
    private val future: CompletableFuture<Any?>,
    private val scheduler: ChunkScheduler,
    private val dataSource: ParallelRangeDataSource,
    private val offset: Long,
) : Runnable {
    override fun run() {
        runCatching { dataSource.readChunk(offset) }
            .onSuccess { future.complete(it) }
            .onFailure { future.completeExceptionally(it) }
    }
}
