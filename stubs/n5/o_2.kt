// Stand-in for Navigation Compose's observer of a back stack entry's lifecycle under its shortened
// name (n5.o_2), which keeps the entry among the visible ones from ON_START to ON_STOP: the first
// commit's copy of it is app.ui4.LifecycleListRegistrar. The effect disposer
// (app.ui.LifecycleObserverDisposer kind 16) takes it off the entry's lifecycle.
package n5

interface o_2 : androidx.lifecycle.LifecycleObserver
