package overlays

import runtime.WritableValue

/** Opens and closes the overlays of [state] (DetailStateResolver kind 1 dismisses them on back). */
class OverlayController(private val state: WritableValue<OverlayState>) {
    fun dismissDialog() {
        state.value = state.value.copy(activeDialog = null)
    }

    fun dismissSheet() {
        state.value = state.value.copy(activeSheet = null)
    }

    fun dismissPanel() {
        state.value = state.value.copy(activePanel = null)
    }
}
