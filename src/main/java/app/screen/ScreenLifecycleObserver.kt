package app.screen

import androidx.lifecycle.LifecycleObserver

/**
 * A screen's resume observer, as the effect disposer (app.ui.LifecycleObserverDisposer kinds 15 and
 * 20) takes it off its owner's lifecycle: app.catalog.ResumeObserver, which LifecycleEffect registers.
 */
interface ScreenLifecycleObserver : LifecycleObserver
