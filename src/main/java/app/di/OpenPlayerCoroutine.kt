/*
 * Runs the action for the chosen sidebar key after two frame waits, only when enabled, the flag is
 * set and the player state is Open; past those checks the flag is always cleared.
 */
package app.di

import c2.a0_2
import app.state.d1_2
import app.state.k1_2
import kotlin.coroutines.coroutineContext
import ui.compose.f0_2
import ui.compose.g0_2
import ui.compose.h0_2

suspend fun openPlayerCoroutine(
    enabled: Boolean,
    playerState: g0_2,
    key: String?,
    items: List<SidebarItem>,
    actions: Map<String, a0_2>,
    flag: k1_2<Boolean>
) {
    if (!enabled) return
    if (!flag.value) return
    if (playerState.a() != h0_2.Open) return

    // Falls back to the first item's key; with no key and an empty list the flag is cleared and
    // nothing runs.
    val firstKey = key ?: items.firstOrNull()?.key ?: run { flag.value = false; return }
    val action = actions[firstKey] ?: run { flag.value = false; return }
    // Wait two frames before requesting focus
    repeat(2) { d1_2.a(coroutineContext).j(f0_2(9)) }
    // Failures are swallowed so the flag still resets.
    runCatching { action.a() }
    flag.value = false
}
