package repository

import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.WatchedMutationKey
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex

/** The profiles' watched marks as WatchSyncJob 7 changes them: one write at a time per profile. */
class WatchProgressLocalRepositoryImpl(private val watched: WatchedItemsPreferences) {
    private val mutexes = ConcurrentHashMap<Int, Mutex>()

    fun mutexFor(profileId: Int): Mutex = mutexes.getOrPut(profileId) { Mutex() }

    /** Takes the watched mark off each of [keys] (the episodes that are unwatched now). */
    suspend fun applyWatchedKeys(profileId: Int, keys: List<WatchedMutationKey>) {
        for (key in keys) watched.setWatchedState(key.contentId, key.season, key.episode, profileId)
    }
}
