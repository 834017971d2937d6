/*
 * When disabled, clears all five flags, three directly and two through SidebarUi setters; when
 * enabled it does nothing.
 */
package app.di

import app.state.k1_2

suspend fun stateResetCoroutine(
    enabled: Boolean,
    stateA: k1_2<Boolean>,
    stateB: k1_2<Boolean>,
    stateC: k1_2<Boolean>,
    stateD: k1_2<Boolean>,
    stateE: k1_2<Boolean>
) {
    if (!enabled) {
        stateA.value = false
        SidebarUi.setPanelClosing(stateB, false)
        stateC.value = false
        SidebarUi.setFocusFlag(stateD, false)
        SidebarUi.setSidebarFlag(stateE, false)
    }
}
