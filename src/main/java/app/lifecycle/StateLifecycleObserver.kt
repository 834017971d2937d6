package app.lifecycle

/**
 * The screens' lifecycle observers (app.ui.ScreenLambda kinds 12 and 21) are app.playback.EventObservers: the same
 * (first, second, third, kind) with kind 1's three flags and kind 3's stream screen (its view model and two flags).
 */
typealias StateLifecycleObserver = app.playback.EventObservers

/** Kind 3: the route tracker's removal (app.ui.ScreenLambda kind 24): the listener leaves the controller and the tracker its registry. */
class EffectDisposeResult(val controller: m5.y_2, val listener: m5.DestinationListener, val state: Any?, val kind: Int) : h1.c0_2 {
    override fun dispose() {
        controller.r.remove(listener)
        app.navigation.RouteRegistry.trackers.remove(controller)
    }
}
