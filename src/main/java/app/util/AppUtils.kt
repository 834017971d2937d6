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

    /** A line of text in [style] (a plugin comment's "[x] " check mark), in compiled form. */
    @JvmStatic
    fun text(text: String, modifier: app.ui.modifier.Modifier?, style: i3.r0_2?, composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int) =
        y5.g2_2.b(text, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, changed, 0, 0)

    /** A key of two parts joined by [separator] (a TMDB browse rail's "movie_popular"). */
    @JvmStatic
    fun groupKey(first: String, separator: String, second: String): String = first + separator + second

    /** A runtime of [minutes] as "1h 40m" ("40m" under an hour); null when it has none. */
    @JvmStatic
    fun formatDuration(minutes: Int?): String? {
        if (minutes == null || minutes <= 0) return null
        return if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "${minutes}m"
    }
}

/** A TMDB company's or network's browse page (ListRecomposer restarts it): its head, then each rail's titles; a title goes to [onItemClick]. */
fun EntityBrowseSection(data: tmdb.TmdbEntityBrowseData, label: String?, keys: Set<*>?, hidden: Set<*>?, focusIndex: Int,
                        itemFactory: Function3<*, *, *, *>?, onItemClick: (Any?) -> Any?, onMore: Function2<*, *, *>?,
                        composer: h1.o_2?, changed: Int) {
    androidx.tv.material3.Text(data.entity.name)
    data.entity.overview?.let { androidx.tv.material3.Text(it) }
    for (item in data.rails.flatMap { it.items }) androidx.tv.material3.Card(onClick = { onItemClick(item) }) { androidx.tv.material3.Text(item.name) }
}
