package app.sync

import app.auth.AuthManager
import profile.ProfileManager
import com.sysalin.tv.data.local.ListPreferences
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

class SyncRepository(
    private val authManager: AuthManager,
    private val postgrest: Postgrest,
    private val profileDataStore: ListPreferences,
    private val profileManager: ProfileManager,
    private val syncClientIdentity: ClientIdentity,
    ) {
        private val syncMutex = Mutex()
        private var pullFreshness = ProfilePullFreshness()
        private var cachedItems: List<Any?> = emptyList()

    // Runs the block and, if it fails and the auth manager allows it, runs it once more.
    internal suspend fun <T> withRetry(block: suspend () -> T): T {
        return try {
            block()
        } catch (e: Exception) {
            // Only the first failure is caught: if the retry throws, that exception reaches the
            // caller, so the block runs at most twice. When shouldRetry refuses, the original
            // exception is rethrown unchanged.
            if (authManager.shouldRetry(e)) block() else throw e
        }
    }

        /**
         * Each run wrapper moves its call onto Dispatchers.IO, so callers on the main thread never
         * block on network or storage work.
         */
        suspend fun runOnIoWithIntAndText(profileId: Int, type: String): Result<List<SyncItem>> =
            withContext(Dispatchers.IO) { fetchSyncItems(profileId, type) }

        suspend fun runOnIoWithInt(profileId: Int): Result<List<SyncItem>> =
            withContext(Dispatchers.IO) { fetchSyncItems(profileId) }

        suspend fun runClearOnIo(): Result<Boolean> =
            withContext(Dispatchers.IO) { clearRemoteData() }

        suspend fun runSyncOnIo(): Result<List<CachedProfileSyncData>> =
            withContext(Dispatchers.IO) { fetchProfileSyncData() }

        suspend fun runRefreshOnIo(): Result<Long?> =
            withContext(Dispatchers.IO) { refreshCursor() }

        suspend fun runOnIoWithText(profileId: Int, type: String): Result<List<RemoteCollectionItemDto>> =
            withContext(Dispatchers.IO) { fetchCollectionItems(profileId, type) }
}
