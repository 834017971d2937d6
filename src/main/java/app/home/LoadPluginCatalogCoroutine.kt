/*
 * Fetches one plugin catalog page for the home screen, turns it into a catalog row and hands that
 * row to the view model, keeping its pending-load count and loading flag in step. Each call runs
 * while holding a permit from the view model's load semaphore, which bounds how many catalogs load
 * at once. The generation number is checked before and after the fetch, so work begun for an older
 * refresh adds nothing. Success and failure both count the pending loads down at most once per
 * call, and the load that reaches zero clears the loading state.
 */
package app.home

import android.util.Log
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.PluginCatalogDescriptor
import com.sysalin.tv.domain.model.PluginContentRegistry
import com.sysalin.tv.domain.model.PluginSourceRef
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.hasNextPageAfter
import com.sysalin.tv.domain.model.stableKey
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

// Loads one plugin catalog into the home rows while holding a load permit;
// results for a stale generation are dropped.
suspend fun loadPluginCatalog(
        viewModel: HomeViewModel,
        
        scraperInfo: ScraperInfo,
        
        descriptor: PluginCatalogDescriptor,
        
        generation: Long,
        
        sourceRef: PluginSourceRef,
    ) {
        // Prevents a second decrement, for example if publishing the rows throws after the success
        // path has already counted this load down.
        var pendingAlreadyDecremented = false
        try {
            // Acquired outside the inner try, so the finally releases a permit only when one was
            // actually obtained.
            viewModel.loadSemaphore.acquire()
            try {
                // A newer refresh began while this call waited for the permit; returning leaves
                // the pending count alone, and the finally still returns the permit.
                if (generation != viewModel.catalogGeneration) return

                Log.d(
                    "HomeViewModel",
                    "Loading plugin home catalog scraperId=${scraperInfo.id} catalogId=${descriptor.id} catalogName=${descriptor.name}",
                )
                val page =
                    viewModel.pluginManager.executeCatalog(
                        scraper = scraperInfo,
                        catalog = descriptor,
                        // Home asks its catalogs without a query.
                        query = null,
                    )

                // The fetch can take a while, so the generation is checked again before any shared
                // state is changed.
                if (generation != viewModel.catalogGeneration) return

                // The full items are registered first, because the row itself holds only their
                // previews.
                PluginContentRegistry.put(page.items)

                val row =
                    CatalogRow(
                        addonId = "plugin:${scraperInfo.id}",
                        addonName = scraperInfo.name,
                        addonBaseUrl = "",
                        catalogId = descriptor.id,
                        catalogName = descriptor.name,
                        type =
                            descriptor.type,
                        items = page.items.map { it.toMetaPreview() },
                        hasMore = page.hasNextPageAfter(null, descriptor.supportsPagination),
                        supportsSkip = false,
                        pluginSource = sourceRef,
                        pluginNextPageToken = page.nextPageToken,
                    )
                val rowKey = row.stableKey()
                // Other loads run in parallel and add to the same key set, so the add is done
                // under the catalog state lock.
                synchronized(viewModel.catalogStateLock()) {
                    viewModel.loadedCatalogKeys().add(rowKey)
                }
                viewModel.showRow(rowKey, row)
                if (!pendingAlreadyDecremented) {
                    // With 3 pending this leaves 2; coerceAtLeast keeps a count already at 0 from
                    // going negative.
                    viewModel.pendingCatalogLoads = (viewModel.pendingCatalogLoads - 1).coerceAtLeast(0)
                    pendingAlreadyDecremented = true
                }

                Log.d(
                    "HomeViewModel",
                    "Plugin home catalog loaded scraperId=${scraperInfo.id} catalogId=${descriptor.id} items=${page.items.size} pending=${viewModel.pendingCatalogLoads}",
                )
                // Only the load that brings the count to 0 clears the progress flag and the
                // loading indicator.
                if (viewModel.pendingCatalogLoads == 0) {
                    viewModel.catalogLoadInProgress = false
                    viewModel._uiState.update { it.copy(isLoading = false) }
                }
                viewModel.publishCatalogRows()
            } finally {
                viewModel.loadSemaphore.release()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic handler, so a cancelled coroutine stops
            // without being counted as a failed catalog.
            throw e
        } catch (e: Exception) {
            Log.w(
                "HomeViewModel",
                "Plugin home catalog failed scraperId=${scraperInfo.id} catalogId=${descriptor.id}",
                e,
            )
            // A failure from a stale generation changes nothing; otherwise it counts down like a
            // success, and if it was the last pending load its exception message becomes the
            // screen's error.
            if (generation == viewModel.catalogGeneration && !pendingAlreadyDecremented) {
                viewModel.pendingCatalogLoads = (viewModel.pendingCatalogLoads - 1).coerceAtLeast(0)
                pendingAlreadyDecremented = true
                if (viewModel.pendingCatalogLoads == 0) {
                    viewModel.catalogLoadInProgress = false
                    viewModel._uiState.update { it.copy(isLoading = false, error = e.message) }
                }
                // Rows already loaded by other catalogs are still published after this catalog
                // fails.
                viewModel.publishCatalogRows()
            }
        }
    }
