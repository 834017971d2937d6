/*
 * Computes the watched (season, episode) keys for a title by merging baseKeys with keys whose
 * progress is completed, removing keys the owner has pending as unwatched, then reconciling each
 * video against the active provider's syncer. The owner's pending watched and unwatched sets act
 * as overrides that a syncer answer cannot undo. The result is a new set; baseKeys and progressMap
 * are not modified.
 */
package app.ui

import app.data.AddonSyncer
import app.data.SyncProvider
import app.data.repository.WatchedRepositoryImpl
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

class WatchedEpisodesCombiner(private val owner: MetaDetailsViewModel) :
    suspend (Set<Pair<Int, Int>>, Map<Pair<Int, Int>, WatchProgress>, List<Video>?) -> Set<Pair<Int, Int>> {
    override suspend fun invoke(
        baseKeys: Set<Pair<Int, Int>>,
        progressMap: Map<Pair<Int, Int>, WatchProgress>,
        videoList: List<Video>?
    ): Set<Pair<Int, Int>> {
        val completedKeys: Set<Pair<Int, Int>> = progressMap
            .filterValues { it.isCompleted }
            .keys
        val mergedKeys: MutableSet<Pair<Int, Int>> = (baseKeys + completedKeys).toMutableSet()
        // Pending unwatched keys win over both base and completed keys at this stage.
        mergedKeys.removeAll(owner.pendingUnwatchedKeys)
        if (!videoList.isNullOrEmpty()) {
            for (video: Video in videoList) {
                // Videos lacking a season or an episode number are skipped entirely.
                val season: Int = video.season ?: continue
                val episode: Int = video.episode ?: continue
                val key: Pair<Int, Int> = season to episode
                val repository: WatchedRepositoryImpl = owner.repository as WatchedRepositoryImpl
                val provider: SyncProvider? = repository.activeProvider
                val syncer: AddonSyncer? = if (provider != null) repository.syncers.syncerFor(provider) else null
                // With no active provider or no syncer for it, watchedFromLibrary is null and the
                // key keeps its merged state.
                val watchedFromLibrary: Boolean? = syncer?.isWatched(episode, video.id)
                var isWatched: Boolean = mergedKeys.contains(key)
                val isCompleted: Boolean = completedKeys.contains(key)
                val wasMarkedWatched: Boolean = owner.pendingWatchedKeys.contains(key)
                val wasMarkedUnwatched: Boolean = owner.pendingUnwatchedKeys.contains(key)
                isWatched = when {
                    watchedFromLibrary == true && !wasMarkedUnwatched -> true
                    // A false from the syncer only removes a key that came from baseKeys alone:
                    // (1, 2) in baseKeys, not completed and not pending watched, is dropped, while
                    // completed progress or a pending watched mark keeps it.
                    watchedFromLibrary == false && isWatched && !isCompleted && !wasMarkedWatched -> false
                    else -> isWatched
                }
                if (isWatched) {
                    mergedKeys.add(key)
                } else {
                    mergedKeys.remove(key)
                }
            }
        }
        return mergedKeys
    }
}
