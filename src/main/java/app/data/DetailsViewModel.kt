package app.data

import com.sysalin.tv.data.remote.dto.trakt.TraktEpisodeDto
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import trakt.TraktApi

/** The list service's library: its list tabs and their entries, read through [traktApi]. */
class DetailsViewModel(val traktApi: TraktApi) {

    /**
     * The library's details again (MultiTaskLambda kind 18): this holds none, as each caller reads the lists it
     * needs through [traktApi], so there is nothing to load here.
     */
    suspend fun loadDetails() = Unit

    /** Lets a few history items at a time be turned into progress (SyncCoroutine's loadWatchProgress). */
    val historySemaphore = kotlinx.coroutines.sync.Semaphore(4)

    /** An episode of the user's Trakt history as its progress (with its show's art): watched to its end when [watched], at the time it was watched. */
    fun toWatchProgress(item: TraktUserEpisodeHistoryItemDto, watched: Boolean): WatchProgress {
        val show = checkNotNull(item.show)
        val episode = checkNotNull(item.episode)
        val id = show.ids?.imdb ?: "trakt:${checkNotNull(show.ids?.trakt)}"
        val season = checkNotNull(episode.season)
        val number = checkNotNull(episode.number)
        // The show's art through the first commit's TraktImageUrls.
        return WatchProgress(id, "series", show.title ?: id, app.coroutines2.TraktImageUrls.getFallbackPosterUrl(show.images),
            app.coroutines2.TraktImageUrls.getBackdropUrl(show.images), app.coroutines2.TraktImageUrls.getLogoUrl(show.images), "$id:$season:$number", season, number, episode.title,
            if (watched) 1L else 0L, 1L, item.watchedAt?.let { java.time.Instant.parse(it).toEpochMilli() } ?: 0L, source = "trakt")
    }

    /**
     * The user's watched episodes as progress, each watched to its end: the history's items (which the first commit's
     * WatchProgressContinuation keeps) each mapped through the first commit's loadWatchProgress; one that can't be is left out.
     */
    suspend fun loadWatchProgress(authorization: String): List<WatchProgress> {
        val items = traktApi.getEpisodeHistory(authorization).mapNotNull { it as? JsonObject }.map(::historyItem)
        return coroutineScope { items.map { async { app.coroutines2.loadWatchProgress(this@DetailsViewModel, it) } }.awaitAll().filterNotNull() }
    }

    /** A history entry as Trakt gives it: when it was watched, the episode, its show (ids and images each). */
    private fun historyItem(item: JsonObject): TraktUserEpisodeHistoryItemDto {
        fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
        fun JsonObject.number(key: String) = (this[key] as? JsonPrimitive)?.takeUnless { it.isString }
        fun JsonObject.child(key: String) = this[key] as? JsonObject
        fun JsonObject.ids() = child("ids")?.let { TraktIdsDto(it.number("trakt")?.longOrNull, it.text("slug"), it.text("imdb"), it.number("tmdb")?.intOrNull, it.number("tvdb")?.intOrNull) }
        fun JsonObject.images() = child("images")?.let { images ->
            val urls = { key: String -> (images[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content } }
            TraktImagesDto(urls("fanart"), urls("poster"), urls("logo"), urls("clearart"), urls("banner"), urls("thumb"))
        }
        return TraktUserEpisodeHistoryItemDto(item.number("id")?.longOrNull, item.text("watched_at"), item.text("action"),
            item.child("episode")?.let { TraktEpisodeDto(it.number("season")?.intOrNull, it.number("number")?.intOrNull, it.text("title"), it.ids(), it.images()) },
            item.child("show")?.let { TraktShowDto(it.text("title"), it.number("year")?.intOrNull, it.ids(), it.images()) })
    }

    /** A list key names a tab by its key or by its Trakt list id. */
    fun matchesList(tab: LibraryListTab, listKey: String): Boolean =
        tab.key == listKey || tab.traktListId?.toString() == listKey

    /** The snapshot of [tabs] with [entriesByList]: every entry once, and the lists that hold each title. */
    fun buildSnapshot(tabs: List<LibraryListTab>, entriesByList: Map<String, List<MetaPreview>>): CatalogSnapshot {
        val membership = LinkedHashMap<String, MutableSet<String>>()
        for ((list, entries) in entriesByList) for (entry in entries) membership.getOrPut(entry.id) { LinkedHashSet() }.add(list)
        return CatalogSnapshot(
            tabs,
            entriesByList,
            entriesByList.values.flatten().distinctBy { it.id },
            membership,
            System.currentTimeMillis(),
        )
    }
}
