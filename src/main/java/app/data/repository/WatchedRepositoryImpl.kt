package app.data.repository

import app.data.AddonSyncer
import app.data.SyncProvider

/**
 * The detail screen's watched marks (WatchedEpisodesCombiner): the sync provider that is active,
 * and the syncer that answers for each provider from the watch progress.
 */
class WatchedRepositoryImpl(progress: AddonSyncer) {
    /** The provider whose marks count, none while no sync service is chosen. */
    @Volatile var activeProvider: SyncProvider? = null

    val syncers = Syncers(progress)

    /** Each provider's syncer; every provider's marks are kept in the one watch-progress store. */
    class Syncers(private val progress: AddonSyncer) {
        fun syncerFor(provider: SyncProvider): AddonSyncer? = progress
    }
}
