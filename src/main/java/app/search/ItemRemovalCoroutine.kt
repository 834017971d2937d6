/*
 * Suspending action that removes the requested catalog, by its key, from the view model's discover
 * selection store.
 */
package app.search

import kotlinx.coroutines.CoroutineScope

internal class ItemRemovalCoroutine(
    val viewModel: SearchViewModel,
    val request: DiscoverCatalog,
    val kind: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.discoverSelectionDataStore.removeCatalog(request.key)
    }
}
