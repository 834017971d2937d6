package app.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow over [upstream] whose values [kind] maps before a distinctUntilChanged (CombiningFlow,
 * library settings); no kind's mapping is in the build yet, so collecting one fails by name.
 * Its companion hands a search scope ("addon:ID", "plugin:ID", "cloudstream:ID:KEY") from the
 * screen that opens search (a catalog's screen, HomeSection.catalogScreen) to the SearchViewModel
 * that it creates; the view model takes it once.
 */
class DistinctSourceFlow(val upstream: Flow<Any?>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        error("DistinctSourceFlow kind $kind is not in the build")
    }

    companion object {
        @JvmStatic
        var pendingScope: String? = null
    }
}
