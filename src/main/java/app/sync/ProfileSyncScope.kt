package app.sync

import android.util.Log
import app.auth.SyncSession
import app.ui.settings.SuspendWork
import data.sync.SyncMode
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonObject
import app.home.syncProfile
import com.sysalin.tv.core.plugin.PluginManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The profile sync manager: one for the app (a singleton of the DI graph). SysalinApplicationBase
 * resolves it at start; MainActivity holds it as syncManager and starts a sync for a full account.
 */
class ProfileSyncScope(private val syncSession: () -> SyncSession, private val plugins: () -> PluginManager) : sync.ProfileSyncController.SyncService, profile.ProfileSyncManager {
    // The account sync is built when a sync starts: at the app's start its servers' settings may not be read yet.
    override val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The profiles, and the key of the profile that a sync now syncs (the first commit's SuspendWork kinds 0 and 7). */
    override val profileState: profile.ProfileManager get() = syncSession().settings.profileManager
    override val profileKey: String get() = syncSession().profileKey()

    /** A profile's settings sync: the account's settings of the profile go into the device, then the device's go back. */
    override val coordinator: profile.ProfileSyncCoordinator get() = syncSession().settings

    /** A profile's sync waits for the startup sync that runs. */
    override suspend fun awaitReady() {
        startupSync?.join()
    }

    override suspend fun applyRemote(profileId: Int, profileKey: String, mode: SyncMode, remote: Any?) =
        syncSession().settings.applyRemote(profileKey.toInt(), remote as JsonObject?)

    override suspend fun pushPending(profileId: Int, profileKey: String) = AuthController.pushProfile(syncSession().settings, profileKey.toInt())

    /** A picked profile's settings sync (SuspendWork kind 0 launches it, kind 7 runs it); a failure is logged. */
    override suspend fun reload(profileId: Int, profileKey: String) {
        runCatching { SuspendWork(7, this, SyncMode.AUTOMATIC)(null) }
            .onFailure { if (it is CancellationException) throw it; Log.w("ProfileSyncScope", "Profile sync failed", it) }
    }

    /**
     * The parts of a profile's pull that SyncSuspendLambda.syncProfile starts at once (fetches 0 to 2;
     * SyncCoroutine's bodies 4, addons, and 5, plugin repos). The account sync pulls a profile's parts
     * in one run, so parts started together share that run, and its failure reaches each of them.
     */
    suspend fun syncFetch(profileId: Int, part: Int): Any? = profilePull().await()

    suspend fun syncCoroutine(profileId: Int, part: Int): Any? = profilePull().await()

    /** A profile's sync after a switch (app.home.BackgroundTask kind 5): SyncSuspendLambda's parts, started at once. */
    override suspend fun syncProfile(profileId: Int) {
        coroutineScope { syncProfile(this, profileId) }
    }

    private var pull: Deferred<Unit>? = null

    @Synchronized
    private fun profilePull(): Deferred<Unit> =
        pull?.takeIf { it.isActive } ?: scope.async { syncSession().syncOrThrow(false) }.also { pull = it }

    // The startup sync (StartupSyncRetryLambda): the key that last synced, whether that run was
    // forced, when, and a request that came while a run was going.
    var lastSyncedKey: String? = null
    var lastForceRefresh = false
    var lastSyncAt = 0L
    var lastSync: LastSync? = null
        set(value) { field = value; value?.let { syncEvents.tryEmit(it) } }

    /** Each startup sync that succeeded, as it records [lastSync]; home loads its catalogs again after one (HomeCollectorStarter kind 2). */
    val syncEvents = MutableSharedFlow<LastSync>(extraBufferCapacity = 1)
    var pendingKey: String? = null
    var pendingForceRefresh = false
    private var startupSync: Job? = null

    // The account's sign-in state (AuthStateCollector): a full
    // account prepares the profile's scope (its cloud pull); signing out drops the jobs and marks.
    var pendingFullAccountSync = false
    var hydrated = false
    var periodicPushJob: Job? = null
    var authObservationJob: Job? = null
    var profileObservationJob: Job? = null
    var snapshotJob: Job? = null
    var startupSyncDone = false
    var cloudProfilePullAt = 0L
    var debounceTimeProvider = DebounceTimeProvider()
    var lastUploadedFingerprint: String? = null
    var searchSyncActive = false
    val pluginManager: PluginManager get() = plugins()

    /** The account's addon sync: its pull (addonSync) and the device's addons that take it in (addonLookup). */
    val addonLookup: AddonSyncRepository get() = syncSession().addonSync
    val addonSync: AddonSyncRepository get() = addonLookup

    /** Emitted when a manual addon sync ends, pulled or failed (app.ui.SuspendTask kind 13). */
    val syncFinished = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The plugins' sync service: the account's plugin repositories. */
    val cursorFetcher: CursorFetcher get() = CursorFetcher(syncSession().postgrest)

    /** Follows [session]'s sign-in state with AuthStateCollector from when the graph builds the session on. */
    fun observeAuthStates(session: SyncSession): SyncSession = session.also {
        it.syncScope = this
        scope.launch { it.authManager.authStates.collect(AuthStateCollector(this@ProfileSyncScope)) }
    }

    /**
     * Prepares the profile's scope for the signed-in [userId]: with [shouldRunCloudPull] it marks the
     * cloud pull, which the session's own SyncCollectJob runs on the same sign-in. False when not asked for.
     */
    suspend fun prepareProfileScopeForUser(userId: String, shouldDrainPending: Boolean, shouldRunCloudPull: Boolean): Boolean {
        if (!shouldRunCloudPull) return false
        startupSyncDone = true
        hydrated = true
        cloudProfilePullAt = System.currentTimeMillis()
        return true
    }

    /**
     * One attempt of the startup sync, in the form StartupSyncRetryLambda calls it: the run's
     * Result resumes [continuation].
     */
    fun attemptSync(profileKey: String, fullSync: Boolean, forceRefresh: Boolean, continuation: Continuation<Any?>): Any? {
        scope.launch { continuation.intercepted().resume(runCatching { syncSession().syncOrThrow(forceRefresh) }) }
        return COROUTINE_SUSPENDED
    }

    /**
     * Starts the startup sync of [profileKey] (up to three attempts). While one runs, the request
     * waits as the pending one, which the run replays when it needs to (after it ends).
     */
    @Synchronized
    fun requestSync(profileKey: String, fullSync: Boolean, forceRefresh: Boolean) {
        if (startupSync?.isActive == true) {
            pendingKey = profileKey
            pendingForceRefresh = forceRefresh
            return
        }
        @Suppress("UNCHECKED_CAST")
        val run = StartupSyncRetryLambda(this, profileKey, fullSync, forceRefresh, profileKey, null) as suspend CoroutineScope.() -> Unit
        startupSync = scope.launch(block = run).also { job ->
            job.invokeOnCompletion { replayPending() }
        }
    }

    @Synchronized
    private fun replayPending() {
        val key = pendingKey ?: return
        pendingKey = null
        requestSync(key, true, pendingForceRefresh.also { pendingForceRefresh = false })
    }

    companion object {
        /** Starts the account's sync of the active profile (pull, merge, push back) without waiting for it. */
        @JvmStatic
        fun startSync(service: ProfileSyncScope) {
            service.requestSync(service.syncSession().profileKey(), true, false)
        }
    }
}
