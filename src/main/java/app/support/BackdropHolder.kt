package app.support

import app.home.HomeViewModel
import app.home.InProgress
import app.home.MetaItem
import app.home.NextUp
import app.home.NextUpResolution
import app.home.SimklCwDiagnosticEpisode
import common.formatReleaseDate
import dates.parseReleaseDate
import com.sysalin.tv.domain.model.WatchProgress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.update

/** The steps that ContinueWatchingBuilder2 runs for each title of continue watching. */
object BackdropHolder {
    /**
     * The episode after the one last finished ([seed], or the progress's own), from the title's
     * details; null when there is none or it has not aired yet (its air time is then kept in
     * releaseTimes, and the episode shown as upcoming). The episode found (the first commit's NextUpResolution) is cached by
     * "contentId|season|episode" and, with [useCache], taken from there.
     */
    suspend fun resolveNextUp(viewModel: HomeViewModel, progress: WatchProgress, useCache: Boolean, seed: SimklCwDiagnosticEpisode?): NextUp? {
        val season = seed?.getSeason() ?: progress.season ?: 1
        val episode = seed?.getEpisode() ?: progress.episode ?: 1
        val key = "${progress.contentId}|$season|$episode"
        val metaKey = "${progress.contentType}:${progress.contentId}"
        val cached = if (useCache) synchronized(viewModel.cwNextUpResolutionCache) { viewModel.cwNextUpResolutionCache[key] } else null
        val meta = cached?.let { synchronized(viewModel.metaDetailsByKey) { viewModel.metaDetailsByKey[metaKey] } }
            ?: viewModel.itemMeta(progress.contentType, progress.contentId, null) ?: return null
        synchronized(viewModel.metaDetailsByKey) { viewModel.metaDetailsByKey[metaKey] = meta }
        var airsAt: Long? = null
        val resolution = cached ?: run {
            val next = meta.videos.filter { it.season != null && it.episode != null && it.season > 0 }
                .sortedWith(app.ui.SortComparator(app.ui.SortComparator2(4), 7))
                .firstOrNull { it.season!! > season || (it.season == season && it.episode!! > episode) } ?: return null
            airsAt = next.released?.let { released ->
                runCatching { Instant.parse(released).toEpochMilli() }.getOrNull()
                    ?: runCatching { LocalDate.parse(released.take(10)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }.getOrNull()
            }
            val aired = airsAt.let { it == null || it <= System.currentTimeMillis() }
            // An episode still to come is labelled with its date (as ContinueWatchingEnrichLambda labels one).
            NextUpResolution(next.season!!, next.episode!!, next.id, next.title, next.released, aired,
                if (aired) null else parseReleaseDate(next.released)?.let(::formatReleaseDate), progress.lastWatched)
        }
        val entry = NextUp(
            MetaItem(progress.contentId, progress.contentType, progress.name.ifBlank { meta.name }, progress.poster ?: meta.poster, null, resolution.videoId,
                resolution.season, resolution.episode, resolution.lastWatched, season, episode, progress.backdrop ?: meta.background,
                progress.logo ?: meta.logo, resolution.episodeTitle, meta.language, released = resolution.released, hasAired = resolution.hasAired,
                airDateLabel = resolution.airDateLabel)
        )
        if (!resolution.hasAired) {
            viewModel.releaseTimes[progress.contentId] = airsAt!!
            // The episode still to come shows in home's upcoming section.
            viewModel.showUpcoming(listOf(entry.copy(info = entry.info.copy(releaseTimestamp = airsAt, isAwaitingRelease = true))))
            return null
        }
        synchronized(viewModel.cwNextUpResolutionCache) { viewModel.cwNextUpResolutionCache[key] = resolution }
        return entry
    }

    /** Progress that Simkl tracks, whose resolution the diagnostic log follows. */
    fun isSimklDiagnosticCandidate(progress: WatchProgress): Boolean =
        progress.trackingProviderId.equals("simkl", ignoreCase = true) || progress.source.equals("simkl", ignoreCase = true)

    /** The episode that the progress's next up starts after, if it names one. */
    fun simklEpisodeOverride(progress: WatchProgress): SimklCwDiagnosticEpisode? =
        progress.episode?.let { SimklCwDiagnosticEpisode(it, progress.season) }

    /** Orders episodes by season (none first), then episode. */
    fun compareEpisodes(a: SimklCwDiagnosticEpisode, b: SimklCwDiagnosticEpisode): Int =
        compareValuesBy(a, b, { it.getSeason() ?: 0 }, { it.getEpisode() })

    /** The series has an episode to watch again (season, episode): it leaves the watched series. */
    fun clearBadge(viewModel: HomeViewModel, contentId: String, episode: Int, season: Int) {
        val store = viewModel.watchedSeriesStateHolder
        store.setWatchedSeriesIds(store.watchedSeriesIds.value - contentId, setOf(contentId))
    }

    /**
     * Shows each title's latest progress that is under way beside the next-up entries; as
     * updateContinueWatching (HomeSupportKt) says, in progress takes precedence over a title's next up.
     */
    fun applySnapshot(viewModel: HomeViewModel, snapshot: List<WatchProgress>) {
        @Suppress("UNCHECKED_CAST")
        val latest = snapshot.groupBy { it.contentId }.values.map { entries -> entries.maxBy(app.coroutines.MapperLambda(25) as (WatchProgress) -> Long) }
        val inProgress = latest.filter { it.isInProgress() }.map { InProgress(it, genres = emptyList()) }
        val inProgressIds = inProgress.mapTo(LinkedHashSet()) { it.progress.contentId }
        viewModel._uiState.update { state ->
            val sortMode = viewModel.continueWatchingSortMode
            val nextUp = (state.continueWatchingItems + state.hiddenContinueWatchingItems).filterIsInstance<NextUp>()
                .filter(app.home.ServerConfigurationStore(inProgressIds, 0))
            val (visible, hidden) = a.a_2.A0(a.a_2.z0(inProgress + nextUp, sortMode), sortMode)
            state.copy(continueWatchingItems = visible, hiddenContinueWatchingItems = hidden)
        }
    }
}
