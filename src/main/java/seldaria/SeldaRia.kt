/*
 * Builds the list for the Android TV recommendations channel from cached in-progress and next-up
 * entries, then hands it to the channel helper and the recommendations publisher. Callers go
 * through reconcile, which holds a mutex so only one reconcileChannel runs at a time. Each run
 * takes its settings from the given AuthResponse or, if that is null, from the data stores, then
 * filters, merges, sorts, removes duplicates and applies the screen filter before pushing the
 * result.
 */
package seldaria

import android.content.Context
import android.util.Log
import app.catalog.CatalogKind
import app.coroutines.AppScopes
import app.recommendations.ProgressSyncService
import app.ui.SortComparator2
import app.util.ScreenFilters
import app.util.applyPatternToProgressList
import com.sysalin.tv.data.local.ContinueWatchingCache
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.DelayPreference
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Android TV Recommendations channel sync
class SeldaRia(private val context: Context, private val manager: ChannelSyncHelper, private val cwEnrichmentCache: ContinueWatchingCache, private val layoutPreferenceDataStore: LayoutPreferenceDataStore, private val traktSettingsDataStore: DelayPreference, private val tvRecommendationManager: ProgressSyncService) {
    private val scope = AppScopes.createScope(SupervisorJob())
    @Volatile private var syncRunning = false
    /**
     * Held across the whole reconcileChannel call, so a second caller suspends until the first
     * finishes.
     */
    private val lock = Mutex()

    /** One reconcile at a time: the start's and the refresh job's. */
    suspend fun reconcile(initial: AuthResponse?) = lock.withLock { reconcileChannel(initial) }

    suspend fun reconcileChannel(initial: AuthResponse?) {
        // Fields read later are p.days (recency window), p.ids (dismissed next-up keys) and
        // p.preferOriginal (backdrop choice).
        val p = initial ?: AuthResponse(traktSettingsDataStore.continueWatchingDays.first(), traktSettingsDataStore.dismissedNextUpKeys.first(), layoutPreferenceDataStore.preferOriginalArtwork.first())

        // Cache failures skip this reconcile and leave the channel as it is
        val progressItems = runCatching { cwEnrichmentCache.loadProgressEntries() }.getOrElse { return }
        val nextUp = runCatching { cwEnrichmentCache.loadNextUpEntries() }.getOrElse { return }
        val pId = layoutPreferenceDataStore.posterPattern.first()
        val filterKey = ScreenFilters.filterByScreen(pId, CatalogKind.TV_RECOMMENDATIONS, layoutPreferenceDataStore.screenFilters.first())

        // Zero days turns off the recency filter; seven days gives a cutoff of now minus
        // 604,800,000 ms.
        val cutoff = if (p.days == 0) null else System.currentTimeMillis() - (p.days * 86_400_000L)
        val inProgress = progressItems.filter { item -> cutoff == null || item.lastWatched >= cutoff }
        val filteredNext = nextUp.filter { it.isAvailable }.filter { cutoff == null || it.seriesLastWatched >= cutoff }
        val startedIds = inProgress.mapTo(mutableSetOf()) { it.contentId }
        // The dismissal key is contentId, then "_s" and the season, then "e" and the episode only
        // if a season exists, such as "abc_s2e5". Next-up items whose contentId is already in
        // progress are also dropped.
        val newList = filteredNext.filter { c -> val k = buildString { append(c.contentId); if (c.lastWatchedSeason != null) { append("_s${c.lastWatchedSeason}"); if (c.lastWatchedEpisode != null) append("e${c.lastWatchedEpisode}") } }; !p.ids.contains(k) }.filter { it.contentId !in startedIds }
        // Next-up entries get position and duration 0. With preferOriginal the original backdrop
        // wins and the regular one is the fallback, otherwise the reverse.
        val nextUpEntries = newList.map { c -> SortableEntry(WatchProgress(contentId=c.contentId, contentType=c.contentType, name=c.name, poster=c.poster, backdrop=if (p.preferOriginal) c.originalBackdrop?:c.backdrop else c.backdrop?:c.originalBackdrop, logo=c.logo, videoId=c.videoId, season=c.season, episode=c.episode, episodeTitle=c.episodeTitle, position=0, duration=0, lastWatched=c.lastWatched), c.lastWatched) }
        val cwEntries = inProgress.map { c -> val bg = if (p.preferOriginal) c.originalBackdrop?:c.backdrop else c.backdrop?:c.originalBackdrop; SortableEntry(WatchProgress(contentId=c.contentId, contentType=c.contentType, name=c.name, poster=c.poster, backdrop=bg, logo=c.logo, videoId=c.videoId, season=c.season, episode=c.episode, episodeTitle=c.episodeTitle, position=c.position, duration=c.duration, lastWatched=c.lastWatched, progressPercent=c.progressPercent), c.lastWatched) }
        // distinctBy keeps the first entry per contentId, so the sort order decides which
        // duplicate survives.
        val filtered = (cwEntries + nextUpEntries).sortedWith(SortComparator2(24)).map { it.progress }.distinctBy { it.contentId }.applyPatternToProgressList(filterKey)
        Log.d("SeldaRia", "Reconciling from cache: ${filtered.size} items (${progressItems.size} in-progress, ${nextUp.size} next-up raw)")

        withContext(Dispatchers.IO) {
            // An exception here propagates and skips the publish step below.
            manager.reconcileWatchProgress(filtered)
        }
        // Trigger Android TV Recommendations row update for the current progress set
        runCatching {
            // A publish failure is swallowed, and the channel update above stays in place.
            tvRecommendationManager.publish(filtered)
        }
    }
}
