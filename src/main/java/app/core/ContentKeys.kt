package app.core

import java.time.Instant
import kotlinx.serialization.json.JsonPrimitive

/** A Simkl title's ids by source, as text ("tt0944947", "1399" ...). */
data class SimklMediaIds(
    val trakt: String?, val imdb: String?, val tmdb: String?, val slug: String?,
    val tvdb: String?, val simkl: String?, val mal: String?, val anidb: String?,
)

/** Keys that tell Simkl titles and times apart. */
object ContentKeys {
    fun externalIds(media: SimklMedia): SimklMediaIds {
        fun id(key: String) = (media.ids[key] as? JsonPrimitive)?.content?.takeIf { it != "null" }
        return SimklMediaIds(id("trakt"), id("imdb"), id("tmdb"), id("slug"), id("tvdb"), id("simkl"), id("mal"), id("anidb"))
    }

    /** An ISO-8601 time, or null when [text] is not one. */
    fun parseTimestamp(text: String): Instant? = runCatching { Instant.parse(text) }.getOrNull()
}

/** Times as Simkl's sync calls write them. */
object DialogTitleLambda {
    /** [epochMillis] as an ISO-8601 UTC time, or null when it is out of range. */
    fun formatTimestamp(epochMillis: Long): String? = runCatching { Instant.ofEpochMilli(epochMillis).toString() }.getOrNull()
}
