package k9

import app.helpers.ErrorClassifier

/** The HTTP retry policy's helpers under their shortened names (app.ui.ComposeLambdaDispatch kind 26: the retry delay). */
object f_2 {
    /** Whether a response with this status is retried after a delay: too many requests, or a server error. */
    @JvmStatic
    fun b(status: Int): Boolean = status == 429 || status in 500..599

    /**
     * The delay before a retry at [now]: the backoff [delay], or longer when the server's Retry-After asks for more
     * (in seconds, or as an HTTP date: ErrorClassifier.parseRetryAfter).
     */
    @JvmStatic
    fun c(now: Long, delay: Long, retryAfter: String?): Long {
        val asked = retryAfter?.let { ErrorClassifier.parseRetryAfter(now, it) }?.minus(now) ?: return delay
        return maxOf(delay, asked)
    }
}
