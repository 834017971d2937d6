// Stand-ins for Navigation's destination listener and its per-controller registrations under the copied names that
// app.playback.DisposableAction's last kind undoes (m5.DestinationListener; one entry per controller).
package app.navigation

typealias DestinationListener = m5.DestinationListener

class NavControllerEntry

object NavControllerRegistry {
    @JvmField
    val byController = java.util.WeakHashMap<Any, NavControllerEntry>()
}
