package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.stream.ui.AutoNextController

/**
 * A screen's lifecycle observer, by kind (app.ui.ScreenLambda): 1 asks for a refresh of the screen's data when it
 * resumes; 3 (the streams screen) stops the pending auto-next and marks playback stopped when the screen stops.
 */
class StateLifecycleObserver(val first: Any?, val second: h1.k1_2<Any?>?, val third: h1.k1_2<Any?>?, val kind: Int) :
    f5.b_2(), LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            1 -> if (event == Lifecycle.Event.ON_RESUME) (first as h1.k1_2<Any?>?)?.value = true
            else -> if (event == Lifecycle.Event.ON_STOP) {
                (first as AutoNextController).cancelAutoNext()
                second?.value = false
            }
        }
    }
}

/** Kind 3: the route tracker's removal (app.ui.ScreenLambda kind 24): the listener leaves the controller and the tracker its registry. */
class EffectDisposeResult(val controller: m5.y_2, val listener: m5.DestinationListener, val state: Any?, val kind: Int) : h1.c0_2 {
    override fun dispose() {
        controller.r.remove(listener)
        app.navigation.RouteRegistry.trackers.remove(controller)
    }
}
