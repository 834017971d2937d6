package app.player

import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The buffer engine's source: it reads a stream in chunks of [chunkSize] bytes, one HTTP range request each, keeping
 * [queueSize] chunks fetched ahead (ParallelRangeTask kind 0 schedules each on [chunkExecutor]). A chunk still
 * missing after the request's timeout is fetched again beside the first attempt (RangeEscalationTask).
 */
class ParallelRangeDataSource(client: OkHttpClient, private val headers: Map<String, String>, private val chunkSize: Int, private val queueSize: Int) : DataSource {
    val source = CatalogSource(client)
    var request: StreamRequestState? = null
    private val scheduler = ChunkScheduler()
    private val queue = ArrayDeque<Pair<Long, CompletableFuture<Any?>>>()
    private var nextChunk = 0L
    private var current: ChunkResult? = null
    private var currentStart = 0L

    override fun addTransferListener(transferListener: TransferListener) {}

    override fun open(dataSpec: DataSpec): Long {
        val request = StreamRequestState(dataSpec.uri, headers + dataSpec.httpRequestHeaders, 10_000L, chunkSize, queueSize)
        request.readPosition = dataSpec.position
        this.request = request
        nextChunk = dataSpec.position
        chunkAt(request)
        return if (request.contentLength == C.LENGTH_UNSET.toLong()) C.LENGTH_UNSET.toLong() else request.contentLength - dataSpec.position
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val request = request!!
        val chunk = chunkAt(request) ?: return DataSource.RESULT_END_OF_INPUT
        val count = minOf(length, (currentStart + chunk.length - request.readPosition).toInt())
        System.arraycopy(chunk.buffer, (request.readPosition - currentStart).toInt(), buffer, offset, count)
        request.readPosition += count
        request.bytesServed += count
        return count
    }

    /** The chunk that holds the read position, waited for; null at the stream's end. */
    private fun chunkAt(request: StreamRequestState): ChunkResult? {
        current?.let { if (request.readPosition < currentStart + it.length) return it }
        if (current?.let { it.length < chunkSize } == true) return null
        current?.let { ChunkBuffers.release(it.buffer, source.bufferPool, source.bufferLimit) }
        current = null
        while (queue.size < queueSize && (request.contentLength == C.LENGTH_UNSET.toLong() || nextChunk < request.contentLength)) {
            @Suppress("UNCHECKED_CAST")
            queue.add(nextChunk to ParallelRangeTask(nextChunk, scheduler, this, 0).invoke(nextChunk) as CompletableFuture<Any?>)
            nextChunk += chunkSize
        }
        val (start, future) = queue.poll() ?: return null
        val result = try {
            try {
                future.get(request.timeoutMs, TimeUnit.MILLISECONDS)
            } catch (e: java.util.concurrent.TimeoutException) {
                chunkExecutor.value.execute(RangeEscalationTask(future, request, source, start, SystemClock.elapsedRealtime()))
                future.get(request.timeoutMs, TimeUnit.MILLISECONDS)
            }
        } catch (e: Exception) {
            throw IOException("Chunk $start failed", e)
        } as ChunkResult
        currentStart = start
        current = result
        return result.takeIf { request.readPosition < start + it.length }
    }

    override fun getUri() = request?.requestUri

    override fun close() {
        request?.closed?.set(true)
        queue.forEach { it.second.cancel(false) }
        queue.clear()
        current = null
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

/** Fetches one chunk and completes [future] with it, or with the failure; a chunk that lost the race goes back to the pool. */
class ChunkTask(
    private val future: CompletableFuture<Any?>,
    private val scheduler: ChunkScheduler,
    private val dataSource: ParallelRangeDataSource,
    private val offset: Long,
) : Runnable {
    override fun run() {
        val source = dataSource.source
        runCatching { source.fetchChunk(dataSource.request!!, offset, future, true) }
            .onSuccess { if (!future.complete(it)) ChunkBuffers.release(it.buffer, source.bufferPool, source.bufferLimit) }
            .onFailure { future.completeExceptionally(it) }
    }
}
