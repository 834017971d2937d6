package app.home

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

// Collects the distinct values of the loaded layout keys; the flag handed to the
// collector starts out true.
class DistinctChangeCollector(@JvmField val stateHolder: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A fresh flag starting true is made for each call and shared with the collector. Equal
        // consecutive key sets never reach the collector.
        val first = Ref.BooleanRef().apply { element = true }
        stateHolder.layoutPreferenceDataStore.loadedKeys
            .distinctUntilChanged()
            .collect(
                SelectedShelvesCollector(stateHolder, first)
            )
    }
}
