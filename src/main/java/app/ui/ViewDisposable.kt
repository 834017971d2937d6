package app.ui

/** What an effect undoes when it leaves the composition: the first commit's LifecycleObserverDisposer, under the name app/home3/CatalogRowCallbacks gives it (kinds 17 and 19). */
typealias ViewDisposable = LifecycleObserverDisposer
