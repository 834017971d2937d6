/*
 * Stores a value chosen by kind into the state only when enabled is that kind's trigger: true for
 * kind 1, false for every other kind.
 */
package app.profile.ui

import androidx.compose.runtime.MutableState
import app.di.SidebarUi

// Writes the value belonging to [kind] into [stateHolder], depending on [enabled].
internal fun setStateCoroutine(
    kind: Int,
    enabled: Boolean,
    stateHolder: MutableState<Any?>,
) {
    when (kind) {
        0 -> {
            if (!enabled) stateHolder.value = ProfileTab.Avatar
        }
        1 -> {
            if (enabled) stateHolder.value = true
        }
        2 -> {
            if (!enabled) stateHolder.value = false
        }
        3 -> {
            // Kind 3 casts the holder and clears the flag through SidebarUi instead of assigning
            // it directly.
            if (!enabled) { SidebarUi.setSidebarFlag(stateHolder as app.state.k1_2<Boolean>, false) }
        }
        else -> {
            if (!enabled) stateHolder.value = null
        }
    }
}
