/*
 * Long-press handler driven by the player state: when enabled and the state is Closed, a long
 * press of an allowed key sets the long-press and active flags and switches the state to Open.
 * Events whose d_2.b matches a_2.a stay consumed until a type-1 event clears the long-press flag.
 */
package app.di

import app.state.k1_2
import p2.a_2
import p2.b_2
import p2.d_2
import ui.compose.g0_2
import ui.compose.h0_2

internal class LongPressKeyHandler(
    private val enabled: Boolean,
    private val playerState: g0_2,
    private val allowedKeys: Set<String>,
    private val key: String?,
    private val longPressFlag: k1_2<Boolean>,
    private val activeFlag: k1_2<Boolean>
) : (b_2) -> Boolean {
    override fun invoke(keyEvent: b_2): Boolean {
        val event = keyEvent.a
        if (a_2.a(d_2.b(event), a_2.a)) {
            val action = d_2.c(event)
            val lp = longPressFlag
            if (action == 2 && enabled) {
                if (playerState.a() == h0_2.Closed && key in allowedKeys && event.isLongPress) {
                    if (!lp.value) {
                        lp.value = true
                        activeFlag.value = true
                        playerState.b(h0_2.Open)
                    }
                    return true
                }
            }
            if (lp.value) {
                if (d_2.c(event) == 1) lp.value = false
                return true
            }
        }
        // Any other event is left unhandled for other listeners.
        return false
    }
}
