package app.ui

import androidx.lifecycle.LifecycleObserver

/** A content screen's lifecycle observer, as the effect disposer (LifecycleObserverDisposer kind 1) takes it off its owner's lifecycle; no source registers one. */
interface ContentLifecycleObserver : LifecycleObserver
