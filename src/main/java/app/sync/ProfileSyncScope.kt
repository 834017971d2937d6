package app.sync

import app.auth.SyncSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The profile sync manager: one for the app (a singleton of the DI graph). SysalinApplicationBase
 * resolves it at start; MainActivity holds it as syncManager and starts a sync for a full account.
 */
class ProfileSyncScope(private val syncSession: () -> SyncSession) {
    // The account sync is built when a sync starts: at the app's start its servers' settings may not be read yet.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The parts of a profile's pull that SyncSuspendLambda.syncProfile starts at once (fetches 0 to 2;
     * SyncCoroutine's bodies 4, addons, and 5, plugin repos). The account sync pulls a profile's parts
     * in one run, so parts started together share that run, and its failure reaches each of them.
     */
    suspend fun syncFetch(profileId: Int, part: Int): Any? = profilePull().await()

    suspend fun syncCoroutine(profileId: Int, part: Int): Any? = profilePull().await()

    private var pull: Deferred<Unit>? = null

    @Synchronized
    private fun profilePull(): Deferred<Unit> =
        pull?.takeIf { it.isActive } ?: scope.async { syncSession().runSync(false) }.also { pull = it }

    companion object {
        /** Starts the account's sync of the active profile (pull, merge, push back) without waiting for it. */
        @JvmStatic
        fun startSync(service: ProfileSyncScope) {
            service.scope.launch { runCatching { service.syncSession().runSync(false) } }
        }
    }
}
