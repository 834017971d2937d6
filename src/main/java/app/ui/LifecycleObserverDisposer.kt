package app.ui

/**
 * The effect disposer under the name that app.catalog.LifecycleEffect uses. The first commit's own
 * LifecycleObserverDisposer.java (out of the build until app.home.LifecycleHandler is in) is this
 * class; this alias goes when that file comes in.
 */
typealias LifecycleObserverDisposer = ViewDisposable
