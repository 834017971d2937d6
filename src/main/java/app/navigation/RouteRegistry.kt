package app.navigation

/** Each navigation controller's expanded state, while its route tracker runs (app.ui.ScreenLambda kind 24). */
object RouteRegistry {
    @JvmField val trackers = HashMap<m5.y_2, ExpandedState>()
}

/** Follows the current destination: its route and its position in the back stack. */
class RouteVisibilityTracker(val expandState: ExpandedState, val currentRoute: h1.k1_2<Any?>?, val routeIndex: h1.r1_2?) : m5.DestinationListener {
    override fun a(controller: m5.y_2, destination: m5.Destination) {
        currentRoute?.value = destination.route
        routeIndex?.i(controller.g.size - 1)
    }
}
