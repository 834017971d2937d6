package app.auth

import kotlinx.coroutines.sync.Mutex

/**
 * The account's sync as the sign-in state changes (SyncCollectJob kind 0 feeds it the auth states:
 * a full account runs a sync, signing out resets the watermark). Pulling and pushing belong to the
 * sync backend (issue 12); a signed-out client never syncs.
 */
class SyncSession(val authManager: AuthManager) {
    val mutex = Mutex()

    /** The time of the newest change pulled; 0 until a sync ran, and again after signing out. */
    var watermark = 0L

    suspend fun runSync(force: Boolean) {
        if (!authManager.authState.value.isAuthenticated) return
    }
}
