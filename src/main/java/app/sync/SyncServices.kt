package app.sync

import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The profile settings' sync service: the account backend's client that a profile's settings blob and setup copy go through (sync_*_profile_settings_blob, sync_copy_profile_setup). */
class AuthController(val postgrest: Postgrest)

/** The watched items' sync service: the account backend's client that the watched items and their delta cursor are read through (sync_pull_watched_items). */
class LibraryRepository(val postgrest: Postgrest) {
    /** Held while the watched items' delta cursor is read (SyncLockedCall's shared variant). */
    val syncMutex = Mutex()
    private val slotMutexes = HashMap<Int, Mutex>()

    /** The mutex of one slot (a profile id): pulls of the same profile wait for each other. */
    fun mutexFor(slot: Int): Mutex = synchronized(slotMutexes) { slotMutexes.getOrPut(slot) { Mutex() } }

    /** Pulls the profile's watched items (the backend's reply, undecoded). */
    suspend fun runSlotSync(slot: Int): Result<Any?> = runCatching { rpc(slot, 1) }

    /** Reads the profile's watched items' delta cursor, a Long. */
    suspend fun runSharedSync(slot: Int): Result<Any?> = runCatching { rpc(slot, 0) }

    @Suppress("UNCHECKED_CAST")
    private suspend fun rpc(profileId: Int, kind: Int): Any? =
        (PostgrestRpcLambda(this, buildJsonObject { put("p_profile_id", profileId) }, null, kind) as suspend () -> Any?)()
}

/** The media servers' sync service: the account backend's client that the media-server connections go through (sync_push/pull_media_servers). */
class SupabaseSyncService(val postgrest: Postgrest)

/** One provider credential as it is synced: the provider ("bellebex:torbox", "privavia", "animeskip"), the credential's name and its value. */
data class EpisodeOption(val provider: String, val name: String, val value: String?)

/** The provider credentials to sync, tagged with the kind of the flow that built them. */
data class SyncPayload(val kind: Int, val credentials: List<EpisodeOption>)

/** Which devices' settings a profile settings blob holds (the setup copy's p_copy_tv, p_copy_mobile, p_copy_desktop). */
enum class SettingsScope { TV, MOBILE, DESKTOP }
