package k9

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The HTTP retry policy's helpers under their shortened names (app.ui.ComposeLambdaDispatch kind 26: the retry delay). */
object f_2 {
    /** Whether a response with this status is retried after a delay: too many requests, or a server error. */
    @JvmStatic
    fun b(status: Int): Boolean = status == 429 || status in 500..599

    /**
     * The delay before a retry at [now]: the backoff [delay], or longer when the server's Retry-After asks for more
     * (in seconds, or as an HTTP date).
     */
    @JvmStatic
    fun c(now: Long, delay: Long, retryAfter: String?): Long {
        val value = retryAfter?.trim() ?: return delay
        val asked = value.toLongOrNull()?.let { it * 1000L }
            ?: runCatching { ZonedDateTime.parse(value, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() - now }.getOrNull()
            ?: return delay
        return maxOf(delay, asked)
    }
}
