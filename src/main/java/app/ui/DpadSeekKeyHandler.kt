/*
 * Turns D-pad left and right key-down events into seek steps, flipping the direction for
 * right-to-left layouts, and returns whether the event was consumed.
 */
package app.ui

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class DpadSeekKeyHandler : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    private val onSeek: ((Int) -> Unit)?
    private val isRtl: Boolean
    private val allowLeftSeek: Boolean

    constructor(
        isRtl: Boolean,
        allowLeftSeek: Boolean,
        onSeek: ((Int) -> Unit)?,
    ) {
        this.onSeek = onSeek
        this.isRtl = isRtl
        this.allowLeftSeek = allowLeftSeek
    }

    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val ce = event.nativeKeyEvent
        if (event.type != KeyEventType.KeyDown) return false
        val callback = onSeek ?: return false
        val seekDirection = when (ce.keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (isRtl) -1 else 1
            KeyEvent.KEYCODE_DPAD_LEFT -> if (isRtl) 1 else -1
            else -> 0
        }
        // +1 passes this check, -1 passes only with allowLeftSeek, and 0 (any other key) never
        // does; for example, RTL with DPAD_LEFT gives +1 and seeks.
        if (seekDirection != 1 && !(seekDirection == -1 && allowLeftSeek)) return false
        callback(seekDirection)
        return true
    }
}
