package util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Times as addons and services give them: an ISO instant, or a date taken as its start (UTC). */
object InstantParser {
    /** The instant [text] names, or null when there is no text or it is neither form. */
    @JvmStatic
    fun parse(text: String?): Instant? = text?.let {
        runCatching { Instant.parse(it) }.getOrNull()
            ?: runCatching { LocalDate.parse(it.take(10)).atStartOfDay(ZoneOffset.UTC).toInstant() }.getOrNull()
    }
}
