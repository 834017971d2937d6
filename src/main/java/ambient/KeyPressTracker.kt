package ambient

import android.os.SystemClock
import android.view.KeyEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tracks the most recent user interaction time and whether the ambient
 * overlay is visible.
 */
class KeyPressTracker {
    /**
     * Starts at construction time, so the idle timeout counts from creation.
     */
    private val _lastInteraction = MutableStateFlow(SystemClock.uptimeMillis())
    val lastInteraction: StateFlow<Long> = _lastInteraction.asStateFlow()

    /**
     * Internal so AutoShowLambda can set the overlay visible directly.
     */
    internal val _visible = MutableStateFlow(false)
    val visible: StateFlow<Boolean> = _visible.asStateFlow()

    /**
     * Key code of the key-down that hid the overlay; the repeats and the
     * key-up of that key are consumed as well.
     */
    private var pendingKeyCode: Int? = null

    fun recordInteraction() {
        _lastInteraction.value = SystemClock.uptimeMillis()
    }

    fun hide() {
        _visible.value = false
        // Hiding counts as an interaction, so the auto-show timeout restarts from now.
        recordInteraction()
    }

    /**
     * Records an interaction for every key event. While the overlay is
     * visible, a key-down hides it and is consumed, as are the repeats and
     * the key-up of that key. Returns true if the event was consumed.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        recordInteraction()
        val pending = pendingKeyCode
        // Not part of the swallowed press: no pending key, another key, or a fresh key-down with
        // repeat count zero.
        if (pending == null || event.keyCode != pending ||
            (event.action != KeyEvent.ACTION_UP && event.repeatCount <= 0)
        ) {
            pendingKeyCode = null
            if (_visible.value && event.action == KeyEvent.ACTION_DOWN) {
                pendingKeyCode = event.keyCode
                hide()
                return true
            }
            return false
        }
        // Repeats stay consumed; only the key-up ends the swallowed press.
        if (event.action == KeyEvent.ACTION_UP) {
            pendingKeyCode = null
        }
        return true
    }
}
