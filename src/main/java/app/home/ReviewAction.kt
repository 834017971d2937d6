/*
 * Loads the next page of one home catalog row and refreshes single continue-watching or next-up
 * targets. loadCatalogRow takes one of three routes: a request already stored in
 * viewModel.pluginRequests, a catalog of an installed scraper, or an addon catalog flow collected
 * by FlowCollector2. The two plugin routes merge the page into viewModel.rowCache while holding
 * viewModel.stateLock and report each real change to CallCancelHandler.onRowChanged. loadTask runs
 * under a semaphore permit and either patches the cached entry in inProgressItems or metaItems, or
 * falls back to a sync job.
 */
package app.home

import app.common.BackdropHolder
import util.InstantParser
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.PluginCatalogDescriptor
import com.sysalin.tv.domain.model.PluginContentRegistry
import com.sysalin.tv.domain.model.hasNextPageAfter
import com.sysalin.tv.domain.model.mergePluginCatalogPage
import com.sysalin.tv.domain.model.nextCatalogSkip
import app.data.CatalogFlowFactory
import app.ui.FlowCollector2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * The row is a snapshot taken when the load started; catalogId is the key into rowCache,
 * loadingKeys and pluginRequests, while catalogName is matched against scraper catalog ids and
 * passed to the addon flow as its catalog id.
 */
