/*
 * Reacts to each collected authentication state by driving the shared sync scope. A full-account
 * state prepares the profile scope for that user and drains a pending full-account sync when one
 * is flagged. A signed-out state stops the scope's background jobs and resets its flags,
 * timestamps and debounce timing, and a loading state changes nothing.
 */
package app.sync

import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.flow.FlowCollector

class AuthStateCollector(
    val syncManager: ProfileSyncScope,
) : FlowCollector<AuthState> {

    override suspend fun emit(value: AuthState) {
        when (value) {
            is AuthState.FullAccount -> {
                val pending = syncManager.pendingFullAccountSync
                // With a pending sync the cloud pull runs only once hydrated, so pending=true and
                // hydrated=false gives shouldPull=false; with no pending sync it always pulls.
                val shouldPull = if (pending) syncManager.hydrated else true
                val prepared = syncManager.prepareProfileScopeForUser(
                    userId = value.userId,
                    shouldDrainPending = pending,
                    shouldRunCloudPull = shouldPull,
                )
                // The pending flag is cleared only when preparation returns true, so a drain that
                // did not succeed is tried again on the next full-account emission.
                if (pending && prepared) {
                    syncManager.pendingFullAccountSync = false
                }
            }
            is AuthState.SignedOut -> {
                // Each job is cancelled before its field is nulled, and the safe calls let
                // sign-out run when a job was never started.
                syncManager.periodicPushJob?.cancel()
                syncManager.periodicPushJob = null
                syncManager.authObservationJob?.cancel()
                syncManager.authObservationJob = null
                syncManager.profileObservationJob?.cancel()
                syncManager.profileObservationJob = null
                syncManager.snapshotJob?.cancel()
                syncManager.snapshotJob = null
                syncManager.startupSyncDone = false
                syncManager.cloudProfilePullAt = 0L
                // A new provider replaces the old one instead of reusing its timing state.
                syncManager.debounceTimeProvider = DebounceTimeProvider()
                syncManager.pendingFullAccountSync = false
                // Because hydrated is left true, a later pending full-account sync will also run
                // the cloud pull.
                syncManager.hydrated = true
                syncManager.lastUploadedFingerprint = null
                syncManager.searchSyncActive = false
                syncManager.pluginManager.installDefaultRepositoriesIfNeeded()
            }
            is AuthState.Loading -> Unit
        }
    }
}
