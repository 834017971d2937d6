// Stand-in for a lifecycle-compose lifecycle observer under its shortened name (f5.c_2): the effect
// disposer (app.ui.LifecycleObserverDisposer kind 5) only takes it off its owner's lifecycle.
package f5

class c_2 : androidx.lifecycle.LifecycleObserver
