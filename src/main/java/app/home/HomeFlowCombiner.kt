/*
 * Builds and collects the flow that drives home library state, in one of two forms chosen by
 * variant. Variant 0 merges the sync source's items and two transforms of its source flow with
 * five preference flows, progress and a refresh signal. It debounces them for 500 ms, joins the
 * result with the collection-row cache, and passes each non-null, changed value to
 * ProgressStateCollector. Any other variant merges the lazy library flow, the library filter and a
 * change flow derived from the library, then debounces and hands the result to LibraryLoader. Both
 * paths use collectLatest, so a new value cancels a collector still running.
 */
package app.home

import app.cache.CollectionRowCacheService
import app.flow.FlowMapper
import app.flow.ListEquivalence
import app.flow.StateEquivalence
import app.data.AddonSyncer
import app.sync.SourceItemsTransform
import app.sync.SourceStateTransform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

internal class HomeFlowCombiner(
    private val variant: Int,
    private val viewModel: HomeViewModel
) {
    /**
     * Being a CoroutineScope extension, run passes its receiver on to ProgressStateCollector. The
     * call suspends for as long as the collected flows stay active.
     */
    suspend fun CoroutineScope.run() {
        when (variant) {
            0 -> {
                // This cast throws ClassCastException when syncSource is not an AddonSyncer.
                val source = viewModel.syncSource as AddonSyncer
                val libraryState = combine(
                    source.observeItems(),
                    source.sourceFlow.transformLatest(SourceItemsTransform(null, source, 0)).distinctUntilChanged(),
                    source.sourceFlow.transformLatest(SourceStateTransform(3, 2, null)).distinctUntilChanged(),
                    CombineSignalLambda(4, 0, null)
                )
                val localPrefs = viewModel.localPrefs
                val layoutPrefs = viewModel.layoutPrefs
                val preferences = combine(
                    localPrefs.comprehensive,
                    localPrefs.simple,
                    layoutPrefs.hideWatched,
                    layoutPrefs.blurUnwatched,
                    layoutPrefs.markWatched,
                    PreferencesCombiner(null)
                )
                val progress = source.observeProgress()
                // The outer combine emits only after the debounced flow and the cache have each
                // emitted at least once. Cache updates skip the 500 ms debounce, which applies
                // only to the inner combine. For example, if items change at 0 ms and a preference
                // at 300 ms, a single value carrying both is emitted at 800 ms.
                combine(
                    combine(
                        libraryState,
                        preferences,
                        FlowMapper(progress, 3),
                        viewModel.refreshSignal,
                        StateCombiner(5, null)
                    ).debounce(500L),
                    CollectionRowCacheService.observe(),
                    NullableStateCombiner()
                ).filterNotNull()
                    .distinctUntilChanged(StateEquivalence(8))
                    .collectLatest(ProgressStateCollector(viewModel, this, null))
            }
            else -> {
                val library = viewModel.libraryLazy
                // The change flow is built in two mapped stages, each dropping consecutive equal
                // values, so LibraryFlowMapper's work runs only on real changes.
                val libraryItems = LibraryFlowMapper(library.value, 0).distinctUntilChanged()
                val libraryChanges = LibraryFlowMapper(libraryItems, 1).distinctUntilChanged()
                // Equal consecutive combined values are dropped before the debounce, so repeats
                // don't restart its wait.
                combine(
                    library.value,
                    viewModel.libraryFilter,
                    libraryChanges,
                    LibrarySignalCombiner(4, null)
                ).distinctUntilChanged(ListEquivalence(3, 0))
                    .debounce(DebounceTimeout(viewModel, 5))
                    .collectLatest(LibraryLoader(viewModel, null))
            }
        }
    }
}
