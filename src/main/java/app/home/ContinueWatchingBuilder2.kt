/*
 * Resolves a next-up entry for each watch-progress item in turn and pushes growing
 * continue-watching lists to the view model as it goes. For each item, the content id is added to
 * the view model's loaded keys and suppressed ids are skipped. Resolved entries fill processedIds
 * and possibly recentIds. An unresolved entry is negative-cached, and if cached metadata exists it
 * is merged into the watched-series store with an expiry. Updates sent during the loop use persist
 * = false; after the loop a repository snapshot is applied and one persisted update follows.
 */
package app.home

import android.util.Log
import app.home2.updateContinueWatching
import app.support.BackdropHolder
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import data.sync.ContentIdRegistry
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.yield

/**
 * processedIds and recentIds are filled in place rather than copied, and each update call receives
 * a snapshot copy of processedIds.
 */
internal class ContinueWatchingBuilder2(
    private val progressItems: ArrayList<WatchProgress>,
    private val viewModel: HomeViewModel,
    private val resolveFlag: Boolean,
    private val processedIds: ConcurrentHashMap.KeySetView<String, Boolean>,
    private val cutoffTime: Long?,
    private val recentIds: ConcurrentHashMap.KeySetView<String, Boolean>,
    private val knownIds: Set<String>,
    private val sortMode: ContinueWatchingSortMode,
    private val limit: Int,
    private val watchedItems: List<WatchedItem>,
) {

    /**
     * Suspends at yield after every item, so other coroutines can run between resolutions of a
     * long list.
     */
    suspend fun run() {
        val itemsToProcess = progressItems

        // Emit partial results after every few resolved items
        val batchSize = 3
        val resolvedItems = mutableListOf<NextUp>()
        // Counts resolved items since the last batch emit and is reset after each one, so emits
        // follow the 3rd, 6th, 9th resolved item even if the filtered list turned out empty.
        var processedCount = 0

        for (progress in itemsToProcess) {
            // Add to loaded keys immediately
            viewModel.loadedKeys.add(progress.contentId)

            // Suppressed items are still marked as loaded, but not resolved.
            if (viewModel.watchedSeriesStateHolder.isSuppressed(progress.contentId)) {
                // Yields here too, so a long run of suppressed items still gives way to other
                // coroutines.
                yield()
                continue
            }
            // Resolve the next-up entry for this item.
            val processed = BackdropHolder.resolveNextUp(
                viewModel,
                progress,
                resolveFlag,
                null,
            )
            // Simkl CW diagnostic: log how this item was resolved.
            if (BackdropHolder.isSimklDiagnosticCandidate(progress)) {
                // Exact matches are Simkl entries for this content id, case-insensitive, with a
                // non-null season and episode and a season other than 0.
                val watchedSimklEps = watchedItems.filter {
                    it.trackingProviderId.equals("simkl", ignoreCase = true) &&
                            it.contentId.equals(progress.contentId, ignoreCase = true) &&
                            it.season != null && it.episode != null && it.season != 0
                }
                val resolved = processed?.info?.let { SimklCwDiagnosticEpisode(it.episode, it.season) }
                val watched = resolved != null && watchedSimklEps.any {
                    it.season == resolved.getSeason() && it.episode == resolved.getEpisode()
                }
                val seed = BackdropHolder.simklEpisodeOverride(progress)
                // Cases are checked in order: no result, then already watched, then a resolved
                // episode that compareEpisodes places at or before the seed override, otherwise
                // unwatched.
                val finding = when {
                        processed == null -> "NO_NEXT"
                        watched -> "RESOLVED_WATCHED_EPISODE"
                        resolved != null && seed != null && BackdropHolder.compareEpisodes(resolved, seed) <= 0 ->
                            "RESOLVED_NOT_AFTER_SEED"
                        else -> "RESOLVED_UNWATCHED_EPISODE"
                    }
                Log.d(
                    "SimklCwDiag",
                    "async key=${ContentIdRegistry.toStableId(progress.contentId)} seed=${seed?.formatLabel() ?: "none"} resolved=${resolved?.formatLabel() ?: "none"} exact=${watchedSimklEps.size} shownInExact=$watched finding=$finding"
                )
            }
            if (processed != null) {
                processedIds.add(progress.contentId)
                // With cutoffTime 1000, an entry last watched at 900 is left out of recentIds
                // unless ignoresCutoff is set.
                if (cutoffTime == null || processed.info.lastWatched >= cutoffTime || processed.info.ignoresCutoff) {
                    recentIds.add(progress.contentId)
                }

                // Badge handling runs only for ids already in watchedSeriesIds.
                val keepResolution = viewModel.watchedSeriesStateHolder.watchedSeriesIds.value.contains(progress.contentId)
                if (keepResolution) {

                    // Badge handling applies only to ids already in watchedSeriesIds; the badge is
                    // cleared only when clearsBadge is set.
                    val annotation = if (processed.info.clearsBadge) ButtonBuilders.KEEP_AND_CLEAR_BADGE else ButtonBuilders.KEEP_WITH_BADGE
                    if (annotation == ButtonBuilders.KEEP_AND_CLEAR_BADGE) {
                        BackdropHolder.clearBadge(viewModel, progress.contentId, processed.info.episode, processed.info.season)
                    }
                }
                resolvedItems.add(processed)
                processedCount++
                if (processedCount >= batchSize) {
                    // Uses the same cutoff rule as recentIds, so partial lists hold only entries
                    // that pass it.
                    val currentList = if (cutoffTime != null) {
                        resolvedItems.filter { it.info.lastWatched >= cutoffTime || it.info.ignoresCutoff }
                    } else {
                        resolvedItems.toList()
                    }
                    // An empty filtered list sends no update, yet the counter below is still
                    // reset.
                    if (currentList.isNotEmpty()) {
                        viewModel.updateContinueWatching(currentList, processedIds.toSet(), knownIds, sortMode, limit, persist = false)
                    }
                    processedCount = 0
                }

            } else {
                // Negative-cache the next-up lookup for this episode.
                val nullSeason = progress.season ?: 1
                val nullEpisode = progress.episode ?: 1
                val nullNextUpKey = "${progress.contentId}|$nullSeason|$nullEpisode"
                // Locks the cache object for the write, since the view model's cache map is
                // shared.
                synchronized(viewModel.cwNextUpResolutionCache) {
                    viewModel.cwNextUpResolutionCache[nullNextUpKey] = null
                }

                // Look up cached metadata for the item
                val meta = synchronized(viewModel.metaDetailsByKey) {
                    // Keys are tried in order: the item's own content type, then "series:", then
                    // "tv:".
                    viewModel.metaDetailsByKey["${progress.contentType}:${progress.contentId}"]
                        ?: viewModel.metaDetailsByKey["series:${progress.contentId}"]
                        ?: viewModel.metaDetailsByKey["tv:${progress.contentId}"]
                }
                if (meta != null) {
                    // Emit the current list as soon as metadata is found
                    processedIds.add(progress.contentId)
                    val currentList = if (cutoffTime != null) {
                        resolvedItems.filter { it.info.lastWatched >= cutoffTime || it.info.ignoresCutoff }
                    } else {
                        resolvedItems.toList()
                    }
                    // Unlike the batch emit, this sends an update even when the filtered list is
                    // empty.
                    viewModel.updateContinueWatching(currentList, processedIds.toSet(), knownIds, sortMode, limit, persist = false)

                    // Remember this item until its release time, or for 7 days if unknown
                    val releaseTime = viewModel.releaseTimes[progress.contentId]
                    // 604,800,000 ms is 7 days; a known release time is used directly as the
                    // expiry.
                    val expiryTime = releaseTime ?: (System.currentTimeMillis() + 604_800_000L)
                    val store = viewModel.watchedSeriesStateHolder
                    val currentKnown = store.watchedSeriesIds.value
                    // Merges this id and its expiry into the store together with the ids it
                    // currently holds.
                    store.mergeIds(
                        currentKnown,
                        setOf(progress.contentId),
                        mapOf(progress.contentId to expiryTime),
                    )
                }
            }

            yield()
        }

        // Final emission
        BackdropHolder.applySnapshot(viewModel, viewModel.watchProgressRepository.loadSnapshot())
        // Only this update sets persist = true, and it is skipped when nothing was processed.
        if (processedIds.isNotEmpty()) {
            // Rebuilds the final list from every resolved item, using the same cutoff filter as
            // the partial emits.
            val finalResolved = if (cutoffTime != null) {
                resolvedItems.filter { it.info.lastWatched >= cutoffTime || it.info.ignoresCutoff }
            } else {
                resolvedItems.toList()
            }
            viewModel.updateContinueWatching(finalResolved, processedIds.toSet(), knownIds, sortMode, limit, persist = true)
        }
    }
}
