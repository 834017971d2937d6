package ambient

import android.view.KeyEvent
import android.view.Window

/**
 * Window.Callback that hands every key event to [keyTracker] first, which
 * records the interaction and consumes the keys that hide the overlay; the
 * rest go on to [delegate]. All other calls go straight to [delegate].
 */
class WindowCallbackWrapper(
    private val delegate: Window.Callback,
    private val keyTracker: KeyPressTracker?,
) : Window.Callback by delegate {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The tracker sees the event before delegating, so it counts even when the delegate consumes
        // the event.
        return keyTracker?.handleKeyEvent(event) == true || delegate.dispatchKeyEvent(event)
    }
}
