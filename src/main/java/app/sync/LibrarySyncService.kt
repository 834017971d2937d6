package app.sync

import android.util.Log
import app.common.IconLib
import com.sysalin.tv.domain.model.LibrarySyncReducer
import com.sysalin.tv.domain.model.LibrarySyncState
import coroutines.DeltaPullClient
import coroutines.LocalSyncStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Push/pull transport for library sync.
 */
class LibrarySyncService(
    internal val remoteDataSource: DeltaPullClient,
    internal val localStore: LocalSyncStore,
) {
    private val mutex = Mutex()

    // ---- Push ----

    suspend fun pushForProfile(profileId: Int) = withContext(Dispatchers.IO) {
        runCatching {
            mutex.withLock {
                pushPendingChanges(profileId, localStore.getState(profileId))
            }
        }
    }

    // ---- Pull ----

    suspend fun pullForProfile(profileId: Int) = withContext(Dispatchers.IO) {
        runCatching {
            mutex.withLock {
                PullForProfileWorker(this@LibrarySyncService, profileId).execute()
            }
        }
    }

    // ---- Push worker ----

    private suspend fun pushPendingChanges(
        profileId: Int,
        currentState: LibrarySyncState,
    ): Pair<Int, Int> {
        if (!currentState.hasPendingMutations) return 0 to 0

        val upserts = LibrarySyncReducer.pendingUpsertItems(currentState)
            .filterNot { IconLib.isIgnored(it.id) }
        val deletes = currentState.pendingDeleteKeys
            .filterNot { IconLib.isIgnored(it.contentId) }

        remoteDataSource.pushItems(profileId, upserts)

        remoteDataSource.deleteItems(profileId, deletes)

        val committed = localStore.commitRevision(profileId, currentState.mutationRevision)
        if (!committed) {
            Log.d("LibrarySyncService", "Library mutations changed during push for profile $profileId")
        }

        return upserts.size to deletes.size
    }

}
