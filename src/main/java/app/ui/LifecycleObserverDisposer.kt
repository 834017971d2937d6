package app.ui

/** The effect disposer under the name that app.catalog.LifecycleEffect and DispatchLambda use. */
typealias LifecycleObserverDisposer = ViewDisposable
