/*
 * Back callback registered on the given dispatcher, created with false, that passes each lifecycle
 * and gesture event on to its ReceiverHost.
 */
package host

import backpress.ChangeEvent
import navigation.BackCallbackBase
import navigation.BackDispatcher
import navigation.BackGestureEvent

/**
 * Back callback that forwards its start, stop, progress and commit events to a [ReceiverHost].
 */
class NavigationBackCallback(
    @JvmField val host: ReceiverHost,
    dispatcher: BackDispatcher?,
) : BackCallbackBase(dispatcher, false) {
    override fun onStarted() {
        host.onStarted()
    }

    override fun onStopped() {
        host.onStopped()
    }

    override fun onEvent(navigationEvent: BackGestureEvent) {
        // Gesture events are wrapped as ChangeEvent before reaching the host.
        val event = ChangeEvent(navigationEvent)
        host.onEvent(event)
    }

    override fun onCommitted(navigationEvent: BackGestureEvent) {
        val committedReceiver = navigationEvent.progress
        host.onCommitted()
    }
}
