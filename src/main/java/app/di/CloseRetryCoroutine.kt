/*
 * Runs the action after two frame waits, but only when the flag is set and the player state is
 * Closed.
 */
package app.di

import c2.a0_2
import app.state.d1_2
import app.state.k1_2
import kotlin.coroutines.coroutineContext
import ui.compose.f0_2
import ui.compose.g0_2
import ui.compose.h0_2

suspend fun closeRetryCoroutine(
    playerState: g0_2,
    stateFlag: k1_2<Boolean>,
    action: a0_2
) {
    if (!stateFlag.value) return
    if (playerState.a() != h0_2.Closed) return

    // Wait two frames before requesting focus
    repeat(2) { d1_2.a(coroutineContext).j(f0_2(8)) }
    // Exceptions from the action are swallowed, so the flag is still cleared.
    runCatching { action.a() }
    stateFlag.value = false
}
