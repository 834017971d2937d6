/*
 * Holds at most one outstanding h_2 in token. acquire emits a new one only when none is held, and
 * release emits its matching i_2 through the suspending a. dispose emits it through the
 * non-suspending b, so O0 and d0 can call it directly.
 */
package app.player2

import c0.h_2
import c0.i_2
import c0.k_2
import kotlinx.coroutines.launch
import r2.n_2
import r2.o_2
import app.ui.modifier.p_2
import x2.c2_2

/**
 * Node that emits an [h_2] into [registry] on pointer event type 4 of the main pass
 * and the matching [i_2] on type 5.
 */
class TokenHolderNode() : p_2(), c2_2 {
    /**
     * acquire, release and dispose all use this, so it must be set before the first event or
     * detach; reading it unset throws.
     */
    lateinit var registry: k_2
    var token: h_2? = null

    override fun O0() {
        dispose()
    }

    suspend fun acquire() {
        if (token == null) {
            val interaction = h_2()
            this.registry.a(interaction)
            this.token = interaction
        }
    }

    suspend fun release() {
        token?.let { interaction ->
            this.registry.a(i_2(interaction))
            this.token = null
        }
    }

    /**
     * Clearing token makes any later release or dispose do nothing.
     */
    fun dispose() {
        token?.let { interaction ->
            this.registry.b(i_2(interaction))
            this.token = null
        }
    }

    override fun d0() {
        dispose()
    }

    override fun t(
        pointerEvent: n_2,
        pass: o_2,
        bounds: Long
    ) {
        if (pass == o_2.Main) {
            val type = pointerEvent.f
            if (type == 4) {
                // Each event launches its own coroutine from J0, and the null check in acquire
                // stops repeated type 4 events from emitting a second h_2.
                J0().launch { acquire() }
            } else if (type == 5) {
                J0().launch { release() }
            }
        }
    }
}