class ReviewAction(
    private val row: CatalogRow,
    private val viewModel: HomeViewModel,
    private val catalogId: String,
    private val catalogName: String,
    private val addonId: String,
) {

    /**
     * The plugin routes run inside one try, so the early returns still reach the finally block,
     * which removes catalogId from loadingKeys and calls reloadCatalogs; the addon route does
     * neither once the addon is found.
     */
    suspend fun loadCatalogRow() {
        val pluginSource = row.pluginSource
        if (pluginSource != null) {
            try {
                // The stored pair holds the request and the index of this row within the page the
                // request returns.
                val pluginRequest = viewModel.pluginRequests[catalogId]
                if (pluginRequest != null) {
                    val (request, pageIndex) = pluginRequest
                    // Without a numeric token the next page to load is page 2
                    val rowPage = (row.pluginNextPageToken?.toIntOrNull() ?: 2)
                    // For example, a token of "3" fetches page 3, and the row's new token becomes
                    // "4" when another page follows.
                    val page = viewModel.pluginManager.executeExternalCatalog(request, rowPage)
                    // A page with fewer rows than pageIndex yields null, which is handled below as
                    // the end of the row.
                    val pluginRow = page.rows.getOrNull(pageIndex)
                    // An empty row stops paging even when the page itself reports more.
                    val hasNextPage =
                        pluginRow != null && pluginRow.items.isNotEmpty() && page.hasNext
                    if (pluginRow != null) {
                        // Items are registered in PluginContentRegistry before being turned into
                        // previews for the row.
                        PluginContentRegistry.put(pluginRow.items)
                        val addedItems = pluginRow.items.map { it.toMetaPreview() }
                        val incomingRow = row.copy(
                            items = ArrayList(addedItems),
                            isLoading = false,
                            hasMore = hasNextPage,
                            pluginNextPageToken = if (hasNextPage) (rowPage + 1).toString() else null,
                        )

                        // The merge works on the row currently in the cache, not on the snapshot;
                        // if the row has left the cache, the page is dropped, and an unchanged
                        // merge sends no notification.
                        synchronized(viewModel.stateLock) {
                            val existingRow = viewModel.rowCache[catalogId]
                            if (existingRow != null) {
                                val mergedRow = existingRow.mergePluginCatalogPage(incomingRow)

                                if (mergedRow != existingRow) {
                                    viewModel.rowCache[catalogId] = mergedRow
                                    CallCancelHandler.onRowChanged(
                                        viewModel,
                                        catalogId,
                                        existingRow,
                                        mergedRow
                                    )
                                }
                            }
                        }
                        // Called outside the lock, and also when the row was no longer cached.
                        AlignmentUtils.onRowPageLoaded(viewModel, catalogId)
                    } else {
                        // With no row at pageIndex, the cached row is closed: loading ends,
                        // hasMore turns false and the token is cleared.
                        synchronized(viewModel.stateLock) {
                            val existingRow = viewModel.rowCache[catalogId]
                            if (existingRow != null) {
                                val updatedRow = existingRow.copy(
                                    isLoading = false,
                                    hasMore = false,
                                    pluginNextPageToken = null,
                                )

                                if (updatedRow != existingRow) {
                                    viewModel.rowCache[catalogId] = updatedRow
                                    CallCancelHandler.onRowChanged(
                                        viewModel,
                                        catalogId,
                                        existingRow,
                                        updatedRow
                                    )
                                }
                            }
                        }
                    }
                    // Returning here keeps an external request from also going through the scraper
                    // lookup.
                    return
                }
                // The scraper must match on both repositoryId and scraperId; with no match the
                // method returns and only the finally block runs.
                val scraper = viewModel.installedScrapers.firstOrNull {
                    it.repositoryId == pluginSource.repositoryId &&
                        it.id == pluginSource.scraperId
                } ?: return
                val catalog = scraper.catalogs.find { it.id == catalogName } ?: return
                val descriptor = PluginCatalogDescriptor(
                    id = catalog.id,
                    name = catalog.name,
                    type = row.type,
                    supportsPagination = catalog.supportsPagination,
                )
                // The row's current token is sent as the cursor; the page's nextPageToken replaces
                // it, and hasMore also depends on whether the catalog supports pagination.
                val currentCursor = row.pluginNextPageToken
                val catalogPage = viewModel.pluginManager.executeCatalog(
                    plugin = scraper,
                    descriptor = descriptor,
                    cursor = currentCursor,
                    language = viewModel.language.value,
                )
                PluginContentRegistry.put(catalogPage.items)
                val item = row.copy(
                    items = ArrayList(catalogPage.items.map { it.toMetaPreview() }),
                    isLoading = false,
                    hasMore = catalogPage.hasNextPageAfter(
                        currentCursor,
                        descriptor.supportsPagination
                    ),
                    pluginNextPageToken = catalogPage.nextPageToken,
                )

                synchronized(viewModel.stateLock) {
                    val existingRow = viewModel.rowCache[catalogId]
                    if (existingRow != null) {
                        val mergedRow = existingRow.mergePluginCatalogPage(item)

                        if (mergedRow != existingRow) {
                            viewModel.rowCache[catalogId] = mergedRow
                            CallCancelHandler.onRowChanged(viewModel, catalogId, existingRow, mergedRow)
                        }
                    }
                }
                AlignmentUtils.onRowPageLoaded(viewModel, catalogId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure only ends loading, leaving items, hasMore and the token as
                // they were.
                synchronized(viewModel.stateLock) {
                    val existingRow = viewModel.rowCache[catalogId]
                    if (existingRow != null) {
                        val updatedRow = existingRow.copy(isLoading = false)

                        if (updatedRow != existingRow) {
                            viewModel.rowCache[catalogId] = updatedRow
                            CallCancelHandler.onRowChanged(viewModel, catalogId, existingRow, updatedRow)
                        }
                    }
                }
            } finally {
                // A compare-and-set loop removes the key without losing a concurrent update: it
                // rereads the set and retries whenever another writer changed it first. Removing
                // an absent key leaves the set equal and succeeds at once.
                val flow = viewModel.loadingKeys
                while (true) {
                    val current = flow.value
                    val updated = current - catalogId
                    if (flow.compareAndSet(current, updated)) break
                }
                // Runs after every plugin attempt, whether it succeeded, failed or returned early.
                viewModel.reloadCatalogs()
            }
        } else {
            // A missing addon ends loading and clears the key the same way, but without calling
            // reloadCatalogs.
            val addon = viewModel.installedAddons.find { it.id == addonId } ?: run {
                synchronized(viewModel.stateLock) {
                    val existingRow = viewModel.rowCache[catalogId]
                    if (existingRow != null) {
                        val updatedRow = existingRow.copy(isLoading = false)

                        if (updatedRow != existingRow) {
                            viewModel.rowCache[catalogId] = updatedRow
                            CallCancelHandler.onRowChanged(viewModel, catalogId, existingRow, updatedRow)
                        }
                    }
                }
                val flow = viewModel.loadingKeys
                while (true) {
                    val current = flow.value
                    val updated = current - catalogId
                    if (flow.compareAndSet(current, updated)) break
                }
                return
            }
            // The skip offset comes from the row, and the results are handed to FlowCollector2 for
            // this catalogId.
            val skip = row.nextCatalogSkip()
            CatalogFlowFactory.createCatalogFlowHome(
                repository = viewModel.catalogRepository,
                baseUrl = addon.baseUrl,
                addonId = addon.id,
                addonName = addon.displayName,
                catalogId = catalogName,
                catalogName = row.catalogName,
                type = row.apiType,
                skip = skip,
                skipStep = row.skipStep,
                supportsSkip = row.supportsSkip,
            )
                .collect(FlowCollector2(viewModel, catalogId, 1))
        }
    }

    /**
     * Holds a permit for the whole body, so the number of tasks running at once is limited by the
     * semaphore; limit is returned unchanged beside the result, and checks and map are used only
     * by the sync jobs.
     */
    suspend fun loadTask(
        semaphore: Semaphore,
        limit: Int,
        target: ActionTarget,
        checks: ArgumentChecks,
        map: Map<String, Any?>,
    ): Pair<Int?, ActionTarget?> = semaphore.withPermit {
        when (target) {
            is InProgress -> {
                // A cached entry is reused only for the same video, season and episode; the target
                // then supplies position, duration, lastWatched and progressPercent, and every
                // other field stays as cached.
                val progress = viewModel.inProgressItems[target.progress.contentId]
                val finished = if (
                    progress != null &&
                    progress.progress.videoId == target.progress.videoId &&
                    progress.progress.season == target.progress.season &&
                    progress.progress.episode == target.progress.episode
                ) {
                    // return@withPermit leaves the whole lambda, so the pair built below is used
                    // only for the sync result.
                    return@withPermit limit to progress.copy(
                        progress = progress.progress.copy(
                            position = target.progress.position,
                            duration = target.progress.duration,
                            lastWatched = target.progress.lastWatched,
                            progressPercent = target.progress.progressPercent,
                        ),
                    )
                } else {
                    // The job runs inside coroutineScope while the permit is held.
                    coroutineScope {
                        ProgressSyncJob(viewModel, target, map, checks, null).run()
                    }
                }
                limit to finished
            }

            is NextUp -> {
                val libraryTarget = target
                // The cached item is reused only when it points at the same season and episode as
                // the target.
                val metaItem = viewModel.metaItems[libraryTarget.info.contentId]
                if (
                    metaItem != null &&
                    metaItem.season == libraryTarget.info.season &&
                    metaItem.episode == libraryTarget.info.episode
                ) {
                    // The item is rewritten only when the recomputed aired state differs from the
                    // stored one.
                    val computedFinished =
                        BackdropHolder.computeFinished(metaItem.released, metaItem.hasAired)
                    val item = if (computedFinished != metaItem.hasAired) {
                        // tmdbId is the parsed release time in epoch milliseconds, or null if it
                        // cannot be parsed. It counts as new only when the episode has just aired,
                        // came out after the current sortTimestamp and falls within 5,184,000,000
                        // ms (60 × 24 × 60 × 60,000).
                        val tmdbId = InstantParser.parse(metaItem.released)?.toEpochMilli()
                        // Only releases from the last 60 days count as new
                        val shouldEnrich =
                            computedFinished && tmdbId != null && tmdbId > metaItem.sortTimestamp &&
                                System.currentTimeMillis() - tmdbId < 60 * 24 * 60 * 60_000L
                        // A new release whose season differs from a known seedSeason is flagged as
                        // a new season.
                        val tmdbOverride =
                            shouldEnrich && metaItem.seedSeason != null && metaItem.season != metaItem.seedSeason
                        // Once aired, the air date label is cleared; sortTimestamp moves to the
                        // release time only for a new release, while releaseTimestamp is always
                        // replaced, even with null.
                        val updatedItem = metaItem.copy(
                            hasAired = computedFinished,
                            airDateLabel = if (computedFinished) null else metaItem.airDateLabel,
                            sortTimestamp = if (shouldEnrich && tmdbId != null) tmdbId else metaItem.sortTimestamp,
                            releaseTimestamp = tmdbId,
                            isReleaseAlert = shouldEnrich,
                            isNewSeasonRelease = tmdbOverride,
                        )
                        // Writing the item back means the next call finds a matching aired state
                        // and skips this rewrite.
                        viewModel.metaItems[libraryTarget.info.contentId] = updatedItem
                        updatedItem
                    } else {
                        metaItem
                    }
                    limit to libraryTarget.copy(info = item)
                } else {
                    // Without a matching cached item, LibrarySyncJob builds the result.
                    val synced = coroutineScope {
                        LibrarySyncJob(libraryTarget, viewModel, map, checks, null).run()
                    }
                    limit to synced
                }
            }

        }
    }
}
