package app.auth

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body bound to a [SyncSession]: kind 0 collects auth states, any other kind runs one sync.
 */
class SyncCollectJob(val owner: SyncSession, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Kind 0 suspends while authStates keeps emitting, sending each state to
            // handleAuthState.
            0 -> owner.authManager.authStates.collect(SyncCollector(owner, 0))
            else -> owner.runSync(false)
        }
    }
}
