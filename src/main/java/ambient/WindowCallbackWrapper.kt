package ambient

import android.view.KeyEvent
import android.view.Window

/**
 * Window.Callback that records an interaction on [keyTracker] for every key
 * event before handing it to [delegate]. All other calls go straight to
 * [delegate].
 */
class WindowCallbackWrapper(
    private val delegate: Window.Callback,
    private val keyTracker: KeyPressTracker?,
) : Window.Callback by delegate {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Records the interaction before delegating, so it counts even when the delegate consumes
        // the event.
        keyTracker?.recordInteraction()
        return delegate.dispatchKeyEvent(event)
    }
}
