package simkl

import app.core.SimklMedia
import app.core.SimklMediaType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** A Simkl list that the library is filled from, under its source key (app.coroutines.DispatchLambda kind 28). */
data class SimklSource(val sourceKey: String)

/** One pull of the Simkl library: when it was taken (epoch ms), null when unknown. */
data class SimklSyncSnapshot(val syncedAt: Long?)

/** An item of a Simkl list: its media, media type (with Simkl's own type text) and when it was last watched and added (ISO times). */
class SimklListItem(
    private val media: SimklMedia?,
    private val mediaType: SimklMediaType,
    private val rawType: String?,
    private val lastWatchedAt: String?,
    private val addedAt: String?,
) {
    fun media() = media
    fun mediaType() = mediaType
    fun rawType() = rawType
    fun lastWatchedAt() = lastWatchedAt
    fun addedAt() = addedAt
}

/** Simkl items as library entries (DispatchLambda kind 28). */
object SimklMappers {
    /** The title's id in the app: its IMDb id, else its Simkl id under "simkl:"; null with neither. */
    fun contentId(media: SimklMedia): String? =
        idOf("imdb", media.ids) ?: idOf("simkl", media.ids)?.let { "simkl:$it" }

    /** The poster as Simkl's image server serves it (the media's poster path), null without one. */
    fun posterUrl(item: SimklListItem): String? = item.media()?.poster?.takeIf { it.isNotBlank() }?.let { "https://simkl.in/posters/${it}_m.jpg" }

    /** An ISO time as epoch ms, null when absent or unreadable. */
    fun parseTimestamp(value: String?): Long? = value?.let { runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() }

    /** The title's Simkl slug under its type ("movies/slug", "tv/slug", "anime/slug"), null without one. */
    fun slug(type: SimklMediaType, media: SimklMedia): String? = idOf("slug", media.ids)?.let {
        (when (type) { SimklMediaType.MOVIES -> "movies"; SimklMediaType.SHOWS -> "tv"; SimklMediaType.ANIME -> "anime" }) + "/" + it
    }

    fun idOf(key: String, ids: Map<String, JsonElement>?): String? = ids?.get(key)?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
}
