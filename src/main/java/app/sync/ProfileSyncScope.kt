package app.sync

import app.auth.SyncSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The profile sync manager: one for the app (a singleton of the DI graph). SysalinApplicationBase
 * resolves it at start; MainActivity holds it as syncManager and starts a sync for a full account.
 */
class ProfileSyncScope(private val syncSession: () -> SyncSession) {
    // The account sync is built when a sync starts: at the app's start its servers' settings may not be read yet.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        /** Starts the account's sync of the active profile (pull, merge, push back) without waiting for it. */
        @JvmStatic
        fun startSync(service: ProfileSyncScope) {
            service.scope.launch { runCatching { service.syncSession().runSync(false) } }
        }
    }
}
