package app.home

import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.ShuffleSurface
import com.sysalin.tv.domain.model.Video
import kotlin.random.Random

/** Home's view model as the continue-watching builder reads it: fetched details, sort order and shuffle. */
typealias HomeCatalogResources = HomeViewModel

/** The value that the shuffle's pick is drawn with, beside the profile's seed. */
data class ShuffleSeedSource(val seedValue: Long)

/** The keys of a continue-watching entry: its title's id, and its list key from the ids of the episode (the row's key, SwitchFunction2 kind 13). */
object CatalogConstants {
    fun idOf(item: ActionTarget): String = when (item) {
        is InProgress -> item.progress.contentId
        is NextUp -> item.info.contentId
    }

    fun keyOf(item: ActionTarget): String = app.ui.settings.SwitchFunction2(13).invoke(null, item) as String
}

/**
 * Picks a series' episode for shuffle: one of its numbered episodes outside the specials (season
 * 0), less the watched ones unless [includeWatched]. The same seed, title, surface and [nowMs]
 * give the same pick.
 */
object EpisodeShuffle {
    fun select(seed: Long, contentId: String, videos: List<Video>, includeWatched: Boolean, watchedIds: Set<String>, surface: ShuffleSurface, nowMs: Long): Video? {
        val pool = videos.filter { (it.season ?: 0) > 0 && it.episode != null }
            .distinctBy { it.season to it.episode }
            .filter { includeWatched || it.id !in watchedIds }
        if (pool.isEmpty()) return null
        return pool[Random(seed + contentId.hashCode() + surface.ordinal + nowMs).nextInt(pool.size)]
    }
}

val HomeViewModel.episodeShuffle: EpisodeShuffle get() = EpisodeShuffle

val HomeViewModel.sortMode: ContinueWatchingSortMode get() = continueWatchingSortMode

/** The episodes of a title whose details home has fetched; null while they are not. */
fun HomeViewModel.getVideos(contentId: String, contentType: String): List<Video>? =
    synchronized(metaDetailsByKey) { ContentLookup.findTypeEntry(this, contentType, contentId) }?.videos
