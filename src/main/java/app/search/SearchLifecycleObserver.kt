package app.search

import androidx.lifecycle.LifecycleObserver

/** The search list's lifecycle observer, as the effect disposer (app.ui.LifecycleObserverDisposer kind 13) takes it off its owner's lifecycle. */
interface SearchLifecycleObserver : LifecycleObserver
