/*
 * Connects an asynchronous OkHttp call to a cancellable coroutine. A failure, or an exception
 * while reading, resumes the coroutine with an exception; a finished read resumes it with a
 * RangeResponse or null. Reading first checks the status and Content-Range against the requested
 * offset. It then copies up to length bytes into a buffer, charging every read to the shared
 * RangeState, whose budget and byte cap can stop it. Once the continuation is no longer active,
 * the callbacks stop and an unread response is closed.
 */
package app.alignment

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class RangeResponseCallback(
    val continuation: CancellableContinuation<RangeResponse?>,
    val verifyRange: Boolean,
    val offset: Long,
    val length: Int,
    val rangeState: RangeState,
    val partial: Boolean,
) : Callback {

    override fun onFailure(
        call: Call,
        error: IOException,
    ) {
        if (!continuation.isActive) {
            return
        }
        // A cancelled call is reported as a CancellationException with the IO error as its cause,
        // so the coroutine treats it as cancellation rather than an ordinary failure.
        if (call.isCanceled()) {
            continuation.resumeWithException(
                CancellationException("Cancelled embedded index HTTP request").apply { initCause(error) },
            )
        } else {
            continuation.resumeWithException(error)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (!continuation.isActive) {
            response.close()
            return
        }
        // response.use closes the response whether readRange returns or throws, and runCatching
        // captures any exception so it can be routed below.
        val result = runCatching { response.use(::readRange) }
        // Activity is checked again because the coroutine may have been cancelled while the body
        // was being read.
        if (!continuation.isActive) {
            return
        }
        result
            .onSuccess(continuation::resume)
            .onFailure { error ->
                if (call.isCanceled() && error !is CancellationException) {
                    continuation.resumeWithException(
                        CancellationException("Cancelled embedded index HTTP request").apply { initCause(error) },
                    )
                } else {
                    continuation.resumeWithException(error)
                }
            }
    }

    private fun readRange(response: Response): RangeResponse? {
        if (!response.isSuccessful) {
            return null
        }
        // Only 206 Partial Content is accepted when verifyRange is set or the offset is nonzero,
        // because a 200 response carries the body from byte 0.
        if (verifyRange && response.code != 206) {
            return null
        }
        if (offset > 0L && response.code != 206) {
            return null
        }
        val contentRange = Resolver.parseContentRange(response.header("Content-Range"))
        // A 206 must start exactly at offset; a missing or unparsable Content-Range also fails,
        // because a null start never equals offset.
        if (response.code == 206 && contentRange?.start != offset) {
            return null
        }
        val body = response.body ?: return null
        val stream = body.byteStream()
        val output = ByteArray(length)
        var total = 0
        while (total < length) {
            // The read returns null as soon as the shared budget is spent, even if some bytes have
            // already been read.
            if (rangeState.remainingBudget() <= 0L) {
                return null
            }
            // Bytes read through the shared range state are capped at 24 MiB.
            val remaining = (25165824L - rangeState.bytesRead).coerceAtLeast(0L)
            if (remaining <= 0L) {
                return null
            }
            // Each read asks for the smaller of the bytes still wanted and the room left under the
            // cap; with length 1000, total 400 and 100 bytes left under the cap, the limit is 100.
            val limit = minOf(length - total, remaining.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            if (limit <= 0) {
                return null
            }
            val read = stream.read(output, total, limit)
            // End of stream ends the loop early and leaves a short read.
            if (read < 0) {
                break
            }
            if (read != 0) {
                total += read
                rangeState.bytesRead += read.toLong()
            }
        }
        // No bytes at all gives null, and so does a short read when partial is set.
        if (total == 0) {
            return null
        }
        if (partial && total != length) {
            return null
        }
        return RangeResponse(
            bytes = if (total == output.size) output else output.copyOf(total),
            totalLength = contentRange?.totalLength ?: if (response.code == 200) {
                response.header("Content-Length")?.toLongOrNull()
            } else {
                null
            },
        )
    }
}
