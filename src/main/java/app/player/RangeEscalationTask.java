/*
 * Runs one extra fetch of a chunk that races other attempts to complete the same
 * CompletableFuture, and logs whether it won, lost or failed. The first attempt to complete the
 * future supplies the chunk, and a losing result's buffer goes back to the source's pool.
 */
package app.player;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.CompletableFuture;

import app.coroutines.AppScopes;

public final class RangeEscalationTask implements Runnable {
    public final CompletableFuture future;
    public final StreamRequestState request;
    public final CatalogSource source;
    public final long chunkStart;
    public final long startTime;

    public RangeEscalationTask(CompletableFuture future, StreamRequestState request, CatalogSource source, long chunkStart, long startTime) {
        this.future = future;
        this.request = request;
        this.source = source;
        this.chunkStart = chunkStart;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        CompletableFuture future = this.future;
        StreamRequestState request = this.request;
        CatalogSource source = this.source;
        long chunkStart = this.chunkStart;
        long startTime = this.startTime;

        try {
            // Skips the fetch when the chunk is already resolved or the request has been closed,
            // so a late escalation does no fetch at all.
            if (!future.isDone()
                && !future.isCancelled()
                && !request.closed.get()) {

                ChunkResult result = source.fetchChunk(request, chunkStart, future, false);
                // complete returns true only for the first completion of the future, so exactly
                // one attempt's result is used.
                if (future.complete(result)) {
                    Log.w("ParallelRangeDS",
                        "RS_ESCALATE won chunk=" + chunkStart
                            + " ms=" + (SystemClock.elapsedRealtime() - startTime));
                } else {
                    // Another attempt already completed this chunk; hand the buffer back.
                    ChunkBuffers.release(result.buffer, source.bufferPool, source.bufferLimit);
                    Log.i("ParallelRangeDS",
                        "RS_ESCALATE lost chunk=" + chunkStart);
                }
            }
        } catch (Exception e) {
            // A failed fetch is only logged. The future is not completed here, so another attempt
            // can still supply the chunk.
            Log.w("ParallelRangeDS",
                "RS_ESCALATE failed chunk=" + chunkStart + ": " + e.getMessage());
        } catch (OutOfMemoryError ignored) {
            // An OutOfMemoryError is caught as well. Chunk buffers are released through
            // ChunkBuffers.releaseAll, and the error is logged instead of rethrown.
            ChunkBuffers.releaseAll(request.timeoutMs);
            AppScopes.appendAndLog(
                new StringBuilder("RS_ESCALATE failed chunk=").append(chunkStart),
                ": chunk buffer OOM (contained)",
                "ParallelRangeDS");
        }
    }
}
