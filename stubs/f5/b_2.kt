// Stand-in for a lifecycle-compose lifecycle observer under its shortened name (f5.b_2): the effect
// disposer (app.ui.LifecycleObserverDisposer kinds 12 and 14) only takes it off its owner's lifecycle.
package f5

open class b_2 : androidx.lifecycle.LifecycleObserver
