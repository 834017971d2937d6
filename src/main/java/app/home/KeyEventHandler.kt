/*
 * Turns Compose key events into screen actions. A key press reports D-pad directions while
 * enabled, and a menu press is handled and consumed right away. Any other event goes to the
 * media-key dispatcher, and then to a last check that consumes the release of a press marked by
 * the shared pending flag.
 */
package app.home

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import app.input.MediaKeyDispatcher
import app.ui.ToggleStateAction

/**
 * Reports D-pad presses while [enabled], handles a menu-key press, and
 * consumes the key release that ends a press already handled.
 */
class KeyEventHandler(
    private val enabled: Boolean,
    private val onDpad: () -> Unit,
    private val onBack: () -> Unit,
    private val dispatcher: MediaKeyDispatcher,
    private val pending: MutableState<Boolean>,
) : (ComposeKeyEvent) -> Boolean {

    override fun invoke(wrapper: ComposeKeyEvent): Boolean {
        val event = wrapper.nativeKeyEvent
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (enabled) {
                val spec = Key(event.keyCode)
                // Directions are only reported, not consumed, so the same event still reaches the
                // dispatcher below.
                if (spec == Key.DirectionUp ||
                    spec == Key.DirectionDown ||
                    spec == Key.DirectionLeft ||
                    spec == Key.DirectionRight
                ) {
                    onDpad()
                }
            }
            if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                // Setting pending before onBack marks this press as handled, so its menu release
                // is consumed by the last check.
                pending.value = true
                onBack()
                return true
            }
        }
        if (dispatcher.handle(event, KeyFilter.INSTANCE, ToggleStateAction(onBack, pending, 2))) {
            // A consumed release ends the press, so pending is cleared here as well.
            if (event.action == KeyEvent.ACTION_UP) pending.value = false
            return true
        }
        // Consumes a centre, enter or menu release only while pending is set; for example, menu
        // down sets it, and the menu up is eaten here and clears it.
        if (event.action == KeyEvent.ACTION_UP && pending.value &&
            (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                event.keyCode == KeyEvent.KEYCODE_ENTER ||
                event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                event.keyCode == KeyEvent.KEYCODE_MENU)
        ) {
            pending.value = false
            return true
        }
        return false
    }
}
