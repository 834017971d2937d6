package app.home

import kotlin.jvm.internal.Ref

/**
 * Collects the layout preference flow for the home screen; the collection never completes.
 */
suspend fun HomeViewModel.collectFirstEmission(): Nothing {
    // Starts true and is shared with the collector, which can tell the first emission apart.
    val isFirstValue = Ref.BooleanRef().apply { element = true }
    layoutPreferenceDataStore.sharedFlow.collect(HomeLayoutCollector(this, isFirstValue))
}
