package app.auth

import android.util.Log
import app.flow.WatchProgressRepository
import app.library.ui.DispatchLambda
import app.mediaserver.SyncPushLambda
import app.sync.AddonSyncRepository
import app.sync.AuthController
import app.sync.CursorFetcher
import app.sync.LibrarySyncService
import app.sync.SupabaseSyncService
import app.sync.WatchProgressRpc
import app.ui.SyncCoroutine
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.domain.model.WatchProgress
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import profile.ProfileManager

/**
 * The account's cloud sync as the sign-in state changes: signing in pulls the account's library,
 * watch progress, addons, settings, plugin repositories and media servers of the profile into the device (merged
 * with what it has) and asks for its provider credentials, then pushes the merged whole back; signing out resets
 * the watermark.
 */
class SyncSession(
    val authManager: AuthManager,
    internal val postgrest: Postgrest,
    private val profileManager: ProfileManager,
    private val librarySync: LibrarySyncService,
    private val progress: WatchProgressRepository,
    internal val addonSync: AddonSyncRepository,
    internal val settings: AuthController,
    private val plugins: PluginManager,
    private val mediaServers: SupabaseSyncService,
) {
    val mutex = Mutex()

    /** The profile sync manager that the graph built this session with (ProfileSyncScope.observeAuthStates). */
    lateinit var syncScope: app.sync.ProfileSyncScope

    /** When the last sync ended, the mark that the account's watch-progress delta cursor is compared with; 0 until a sync ran, and again after signing out. */
    var watermark = 0L
    private var watermarkProfileId = -1

    private val json = Json { ignoreUnknownKeys = true }

    init {
        // Each sign-in state into SyncCollector kind 0: a full account syncs, signing out resets the watermark.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(block = SyncCollectJob(this, 0))
    }

    /** The key of the profile that a sync now syncs (its id). */
    fun profileKey(): String = profileManager.getProfileIdForSync().toString()

    /** One sync as a sign-in state or SyncCollectJob runs it: a failure is logged, and the next sign-in tries again. */
    suspend fun runSync(force: Boolean) {
        runCatching { syncOrThrow(force) }.onFailure { if (it is CancellationException) throw it; Log.w("SyncSession", "Sync failed", it) }
    }

    /** One sync that fails with its run's error (the startup sync's attempts, a profile's pull). */
    suspend fun syncOrThrow(force: Boolean) {
        if (!authManager.authState.value.isAuthenticated) return
        mutex.withLock {
            val profileId = profileManager.getProfileIdForSync()
            pull(profileId, force)
            push(profileId)
            watermark = System.currentTimeMillis()
            watermarkProfileId = profileId
        }
    }

    private suspend fun pull(profileId: Int, force: Boolean) {
        librarySync.pullForProfile(profileId).getOrThrow()
        // The account's watch progress: its delta cursor first (the first commit's WatchProgressRpc.Cursor), then, when it
        // moved past the watermark of this profile's last sync or the sync is forced, the pull (WatchProgressRpc.Pull).
        val params = buildJsonObject { put("p_profile_id", profileId) }
        val cursor = WatchProgressRpc.Cursor(postgrest, params).invoke()
        if (force || profileId != watermarkProfileId || cursor > watermark) {
            val items = json.parseToJsonElement(WatchProgressRpc.Pull(postgrest, params).invoke().data).jsonObject["items"]
            progress.pushProgress(items?.let { json.decodeFromJsonElement(ListSerializer(WatchProgress.serializer()), it) } ?: emptyList())
        }
        // The account's addons (the startup sync's app.ui.SyncCoroutine kind 4): a failed pull keeps the device's.
        SyncCoroutine(4, syncScope, profileId).invoke(null)
        settings.pullFromRemote()
        // The account's plugin repositories that the device lacks (kind 5): a failed pull keeps the device's, and the
        // default ones are installed either way.
        SyncCoroutine(5, syncScope, profileId).invoke(null)
        mediaServers.pull(profileId)
        // The account's provider credentials are asked for (KeyedStore: ObserveSettingsFlowsLambda kind 0).
        settings.keyedStore.events.updates.emit(Unit)
    }

    private suspend fun push(profileId: Int) {
        librarySync.pushForProfile(profileId).getOrThrow()
        pushItems("watch_progress", profileId, WatchProgress.serializer(), progress.progress.first())
        addonSync.pushToRemote().getOrThrow()
        // The device's plugin repositories, in its order (the first commit's app.library.ui.DispatchLambda kind 2 writes each).
        SyncPushLambda(13, CursorFetcher(postgrest), buildJsonObject {
            put("p_profile_id", profileId)
            put("p_items", JsonArray(plugins.repositories.value.mapIndexed { index, repo -> buildJsonObject { DispatchLambda(index, 2, repo).invoke(this) } }))
        })()
        AuthController.pushProfile(settings, profileId)
        mediaServers.push(profileId)
    }

    private suspend fun <T> pushItems(table: String, profileId: Int, serializer: KSerializer<T>, items: List<T>) {
        postgrest.rpc("sync_push_$table", buildJsonObject {
            put("p_profile_id", profileId)
            put("p_items", json.encodeToJsonElement(ListSerializer(serializer), items) as JsonArray)
        })
    }
}
