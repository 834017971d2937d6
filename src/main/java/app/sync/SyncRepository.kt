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

        /**
         * Each remote read needs a signed-in account; these reads are not joined to the backend's
         * tables yet (the account's sync runs in app.auth.SyncSession), so they fail as a
         * signed-out client's reads do.
         */
        private fun <T> signedOut(): Result<T> = Result.failure(IllegalStateException("Not signed in"))

        private suspend fun fetchSyncItems(profileId: Int, type: String? = null): Result<List<SyncItem>> = signedOut()

        private suspend fun clearRemoteData(): Result<Boolean> = signedOut()

        private suspend fun fetchProfileSyncData(): Result<List<CachedProfileSyncData>> = signedOut()

        private suspend fun refreshCursor(): Result<Long?> = signedOut()

        private suspend fun fetchCollectionItems(profileId: Int, type: String): Result<List<RemoteCollectionItemDto>> = signedOut()
}

/** One synced entry of a profile: its content, kind and when it changed. */
data class SyncItem(val contentId: String, val type: String, val updatedAt: Long)

/** A profile's synced data as last pulled: its id and settings blob. */
data class CachedProfileSyncData(val profileId: Int, val settingsJson: String)

/** One item of a remote collection. */
data class RemoteCollectionItemDto(val contentId: String, val type: String, val position: Int)
