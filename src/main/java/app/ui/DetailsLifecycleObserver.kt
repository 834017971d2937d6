package app.ui

import androidx.lifecycle.LifecycleObserver

/** The detail screen's lifecycle observer, as the effect disposer (LifecycleObserverDisposer kind 0) takes it off its owner's lifecycle; no source registers one. */
interface DetailsLifecycleObserver : LifecycleObserver
