/*
 * Watches the layout preference keys and, on each later distinct change, copies the view model's
 * active catalog source into emitGateKey.
 */
package app.home

import kotlinx.coroutines.flow.distinctUntilChanged

class HomeCollectJob(
    private val viewModel: HomeViewModel
) {

    suspend fun run() {
        var first = true
        viewModel.layoutPreferenceDataStore.loadedKeys
            .distinctUntilChanged()
            .collect {
                // The first collected value is skipped, so only changes after it act.
                if (first) {
                    first = false
                } else {
                    val source = viewModel.activeCatalogSource
                    if (source != HomeDefaults.rowHeight) {
                        viewModel.emitGateKey.value = source
                    }
                }
            }
    }
}
