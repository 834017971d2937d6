package app.util

import app.core.SimklMedia
import app.core.SimklMediaType
import data.sync.MediaKind
import data.sync.StreamInfo
import kotlinx.serialization.json.JsonPrimitive

/** Mixed helper class of the app's own code, missing from the first commit: its statics come in with the parts that call them. */
object AppUtils {
    /** A played title as Simkl's sync calls name it: its display facts and its ids by source. */
    fun toMetaIds(item: StreamInfo): SimklMedia = SimklMedia(
        title = item.displayTitle, poster = item.posterUrl, year = item.releaseYear,
        ids = with(item.ids) { listOfNotNull(imdb?.let { "imdb" to JsonPrimitive(it) }, tmdb?.let { "tmdb" to JsonPrimitive(it) },
            tvdb?.let { "tvdb" to JsonPrimitive(it) }, trakt?.let { "trakt" to JsonPrimitive(it) }) }.toMap(),
    )

    /** Simkl's kind for a played title: a movie, else a show. */
    fun toMediaType(kind: MediaKind?): SimklMediaType = if (kind == MediaKind.MOVIE) SimklMediaType.MOVIES else SimklMediaType.SHOWS

    /** A resume's write: adds [delta] to the int state that the screen's reload is keyed on. */
    @JvmStatic
    fun writeResume(delta: Int, state: androidx.compose.runtime.MutableIntState) {
        state.intValue += delta
    }
}
