/*
 * Handles key events on TV devices only, and only on key-down while isDpadKeyDown is clear. Down
 * shows the OSD; Up hides it and bumps osdRequestCount. One horizontal key is then handled: Right
 * when a media session exists, Left otherwise. That key first tries to move focus. Only if focus
 * cannot move does it set isDpadKeyDown, clear isSeekHinting and set isHideControls. The return
 * value is true only for that horizontal key.
 */
package app.di

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class DpadKeyHandler(
    private val isTvDevice: Boolean,
    private val hasMediaSession: Boolean,
    private val focusManager: FocusManager,
    private val isDpadKeyDown: MutableState<Boolean>,
    private val isOsdVisible: MutableState<Boolean>,
    private val osdRequestCount: MutableIntState,
    private val isSeekHinting: MutableState<Boolean>,
    private val isHideControls: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        var _uiState: Boolean = false
        if (!isTvDevice) return _uiState
        // While isDpadKeyDown is set, every event returns false. This handler sets that flag
        // itself when focus cannot move, so later keys go unhandled here.
        if (isDpadKeyDown.value) return _uiState
        if (event.type != KeyEventType.KeyDown) return _uiState
        val ck = event.key

        if (ck == Key.DirectionDown) {
            isOsdVisible.value = true
        } else if (ck == Key.DirectionUp) {
            isOsdVisible.value = false
            osdRequestCount.intValue += 1
        }

        val ck2 = event.key

        // Down and Up change OSD state above but still fall through to return false. Only this one
        // key is consumed.
        val seekSet = if (hasMediaSession) Key.DirectionRight else Key.DirectionLeft
        if (ck2 == seekSet) {
            val type = if (hasMediaSession) FocusDirection.Right else FocusDirection.Left
            val dispatched = focusManager.moveFocus(type)
            // moveFocus returns false when no focusable target exists in that direction, and only
            // then do the three states change. The key is consumed whether or not focus moved.
            if (!dispatched) {
                isDpadKeyDown.value = true
                isSeekHinting.value = false
                isHideControls.value = true
            }
            return true
        }
        return false
    }
}
