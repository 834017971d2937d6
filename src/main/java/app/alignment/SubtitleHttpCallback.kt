/*
 * Bridges an OkHttp async call to a suspended coroutine. A failure or a response resumes the
 * continuation once, and a response's code, body and headers are read into an HttpSubtitleResponse
 * before resuming. Every resume is guarded by isActive, so an inactive continuation is never
 * resumed and a late response is closed unread.
 */
package app.alignment

import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Adapts OkHttp async delivery to a one-shot coroutine continuation while preserving cancellation signals. */
class SubtitleHttpCallback(
    val continuation: CancellableContinuation<HttpSubtitleResponse>,
    val charsetName: String,
) : Callback {
    override fun onFailure(call: Call, error: IOException) {
        if (!continuation.isActive) return
        // An IOException that comes from a cancelled call is turned into a CancellationException
        // with the original error as its cause, so the suspended caller sees cancellation rather
        // than a network failure.
        val failure =
            if (call.isCanceled()) CancellationException("Cancelled AutoSync subtitle HTTP request").initCause(error)
            else error
        continuation.resumeWithException(failure)
    }

    override fun onResponse(call: Call, response: Response) {
        if (!continuation.isActive) {
            response.close()
            return
        }
        try {
            val httpResponse = response.use {
                HttpSubtitleResponse(
                    code = it.code,
                    message = it.message,
                    url = it.request.url.toString(),
                    body = it.body.decodeBody(charsetName),
                    // Header values are joined with "," and names are lower-cased.
                    headers = it.headers.toMultimap()
                        .mapValues { (_, values) -> values.joinToString(",") }
                        .mapKeys { (name, _) -> name.lowercase(Locale.ROOT) },
                )
            }
            // This is checked again because the continuation may have been cancelled while the
            // body was being read and decoded.
            if (continuation.isActive) continuation.resume(httpResponse)
        } catch (error: Throwable) {
            if (continuation.isActive) continuation.resumeWithException(
                if (call.isCanceled() && error !is CancellationException) {
                    CancellationException("Cancelled AutoSync subtitle HTTP request").initCause(error)
                } else error,
            )
        }
    }
}
