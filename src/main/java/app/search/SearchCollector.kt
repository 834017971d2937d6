/*
 * Runs one background task for a SearchViewModel, chosen by an integer. Kinds 0 to 5 collect
 * repository or preference flows and copy each emission into the view model's fields or UI state.
 * Kinds 6 and 7 start one-time loads, and any other value performs a refresh. Collecting kinds
 * suspend while their flow keeps emitting. The refresh kind reads the view model's refresh count
 * and sets its initialRefreshDone flag.
 */
package app.search

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * One of the coroutines run for [SearchViewModel]; [kind] selects which flow is collected or
 * which task is run.
 */
class SearchCollector(
    private val vm: SearchViewModel,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            // Uses collect rather than collectLatest, so every progress emission is stored in
            // order.
            0 -> vm.watchProgressRepository.observeAllProgress().collect { progress ->
                vm.watchProgress = progress
            }
            // distinctUntilChanged drops repeated values, so updateState runs only when the
            // setting actually changes.
            1 -> vm.layoutPreferenceStore.posterLabelsEnabled.distinctUntilChanged().collectLatest { enabled ->
                vm.updateState { copy(posterLabelsEnabled = enabled) }
            }
            2 -> {
                val store = vm.layoutPreferenceStore
                // combine emits only after all five flows have produced a value, then again on any
                // change, giving one state update per change.
                combine(
                    store.catalogAddonNameEnabled,
                    store.catalogTypeSuffixEnabled,
                    store.posterCardWidthDp,
                    store.posterCardHeightDp,
                    store.posterCardCornerRadiusDp,
                ) { addonName, typeSuffix, width, height, cornerRadius ->
                    PosterTileMetrics(addonName, typeSuffix, width, height, cornerRadius)
                }.collectLatest { metrics ->
                    vm.updateState {
                        // copy replaces only the five layout fields and keeps the rest of the
                        // state as it was.
                        copy(
                            catalogAddonNameEnabled = metrics.catalogAddonNameEnabled,
                            catalogTypeSuffixEnabled = metrics.catalogTypeSuffixEnabled,
                            posterCardWidthDp = metrics.posterCardWidthDp,
                            posterCardHeightDp = metrics.posterCardHeightDp,
                            posterCardCornerRadiusDp = metrics.posterCardCornerRadiusDp,
                        )
                    }
                }
            }
            3 -> vm.layoutPreferenceStore.discoverEnabled.collectLatest { enabled ->
                vm.discoverEnabled = enabled
            }
            4 -> vm.layoutPreferenceStore.trailerButtonEnabled.collectLatest { enabled ->
                vm.trailerButtonEnabled = enabled
            }
            5 -> vm.searchHistoryStore.recentSearches.collectLatest { recent ->
                vm.updateState { copy(recentSearches = recent) }
            }
            // Runs once and returns when loading finishes.
            6 -> vm.searchHistoryStore.loadRecentSearches()
            7 -> vm.loadAddonCatalogs()
            else -> {
                // The first run after the addons are known refreshes at once; otherwise wait a delay
                // that grows with the refresh count.
                if (!vm.initialRefreshDone && vm.installedAddons.isNotEmpty()) {
                    // Setting the flag before refreshing sends every later run of this kind down
                    // the delayed path.
                    vm.initialRefreshDone = true
                    vm.refresh()
                    return
                }
                val count = vm.refreshCount
                // Example: a refreshCount of 0 waits 90 ms, 1 to 5 waits 140 ms, and 6 or more
                // waits 220 ms.
                delay(if (count > 5) 220L else if (count > 0) 140L else 90L)
                vm.refresh()
            }
        }
    }
}

/** Minimal container for collecting layout preferences in a single [combine]. */
private data class PosterTileMetrics(
    val catalogAddonNameEnabled: Boolean,
    val catalogTypeSuffixEnabled: Boolean,
    val posterCardWidthDp: Int,
    val posterCardHeightDp: Int,
    val posterCardCornerRadiusDp: Int,
)
