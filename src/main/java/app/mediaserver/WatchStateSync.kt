/*
 * Pulls each server item's watch state into the active profile's local Continue Watching progress
 * and watched marks. startSync walks discovered server rows, fetches details for the first items
 * of each row, and hands them to syncItem. syncItem builds progress entries, keeps only those that
 * isNewerThanLocal accepts, then reconciles played flags against local watched marks. All work is
 * launched on one supervisor scope, so a failing job does not cancel the others.
 */
package app.mediaserver

import app.coroutines.AppScopes
import app.data.MetaRepository
import app.flow.WatchProgressRepository
import app.ui.MultiTaskLambda
import profile.ProfileManager
import com.sysalin.tv.data.local.ContextSource
import com.sysalin.tv.data.local.EpisodeProgressFlow
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Imports a server's per-item watch state ([ServerItemDetails.userStates]) into the
 * app's own data:
 *  - server position entries → [WatchProgressRepository] (Continue Watching), but
 *    only where the server is *newer* than local, so a just-finished local session
 *    isn't clobbered.
 *  - server played flags → the watched-items store: entries played on the server
 *    that are not watched locally are added, and unplayed entries that are watched
 *    locally are synced back to the store as well.
 *
 * Only runs for servers that have importWatchState enabled.
 */
class WatchStateSync(
    internal val catalog: ServerCatalog,
    private val repository: LibraryRepository,
    private val watchProgressRepository: WatchProgressRepository,
    private val watchProgressPreferences: ContextSource,
    private val watchedItemsPreferences: WatchedItemsPreferences,
    private val profileManager: ProfileManager,
) {
    /**
     * SupervisorJob keeps a failure in one launched job, such as the init job or a startSync pass,
     * from cancelling the scope or its sibling jobs.
     */
    private val syncScope = AppScopes.createScope(SupervisorJob())

    init {
        // This runs at construction, on the same scope that startSync uses.
        syncScope.launch(block = MultiTaskLambda(9, this))
    }

    suspend fun syncItem(details: ServerItemDetails) {
        val meta = details.meta
        // If the id does not parse to an item ref, or its connection cannot be found, the sync
        // ends silently.
        val ref = meta.id.parseItemRef() ?: return
        val server = repository.findConnection(ref.connectionId) ?: return
        // Only servers that opted in to importing watch state are synced.
        if (!server.importWatchState) return
        val isEpisode = meta.type == ContentType.SERIES
        // The profile is read once, so every read and write below targets the same profile even if
        // the active one changes mid-sync.
        val profileId = profileManager.activeProfileId.value

        // Server → Continue Watching, newest-wins.
        val serverProgress = details.userStates
            .filter {
                // Played entries, unstarted ones, zero durations and entries without a play time
                // are dropped, because a missing time could not be compared with local progress.
                !it.played && it.positionMs > 0L && it.durationMs > 0L &&
                    it.lastPlayedEpochMs != null
            }
            .map { us ->
                WatchProgress(
                    contentId = meta.id,
                    contentType = meta.apiType,
                    name = meta.name,
                    poster = meta.poster,
                    backdrop = meta.background,
                    logo = meta.logo,
                    videoId = us.videoId,
                    season = if (isEpisode) us.season else null,
                    episode = if (isEpisode) us.episode else null,
                    episodeTitle = if (isEpisode) us.title else null,
                    position = us.positionMs,
                    duration = us.durationMs,
                    lastWatched = us.lastPlayedEpochMs ?: 0L,
                    providerId = ServerCatalog.sourceIdFor(server.id),
                )
            }
            .filter { progress -> isNewerThanLocal(profileId, progress, isEpisode) }
        // Only entries that passed the newest-wins check are pushed, so the list may be empty.
        watchProgressRepository.pushProgress(serverProgress)

        // Server played flags ↔ local watched marks.
        val states = details.userStates.filter { !(isEpisode && (it.season == null || it.episode == null)) }
        val itemId = meta.id
        // Only one of these two lookups does real work. Episodes check the set of watched (season,
        // episode) keys, while other items look for a single entry with no season and no episode.
        val watchedKeys = if (isEpisode) {
            watchedItemsPreferences.watchedKeys(profileId, itemId).first()
        } else {
            emptySet()
        }
        val watchedLocally = if (isEpisode) {
            false
        } else {
            watchedItemsPreferences.load(profileId)
                .any { it.contentId == itemId && it.season == null && it.episode == null }
        }
        val (played, unplayed) = states.partition { it.played }
        // Example: the server has S1E3 played and watchedKeys lacks (1, 3), so a WatchedItem for
        // S1E3 is written, dated by the server's last play time or by now.
        played.filter { state ->
            val watched = if (isEpisode) (state.season!! to state.episode!!) in watchedKeys else watchedLocally
            !watched
        }
            .map {
                WatchedItem(
                    contentId = itemId,
                    contentType = meta.apiType,
                    title = meta.name,
                    season = if (isEpisode) it.season else null,
                    episode = if (isEpisode) it.episode else null,
                    watchedAt = it.lastPlayedEpochMs ?: System.currentTimeMillis(),
                    poster = meta.poster,
                )
            }
            .let { watchedItemsPreferences.setWatchedItems(it, profileId) }
        // These are states unplayed on the server but watched locally. For non-episodes, every
        // unplayed state matches whenever watchedLocally is true.
        val watchedButUnplayed = unplayed.filter { state ->
            if (isEpisode) (state.season!! to state.episode!!) in watchedKeys else watchedLocally
        }
        if (!isEpisode) {
            if (watchedButUnplayed.isNotEmpty()) {
                // This is called once, however many unplayed states matched.
                watchedItemsPreferences.setWatchedState(itemId, null, null, profileId)
            }
            return
        }
        // It receives only keys that are in watchedKeys yet unplayed on the server, and the list
        // may be empty.
        watchedItemsPreferences.setWatchedEpisodes(
            itemId, watchedButUnplayed.map { it.season!! to it.episode!! }, profileId,
        )
    }

    private suspend fun isNewerThanLocal(profileId: Int, server: WatchProgress, isEpisode: Boolean): Boolean {
        val local = if (isEpisode) {
            // Missing season or episode numbers default to 0, and first() reads only the current
            // stored value.
            EpisodeProgressFlow(
                watchProgressPreferences.profileDataFlow(profileId),
                server.contentId,
                server.season ?: 0,
                server.episode ?: 0,
            ).first()
        } else {
            watchProgressPreferences.profileDataFlow(profileId).map { it[server.contentId] }.first()
        }
        // Missing local progress counts as older, and equal timestamps keep local. Example: local
        // 1000 and server 1000 gives false.
        return local == null || local.lastWatched < server.lastWatched
    }

    fun startSync() {
        syncScope.launch {
            // Discovery is skipped when no connection opted in, and syncItem still checks each
            // item's own server.
            if (repository.connections().none { it.importWatchState }) return@launch
            // runCatching swallows any failure, so one failing fetch ends the rest of this pass
            // without failing the launched job.
            runCatching {
                repository.discoverServerItems(catalog, MetaRepository.DEFAULT_PAGE_LIMIT)
                    .forEach { row ->
                        row.items.take(MetaRepository.DETAIL_PREFETCH_COUNT).forEach { item ->
                            repository.getServerDetails(item.id)?.let { syncItem(it) }
                        }
                    }
            }
        }
    }
}
