/*
 * Handles a remote key event and reports whether it was consumed. Enter and numpad Enter run
 * onEnter; the forward key (right, or left when isRtl) plays the optional sound and moves focus to
 * onNextItem; down-arrow, while isEnabled, plays the sound and runs onBack. Each key acts only on
 * action 0 (key down), yet the matching release is consumed as well.
 */
package app.search

import android.view.KeyEvent
import app.player.KeyEventWrapper
import app.support.DismissCallback
import app.support.FocusRequester

class KeyEventHandler(
    private val onEnter: () -> Unit,
    private val isEnabled: Boolean,
    private val soundPlayer: DismissCallback?,
    private val onBack: () -> Unit,
    private val isRtl: Boolean,
    private val onNextItem: FocusRequester?
) : (KeyEventWrapper) -> Boolean {
    override fun invoke(value: KeyEventWrapper): Boolean {
        val event = value.nativeEvent;
        val keyCode = event.keyCode
        when {
            keyCode != KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Returning true for both press and release keeps the Enter release from reaching
                // any other handler.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                    if (event.action == 0) {
                        this.onEnter.invoke()
                    }
                    return true
                }
                // Shadows the outer keyCode: this is the direction that counts as forward for the
                // current layout direction.
                val keyCode = if (isRtl) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
                if (event.getKeyCode() != keyCode) {
                    return false
                }
                // Without a next focus target the forward key is left unhandled and passes on.
                val requester = onNextItem ?: return false
                if (event.getAction() == 0) {
                    if (this.soundPlayer != null) {
                        this.soundPlayer.invoke()
                    }
                    try {
                        requester.requestFocus()
                    } catch (expr: Throwable) {
                    }
                }
                return true
            }
            !this.isEnabled -> {
                return false
            }
            event.action == 0 -> {
                if (this.soundPlayer != null) {
                    this.soundPlayer.invoke()
                }
                this.onBack()
            }
            else -> {
                return true
            }
        }

        return true
    }
}
