/*
 * Starts one of four long-running home-screen jobs, chosen by variant. Repository changes reload
 * catalogs, but only once catalogs have already loaded. Each enabled-scrapers value fetches
 * external catalogs, and startup sync events go to FlowDispatcher. Any other variant reloads
 * catalogs once and returns.
 */
package app.home

import app.home2.reloadHomeCatalogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class HomeCollectorStarter(
    private val variant: Int,
    private val viewModel: HomeViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                // collectLatest cancels a reload still in progress when the repositories emit
                // again.
                viewModel.pluginManager.repositories.collectLatest { if (viewModel.hasLoadedCatalogs()) viewModel.reloadHomeCatalogs(viewModel.installedAddons, true) }
            }
            1 -> {
                viewModel.pluginManager.enabledScrapers.collectLatest { CatalogAndSubtitleRestoreLambda(viewModel).fetchExternalCatalogs(it) }
            }
            2 -> {
                // If startupSyncService or syncEvents is null, nothing is collected and run
                // returns at once.
                viewModel.startupSyncService?.syncEvents?.collect(FlowDispatcher(viewModel, 0))
            }
            else -> {
                viewModel.reloadHomeCatalogs(viewModel.installedAddons, true)
            }
        }
    }
}
