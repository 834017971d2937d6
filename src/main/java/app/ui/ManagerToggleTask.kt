package app.ui

import app.party2.WatchPartyManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A watch party switch as a coroutine (app.player.ActionLambda kind 23 launches kind 4 with the switch's value): only
 * the host controls playback, or everyone (the manager's host-only call).
 */
class ManagerToggleTask(
    private val manager: WatchPartyManager,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.updateName(value)
    }
}
