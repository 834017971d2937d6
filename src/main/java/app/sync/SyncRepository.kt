package app.sync

import app.auth.AuthManager
import profile.ProfileManager
import com.sysalin.tv.data.local.ListPreferences
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.result.PostgrestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.sysalin.tv.data.remote.supabase.SupabaseProfileSettingsBlob
import com.sysalin.tv.domain.model.AuthState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class SyncRepository(
    private val authManager: AuthManager,
    val postgrest: Postgrest,
    private val profileDataStore: ListPreferences,
    private val profileManager: ProfileManager,
    private val syncClientIdentity: ClientIdentity,
    ) {
        val syncMutex = Mutex()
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

        private val json = Json { ignoreUnknownKeys = true }

        /** Runs a remote read for the signed-in account (its user id), retried once as withRetry allows; signed out, it fails. */
        private suspend fun <T> signedIn(block: suspend (String) -> T): Result<T> {
            val userId = (authManager.authState.value as? AuthState.FullAccount)?.userId ?: return signedOut()
            return runCatching { withRetry { block(userId) } }
        }

        private fun <T> signedOut(): Result<T> = Result.failure(IllegalStateException("Not signed in"))

        /** The profile's watched items as the account holds them (SyncLockedCall's slot variant), those of [type] when one is given. */
        private suspend fun fetchSyncItems(profileId: Int, type: String? = null): Result<List<SyncItem>> = signedIn {
            val reply = coroutineScope { SyncLockedCall(this@SyncRepository, profileId, 0).invoke(this) }.getOrThrow() as PostgrestResult
            val items = json.parseToJsonElement(reply.data).jsonObject["items"]?.let { json.decodeFromJsonElement(ListSerializer(SyncItem.serializer()), it) }
            items.orEmpty().filter { type == null || it.type == type }
        }

        // No clearing RPC or table is named anywhere: this read stays a signed-out client's.
        private suspend fun clearRemoteData(): Result<Boolean> = signedOut()

        /**
         * Each profile's settings blob as the account holds it (sync_pull_profile_settings_blob); a pull for the same user
         * within ProfilePullFreshness' 10 seconds answers from the last one.
         */
        private suspend fun fetchProfileSyncData(): Result<List<CachedProfileSyncData>> = signedIn { userId ->
            syncMutex.withLock {
                if (!pullFreshness.isFreshFor(System.currentTimeMillis(), userId)) {
                    cachedItems = profileManager.profiles.value.map { profile ->
                        val reply = postgrest.rpc("sync_pull_profile_settings_blob", buildJsonObject { put("p_profile_id", profile.id) })
                        CachedProfileSyncData(profile.id, json.decodeFromString(SupabaseProfileSettingsBlob.serializer(), reply.data).settingsJson.toString())
                    }
                    pullFreshness = ProfilePullFreshness(userId, System.currentTimeMillis())
                }
                cachedItems.filterIsInstance<CachedProfileSyncData>()
            }
        }

        /** The syncing profile's watched items' delta cursor (SyncLockedCall's shared variant). */
        private suspend fun refreshCursor(): Result<Long?> = signedIn {
            coroutineScope { SyncLockedCall(this@SyncRepository, profileManager.getProfileIdForSync(), 1).invoke(this) }.getOrThrow() as Long
        }

        // No pull RPC or table of a collection's items is named anywhere (only sync_push_collections): this read stays a signed-out client's.
        private suspend fun fetchCollectionItems(profileId: Int, type: String): Result<List<RemoteCollectionItemDto>> = signedOut()

        private val slotMutexes = HashMap<Int, Mutex>()

        /** The mutex of one slot (a profile id): pulls of the same profile wait for each other. */
        fun mutexFor(slot: Int): Mutex = synchronized(slotMutexes) { slotMutexes.getOrPut(slot) { Mutex() } }

        /** Pulls the profile's watched items (the backend's reply, undecoded). */
        suspend fun runSlotSync(slot: Int): Result<Any?> = runCatching { rpc(slot, 1) }

        /** Reads the profile's watched items' delta cursor, a Long. */
        suspend fun runSharedSync(slot: Int): Result<Any?> = runCatching { rpc(slot, 0) }

        /** One sync of the profile (LibrarySyncLambda.syncUnderLock, under [syncMutex]): its watched items in full, else their delta cursor. */
        suspend fun performSync(slot: Int, full: Boolean): Result<Any?> = if (full) runSlotSync(slot) else runSharedSync(slot)

        @Suppress("UNCHECKED_CAST")
        private suspend fun rpc(profileId: Int, kind: Int): Any? =
            (PostgrestRpcLambda(this, buildJsonObject { put("p_profile_id", profileId) }, null, kind) as suspend () -> Any?)()
}

/** One synced entry of a profile: its content, kind and when it changed. */
@Serializable
data class SyncItem(
    @SerialName("content_id") val contentId: String,
    @SerialName("content_type") val type: String,
    @SerialName("updated_at") val updatedAt: Long = 0L,
)

/** A profile's synced data as last pulled: its id and settings blob. */
data class CachedProfileSyncData(val profileId: Int, val settingsJson: String)

/** One item of a remote collection. */
data class RemoteCollectionItemDto(val contentId: String, val type: String, val position: Int)
