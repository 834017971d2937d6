package common

import app.common.BackdropHolder
import app.home.HomeViewModel
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import util.InstantParser

/** What TMDB adds to a continue-watching entry: the episode's title, overview, still and air date. */
data class TmdbEnrichment(
    val releaseDate: String? = null,
    val name: String? = null,
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val episodeTitle: String? = null,
    val episodeOverview: String? = null,
    val episodeThumbnail: String? = null,
    val language: String? = null,
)

/** Where a next-up entry stands: its sort time, its episode's air time, whether it is newly out or still to come. */
data class UpNextState(val sortTimestamp: Long, val airTimestamp: Long?, val isNewEpisode: Boolean, val isAwaitingRelease: Boolean)

/** The title's details for [progress]: [detail] when it is that title's, else the cached ones, else loaded. */
suspend fun loadMeta(viewModel: HomeViewModel, progress: WatchProgress, metaCache: Map<String, *>, detail: Meta?): Meta? =
    detail?.takeIf { it.id == progress.contentId } ?: metaCache[progress.contentId] as? Meta
        ?: viewModel.itemMeta(progress.contentType, progress.contentId, null)

/** The video that [progress] points at: by its id, else (when [bySeasonEpisode]) by its season and episode. */
fun findVideo(progress: WatchProgress, meta: Meta, bySeasonEpisode: Boolean): Video? =
    meta.videos.firstOrNull { it.id == progress.videoId }
        ?: meta.videos.firstOrNull { bySeasonEpisode && it.season == progress.season && it.episode == progress.episode }

/** TMDB's details of the episode ([season], [episode]) of the title whose TMDB id is cached; null when none. */
suspend fun fetchTmdbEnrichment(viewModel: HomeViewModel, progress: WatchProgress, meta: Meta, season: Int?, episode: Int?, detail: Meta?): TmdbEnrichment? {
    val tmdbId = synchronized(viewModel.tmdbIdCache) { viewModel.tmdbIdCache["${progress.contentType}:${progress.contentId}"] } ?: return null
    if (season == null || episode == null) return null
    // The episode's TMDB details through the first commit's PairLookupLambda (its season looked up, read by season and episode).
    val found = kotlinx.coroutines.coroutineScope { app.home.PairLookupLambda(viewModel, tmdbId, season, viewModel.tmdbSettings.language, episode)(this) }
        ?: return null
    return TmdbEnrichment(releaseDate = found.airDate, episodeTitle = found.title, episodeOverview = found.overview, episodeThumbnail = found.thumbnail)
}

/** Whether the episode out on [releaseDate] has aired; [current] when the date does not parse. */
fun hasAired(releaseDate: String?, current: Boolean): Boolean = BackdropHolder.computeFinished(releaseDate, current)

/** An episode's release as its label shows it ("Mar 5, 2027"). */
fun formatReleaseDate(date: LocalDate): String = date.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH))

/** A blank or missing URL is none; "//host/..." takes https. */
fun normalizeUrl(url: String?): String? = url?.trim()?.takeIf { it.isNotEmpty() }?.let { if (it.startsWith("//")) "https:$it" else it }

/**
 * A next-up entry's place: an episode aired in the last 60 days after the entry was last watched is new and sorts by
 * its air time; one still to come is awaiting release.
 */
fun buildUpNextState(progress: WatchProgress, season: Int?, releaseDate: String?, aired: Boolean): UpNextState {
    val airTime = InstantParser.parse(releaseDate)?.toEpochMilli()
    val isNew = aired && airTime != null && airTime > progress.lastWatched && System.currentTimeMillis() - airTime < 60 * 24 * 60 * 60_000L
    return UpNextState(if (isNew) airTime!! else progress.lastWatched, airTime, isNew, !aired)
}
