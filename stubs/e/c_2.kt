// Stand-in for activity-compose's pair of back dispatchers under its shortened name (e.c_2), as the
// effect disposer (app.ui.LifecycleObserverDisposer kinds 3 and 4) names it: b takes a back
// callback (d.h_2) or a back handler (d.l) off them. Back here goes through BackHandler's stand-in
// (androidx.activity.compose), which registers neither, so there is none to take off.
package e

class c_2 {
    fun b(callback: d.h_2) {}

    fun b(handler: d.l) {}
}
