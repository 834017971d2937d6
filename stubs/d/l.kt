// Stand-in for activity-compose's back handler under its shortened name (d.l): the effect disposer
// (app.ui.LifecycleObserverDisposer kind 4) only casts to it.
package d

class l
