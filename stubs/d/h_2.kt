// Stand-in for activity-compose's back callback under its shortened name (d.h_2): the effect
// disposer (app.ui.LifecycleObserverDisposer kind 3) only casts to it.
package d

class h_2
