/*
 * Runs the home view model's catalog pipeline and its continue-watching merge. reloadHomeCatalogs
 * decides whether a reload is needed, raises catalogGeneration, clears per-load state and picks
 * addon, extra and plugin catalogs. It then writes placeholders for the home catalogs and starts
 * the eager loads with that generation through launchCatalogLoad; refreshCatalogsInPlace reuses
 * the current generation for rows already shown. rebuildHomeContent builds rows, hero items and
 * layout items on Dispatchers.Default from a snapshot, publishes them and then hands the rows to
 * updateHomeRows, which starts detail and extras fetches. loadExternalCatalog compares its
 * generation after the provider call, so sections from an older reload are dropped.
 */
@file:JvmName("HomeSupportKtKt")
@file:JvmMultifileClass

package app.home2

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.HomeCatalogSelection
import com.sysalin.tv.domain.model.PluginCatalogDescriptor
import com.sysalin.tv.domain.model.PluginSourceRef
import com.sysalin.tv.domain.model.PluginContentRegistry
import com.sysalin.tv.domain.model.stableKey
import com.sysalin.tv.core.plugin.cloudstream.ExternalCatalogRequest
import app.home.loadPluginCatalog
import app.home.ActionTarget
import home.CatalogPlaceholder
import app.home.HomeViewModel
import app.home.InProgress
import app.home.NextUp
import home.buildAddonsSignature
import home.catalogKey
import home.hasDisplayedCatalogs
import home.hasHomeCollections
import home.isCatalogDisabled
import home.isHomeEligible
import home.isSearchOnlyCatalog
import home.registerCatalogJob
import home.requiresCatalogSelection
import home.resetCatalogLoadState
import home.resetVisibleRows
import home.snapshotCatalogRows
import home.updateInstalledAddons
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import meta.MetaKeys

// The home view model's logic, moved here from HomeSupportKt.kt, whose other helpers are not in the
// build yet; the files make the one facade HomeSupportKtKt (HomeSupportKt is the class in HomeSupportHelpers.kt).

suspend fun HomeViewModel.reloadHomeCatalogs(addons: List<Addon>, force: Boolean) {
    // A reload is skipped only when it is not forced, the addon signature is unchanged, and
    // catalog jobs are still running or catalogs are already displayed.
    val signature = buildAddonsSignature(addons)
    // The job list is read under its own lock, because jobs are registered on it from launched
    // coroutines.
    val hasActiveJobs = synchronized(activeCatalogJobs) {
        activeCatalogJobs.any { it.isActive }
    }
    // Example: the same addons, force false and one job still active returns here without touching
    // any state; force true always goes on.
    if (!force && signature == lastAddonsSignature && (hasActiveJobs || hasDisplayedCatalogs())) {
        return
    }

    // The generation is raised before any load starts, so every load launched below carries the
    // new value and loadExternalCatalog can tell a result from an older reload apart.
    lastAddonsSignature = signature
    catalogLoadInProgress = true
    catalogLoadStartedAt = SystemClock.elapsedRealtime()
    catalogGeneration = catalogGeneration + 1L
    val generation = catalogGeneration
    resetCatalogLoadState()

    // Keep what is already on screen; only show the loading state when nothing is displayed.
    if (uiStateFlow().value.visibleRows.isNotEmpty() || uiStateFlow().value.visibleGridItems.isNotEmpty()) {
        uiStateFlow().update { it.copy(error = null, installedAddonCount = addons.size) }
    } else {
        uiStateFlow().update { it.copy(isLoading = true, error = null, installedAddonCount = addons.size) }
        // The rendered rows are cleared under the catalog state lock, because other code reads
        // them under that lock.
        synchronized(catalogStateLock()) {
            renderedCatalogRows().clear()
        }
        resetVisibleRows()
    }

    // Cancels the previous rows job and empties every per-load cache before any new load is
    // launched, so items, pages, failures or retries from the last load cannot mix with this one.
    catalogRowsJob()?.cancel()
    updateHomeRows(emptyList())
    heroItemsFlow().value = emptyList()
    resetHeroPreview()
    loadedCatalogItems().clear()
    catalogPageStates().clear()
    catalogFailures().clear()
    catalogRequestTimes().clear()
    resetPagination()
    resetFocusRestore()
    loadingKeys.value = emptySet()
    exhaustedCatalogKeys().clear()
    catalogRetryCounts().clear()
    prefetchJob()?.cancel()
    resetPrefetch()
    expandedCatalogKeys.value = emptySet()
    resetTrailerPreview()
    enrichedHeroItems = emptyList()
    heroItemIds = emptyList()

    // Any Exception from here on ends the load with isLoading false and the exception's message as
    // the error.
    try {
        // Each enabled scraper's catalogs load beside the addons' (app.home.loadPluginCatalog), and the
        // external providers' home sections: with either, home loads without an addon or an addon's catalog.
        // The enabled scrapers while plugins are on (the first commit's EnabledScraperNames, its last kind), and the plugin
        // catalog picked in home's catalog menu (HomeCatalogSelection.Plugin), which loads too when its scraper is off.
        val picked = catalogSelections.catalog as? HomeCatalogSelection.Plugin
        // A disabled scraper contributes only the catalog picked in the menu; example: scraper S
        // is off and the pick is S's catalog "c1", so only c1 loads from S, while an enabled
        // scraper contributes all its catalogs.
        @Suppress("UNCHECKED_CAST")
        val pluginCatalogs = (app.profile.ui.EnabledScraperNames(0)(pluginManager.installedScrapers.value, pluginManager.pluginsEnabled.value) as List<com.sysalin.tv.domain.model.ScraperInfo>).flatMap { scraper ->
            scraper.catalogs.filter { scraper.enabled || scraper.repositoryId == picked?.source?.repositoryId && scraper.id == picked.source.scraperId && it.id == picked.catalogId }
                .map { scraper to PluginCatalogDescriptor(it.id, it.name, ContentType.fromString(it.type), it.supportsPagination) }
        }
        // True when plugin catalogs or, with plugins on, external requests exist; it lets the load
        // go on without any addon or addon catalog.
        val pluginsOnly = pluginCatalogs.isNotEmpty() || (pluginManager.pluginsEnabled.value && externalCatalogRequests.isNotEmpty())
        // No addons and no plugin sources: the load ends with the no-sources error.
        if (addons.isEmpty() && !pluginsOnly) {
            catalogLoadInProgress = false
            uiStateFlow().update {
                it.copy(
                    isLoading = false,
                    error = appContext.getString(R.string.home_empty_no_sources_title)
                )
            }
            return
        }

        updateInstalledAddons(addons)
        // A set snapshot of the selection, so the checks below see one consistent selection.
        val selectedKeys = selectedCatalogKeys().toSet()
        val noSelectedKeys = selectedKeys.isEmpty()

        // When the layout needs a catalog selection and none is chosen, the load ends with the
        // no-catalog error.
        if (requiresCatalogSelection() && noSelectedKeys) {
            catalogLoadInProgress = false
            uiStateFlow().update {
                it.copy(
                    isLoading = false,
                    error = appContext.getString(R.string.home_error_no_catalog_addons)
                )
            }
            return
        }

        // Home catalogs are the addon catalogs that are home-eligible and not disabled, kept in
        // addon and catalog order.
        val homeCatalogs = addons.flatMap { addon ->
            addon.catalogs
                .filter {
                    isHomeEligible(it) &&
                        !isCatalogDisabled(addon.baseUrl, addon.id, it.apiType, it.id, it.name)
                }
                .map { addon to it }
        }
        // These keys keep a selected catalog that is already a home catalog from loading twice as
        // an extra.
        val homeCatalogKeys = homeCatalogs
            .map { (addon, catalog) -> catalogKey(addon.id, catalog.apiType, catalog.id) }
            .toSet()

        // Selected catalogs that are not already part of the home catalogs.
        val extraCatalogs = if (!noSelectedKeys) {
            // Extras are selected catalogs outside the home set; they skip the eligibility and
            // disabled checks and only exclude search-only catalogs.
            addons.flatMap { addon ->
                addon.catalogs
                    .filter { catalog ->
                        val key = catalogKey(addon.id, catalog.apiType, catalog.id)
                        key in selectedKeys &&
                            key !in homeCatalogKeys &&
                            !isSearchOnlyCatalog(catalog)
                    }
                    .map { addon to it }
            }
        } else {
            emptyList()
        }

        val allCatalogs = homeCatalogs + extraCatalogs
        // With nothing to load and no plugin sources, collections alone can still fill home;
        // otherwise the no-catalog error shows.
        if (allCatalogs.isEmpty() && !pluginsOnly) {
            catalogLoadInProgress = false
            if (hasHomeCollections()) {
                publishCatalogRows()
            } else {
                uiStateFlow().update {
                    it.copy(
                        isLoading = false,
                        error = appContext.getString(R.string.home_error_no_catalog_addons)
                    )
                }
            }
            return
        }

        val extraCatalogKeys = extraCatalogs
            .map { (addon, catalog) -> catalogKey(addon.id, catalog.apiType, catalog.id) }
            .toSet()

        // Overrides and type labels are resolved once per reload and reused for every placeholder
        // title.
        val titleOverrides = catalogTitleOverrides()
        val movieLabel = appContext.getString(R.string.type_movie)
        val seriesLabel = appContext.getString(R.string.type_series)

        // Suspends until settings are loaded, because the type label flag and the layout read next
        // come from settings.
        if (!uiStateFlow().value.settingsLoaded) {
            uiStateFlow().first { it.settingsLoaded }
        }
        val showTypeLabel = uiStateFlow().value.showCatalogTypeLabel

        // Grid layout loads every catalog at once; other layouts defer catalogs past the eager limit.
        val isGrid = uiStateFlow().value.homeLayout == HomeLayout.GRID
        // Example: an eagerCatalogLimit of 6 with 10 home catalogs loads the first 6 now and keeps
        // the last 4 lazy; the grid layout loads all 10.
        val eagerCatalogs = if (isGrid) homeCatalogs else homeCatalogs.take(eagerCatalogLimit)
        val lazyCatalogList = if (isGrid) emptyList() else homeCatalogs.drop(eagerCatalogLimit)

        synchronized(catalogStateLock()) {
            lazyCatalogs.clear()
            catalogPlaceholders.clear()
        }
        loadedCatalogKeys().clear()

        // Placeholders are written for every home catalog, eager before lazy, so rows keep their
        // order before data arrives; extras get no placeholder here.
        for ((addon, catalog) in eagerCatalogs + lazyCatalogList) {
            val key = catalogKey(addon.id, catalog.apiType, catalog.id)
            synchronized(catalogStateLock()) {
                catalogPlaceholders.add(
                    CatalogPlaceholder(
                        key,
                        addon.id,
                        addon.displayName,
                        addon.baseUrl,
                        catalog.id,
                        catalog.name,
                        catalog.apiType,
                        formatCatalogTitle(this, titleOverrides, showTypeLabel, movieLabel, seriesLabel, addon, catalog)
                    )
                )
            }
        }

        // Lazy catalogs are indexed by catalog key so they can be found and loaded later on
        // demand.
        for ((addon, catalog) in lazyCatalogList) {
            val key = catalogKey(addon.id, catalog.apiType, catalog.id)
            synchronized(catalogStateLock()) {
                lazyCatalogs[key] = addon to catalog
            }
        }

        Log.d("HomeViewModel", "Lazy loading: eager=${eagerCatalogs.size} lazy=${lazyCatalogList.size}")

        // The expected count covers eager, extra and plugin catalogs; external provider sections
        // are not counted.
        val catalogsToLoad = eagerCatalogs + extraCatalogs
        setExpectedCatalogCount(catalogsToLoad.size + pluginCatalogs.size)
        for ((addon, catalog) in catalogsToLoad) {
            loadCatalog(addon, catalog, generation)
        }
        // Plugin loads are registered like addon loads, so the active-jobs check of the next
        // reload sees them.
        for ((scraper, descriptor) in pluginCatalogs) {
            registerCatalogJob(viewModelScope.launch {
                loadPluginCatalog(this@reloadHomeCatalogs, scraper, descriptor, generation, PluginSourceRef(scraper.type, scraper.repositoryId, scraper.id))
            })
        }
        // The external providers' home sections (fetchExternalCatalogs keeps their requests).
        refreshExternalCatalogRows()
        // Rows are published right away, so the placeholders show before any catalog finishes.
        refreshPending = true
        publishCatalogRows()
        // The load monitor runs only when more than one addon catalog is loading.
        if (catalogsToLoad.size > 1) {
            viewModelScope.launch { monitorCatalogLoads() }
        }
    } catch (e: Exception) {
        catalogLoadInProgress = false
        uiStateFlow().update { it.copy(isLoading = false, error = e.message) }
    }
}

/**
 * Example: no override, name "popular", apiType "movie", movieLabel "Movie" and the label flag on
 * give "Popular - Movie"; apiType "anime" gives "Popular - Anime"; with the flag off, "Popular".
 */
fun formatCatalogTitle(
    viewModel: HomeViewModel,
    titleOverrides: Map<String, String>,
    showTypeLabel: Boolean,
    movieLabel: String,
    seriesLabel: String,
    addon: Addon,
    catalog: CatalogDescriptor
): String {
    fun capitalizeFirst(text: String): String =
        if (text.isNotEmpty()) text[0].toString().uppercase(Locale.ROOT) + text.substring(1) else text

    // A blank override counts as none, so the catalog's own name is used.
    var title = titleOverrides[viewModel.catalogKey(addon.id, catalog.apiType, catalog.id)]
    if (title == null || title.isBlank()) {
        title = catalog.name
    }
    title = capitalizeFirst(title)

    if (!showTypeLabel) return title

    // The type match ignores case; a blank localized label falls back to the API type with its
    // first letter capitalized.
    val typeLabel = when (catalog.apiType.lowercase(Locale.ROOT)) {
        "movie" -> if (movieLabel.isBlank()) capitalizeFirst(catalog.apiType) else movieLabel
        "series" -> if (seriesLabel.isBlank()) capitalizeFirst(catalog.apiType) else seriesLabel
        else -> capitalizeFirst(catalog.apiType)
    }

    return "$title - $typeLabel"
}

/**
 * Every catalog load goes through here, so each one is registered as a catalog job that the reload
 * checks and counts.
 */
fun HomeViewModel.launchCatalogLoad(
    addon: Addon,
    catalog: CatalogDescriptor,
    sessionEpoch: Long,
    forceRefresh: Boolean,
    bypassAddonCache: Boolean,
    requestMoreItems: Boolean
) {
    registerCatalogJob(
        viewModelScope.launch {
            fetchCatalogRow(sessionEpoch, catalog, addon, forceRefresh, bypassAddonCache, requestMoreItems)
        }
    )
}

/**
 * A plain first load: no forced refresh, addon cache allowed, no extra items requested.
 */
fun HomeViewModel.loadCatalog(
    addon: Addon,
    catalog: CatalogDescriptor,
    sessionEpoch: Long
) {
    launchCatalogLoad(addon, catalog, sessionEpoch, false, false, false)
}

/**
 * Collects, in row order, two maps from each preview's MetaKeys key to its id, the first
 * occurrence winning, for previews chosen by the mapper lambdas. Detail fetches restart only when
 * the key set changes, extras restart on every call with extras, and loaded keys missing from the
 * rows are pruned.
 */
@Suppress("UNCHECKED_CAST")
fun HomeViewModel.updateHomeRows(rows: List<CatalogRow>) {
    val detailItems = LinkedHashMap<String, String>()
    val detailPreviews = rows.asSequence()
        .flatMap(app.coroutines.MapperLambda(13) as (CatalogRow) -> Sequence<MetaPreview>)
        .filter(app.coroutines.MapperLambda(14) as (MetaPreview) -> Boolean)
    for (preview in detailPreviews) {
        val key = MetaKeys.key(preview.id, preview.apiType)
        if (!detailItems.containsKey(key)) {
            detailItems[key] = preview.id
        }
    }
    val itemKeys = detailItems.keys

    val extraItems = LinkedHashMap<String, String>()
    val extraPreviews = rows.asSequence()
        .flatMap(app.coroutines.MapperLambda(15) as (CatalogRow) -> Sequence<MetaPreview>)
        .filter(app.coroutines.MapperLambda(16) as (MetaPreview) -> Boolean)
    for (preview in extraPreviews) {
        val key = MetaKeys.key(preview.id, preview.apiType)
        if (!extraItems.containsKey(key)) {
            extraItems[key] = preview.id
        }
    }

    val previousKeys = trackedItemKeys
    val jobs = itemDetailJobs
    // Set equality ignores order, so a reordering of the same previews keeps the running detail
    // fetches.
    if (itemKeys != previousKeys) {
        trackedItemKeys = itemKeys
        for (job in jobs.values) {
            job.cancel()
        }
        jobs.clear()
        itemDetailsJob?.cancel()
        // After the cancels, an empty key set leaves no detail fetch running.
        if (itemKeys.isNotEmpty()) {
            itemDetailsJob = viewModelScope.launch { fetchItemDetails(detailItems, itemKeys) }
        }
    }

    if (extraItems.isNotEmpty()) {
        itemExtrasJob?.cancel()
        itemExtrasJob = viewModelScope.launch { fetchItemExtras(extraItems) }
    } else {
        itemExtrasJob?.cancel()
        itemExtrasJob = null
    }

    // Drop loaded item keys that are no longer present in any row.
    _uiState.update { state ->
        val keptKeys = state.loadedItemKeys.filterTo(LinkedHashSet()) { it in itemKeys }
        if (keptKeys != state.loadedItemKeys) {
            state.copy(loadedItemKeys = keptKeys)
        } else {
            state
        }
    }
}

/**
 * Builds a key for a continue-watching entry; example: an in-progress item with content "tt1",
 * season 1, episode 2 and no video id gives "progress|tt1|1|2|null", since joinToString prints a
 * null as "null".
 */
fun continueItemKey(item: ActionTarget): String {
    return when (item) {
        is InProgress -> {
            val progress = item.progress
            listOf(
                "progress",
                progress.contentId,
                progress.season,
                progress.episode,
                progress.videoId
            ).joinToString(separator = "|")
        }
        is NextUp -> {
            val info = item.info
            listOf("next", info.contentId, info.name, info.contentType, info.poster, info.year)
                .joinToString(separator = "|")
        }
    }
}

// Bit 0 of flags clear enables bypassAddonCache, bit 1 clear enables requestMoreItems.
fun HomeViewModel.refreshCatalogsInPlace(flags: Int) {
    // Example: flags 0 sets both options, flags 3 sets neither, and flags 1 sets only
    // requestMoreItems.
    val bypassAddonCache = (flags and 1) == 0
    val requestMoreItems = (flags and 2) == 0
    // Only catalogs that already have a cached row are refreshed; the keys are copied under
    // stateLock and then used unlocked.
    val displayedKeys = synchronized(stateLock) {
        rowCache.keys.toSet()
    }
    if (displayedKeys.isEmpty()) return

    val refreshCatalogs = installedAddons.flatMap { addon ->
        addon.catalogs
            .filter {
                !isSearchOnlyCatalog(it) &&
                    catalogKey(addon.id, it.apiType, it.id) in displayedKeys
            }
            .map { addon to it }
    }
    if (refreshCatalogs.isEmpty()) return

    Log.d("HomeViewModel", "Refreshing ${refreshCatalogs.size} home catalogs in place")
    // Reuses the current generation, so these reloads count as part of the load already on screen.
    val epoch = catalogGeneration
    // The pending count rises by the whole batch before any load starts.
    pendingCatalogLoads += refreshCatalogs.size
    for ((addon, catalog) in refreshCatalogs) {
        launchCatalogLoad(addon, catalog, epoch, true, bypassAddonCache, requestMoreItems)
    }
}

/**
 * Reads every input once up front, so both background builds work from the same snapshot even if
 * state changes meanwhile.
 */
suspend fun HomeViewModel.rebuildHomeContent() {
    val (catalogRowsSnapshot, catalogTitles) = snapshotCatalogRows()
    val stateFlow = _uiState
    val collectionsById = collections.associateBy { "collection_" + it.id }
    val rowOrder = homeRowOrder
    val layout = stateFlow.value.homeLayout
    val previousModernRows = stateFlow.value.modernHomeRows
    val heroSectionEnabled = stateFlow.value.heroSectionEnabled
    val collectionsEnabled = stateFlow.value.collectionsEnabled
    val rowSettings = homeRowSettings

    val content = withContext(Dispatchers.Default) {
        buildHomeContent(catalogRowsSnapshot, collectionsEnabled, rowOrder, catalogTitles, rowSettings, layout)
    }
    val rows = content.catalogRows
    val heroItems = content.heroItems
    val collectionRowItems = content.collectionRows

    // The collection rows flow is replaced only when its content changed.
    collectionRows.update { current -> if (current != collectionRowItems) collectionRowItems else current }
    heroItemIds = heroItems.map { it.id }

    val (gridItems, modernRows) = withContext(Dispatchers.Default) {
        buildLayoutItems(layout, previousModernRows, rows, catalogRowsSnapshot, collectionsById, heroSectionEnabled, heroItems)
    }

    val hasContent = !(gridItems.isEmpty() && heroItems.isEmpty() && rows.isEmpty())
    // An equal list keeps its existing instance; the error is cleared only when something is left
    // to show.
    _uiState.update { state ->
        state.copy(
            catalogRows = if (state.catalogRows == content.allRows) state.catalogRows else content.allRows,
            isLoading = false,
            error = if (hasContent) null else state.error,
            heroItems = if (state.heroItems == heroItems) state.heroItems else heroItems,
            modernHomeRows = if (state.modernHomeRows == modernRows) state.modernHomeRows else modernRows,
            gridItems = if (state.gridItems == gridItems) state.gridItems else gridItems,
            // The collections that home shows beside its rows (the modern layout's collection rows).
            collections = collectionRowItems.map { app.home.LoadedCollection(it) },
        )
    }

    val settings = tmdbSettings
    // Hero enrichment runs only with TMDB on, the modern layout allowed by its own switch, at
    // least one kind of data wanted and hero items present; it replaces any running enrichment.
    if (settings.enabled &&
        (layout != HomeLayout.MODERN || settings.modernHomeEnabled) &&
        (settings.useArtwork || settings.useBasicInfo || settings.useDetails) &&
        heroItems.isNotEmpty()
    ) {
        heroEnrichmentJob?.cancel()
        heroEnrichmentJob = viewModelScope.launch { enrichHeroItems(heroItems, settings, layout) }
    } else {
        // Otherwise enrichment state is reset, including the hero ids set above.
        heroEnrichmentKey = null
        enrichedHeroItems = emptyList()
        heroItemIds = emptyList()
    }

    // Empty rows are applied at once, which also cancels the detail fetches; non-empty rows sync
    // in a launched job that replaces the previous one.
    rowItemsSyncJob?.cancel()
    if (rows.isEmpty()) {
        updateHomeRows(rows)
    } else {
        rowItemsSyncJob = viewModelScope.launch { syncRowItemsDeferred(rows) }
    }
}


suspend fun HomeViewModel.updateContinueWatching(
    nextUpItems: List<NextUp>,
    conclusivelyProcessedContentIds: Set<String>,
    dismissedNextUpKeys: Set<String>,
    sortMode: ContinueWatchingSortMode,
    limit: Int,
    persist: Boolean
) {
    // Nothing to merge and nothing processed: state and storage stay as they are.
    if (nextUpItems.isEmpty() && conclusivelyProcessedContentIds.isEmpty()) return

    // Keeps one next-up per content id, only for processed ids whose dismissal key is not in
    // dismissedNextUpKeys.
    val resolvedItems = nextUpItems
        .distinctBy { it.info.contentId }
        .filter { item ->
            item.info.contentId in conclusivelyProcessedContentIds &&
                a.a_2.n0(item.info.contentId) !in dismissedNextUpKeys
        }

    // The older next-up list is changed under its own lock: entries for processed ids are replaced
    // by the resolved ones.
    synchronized(discoveredOlderNextUpItems) {
        discoveredOlderNextUpItems.removeAll { it.info.contentId in conclusivelyProcessedContentIds }
        discoveredOlderNextUpItems.addAll(resolvedItems)
    }
    // Processed ids no longer count as pending lookups.
    for (contentId in conclusivelyProcessedContentIds) {
        pendingNextUpLookups.remove(contentId)
    }

    _uiState.update { state ->
        val currentItems = state.continueWatchingItems + state.hiddenContinueWatchingItems
        val resolvedByContentId = resolvedItems
            .distinctBy { it.info.contentId }
            .associateBy { it.info.contentId }

        // Ids with an in-progress entry are gathered so that a next-up for the same title is not
        // added beside it.
        val inProgressContentIds = LinkedHashSet<String>()
        for (item in currentItems) {
            val contentId = (item as? InProgress)?.progress?.contentId
            if (contentId != null) {
                inProgressContentIds.add(contentId)
            }
        }

        // Processed next-up entries are replaced by the freshly resolved ones.
        val keptItems = currentItems.filterNot { it is NextUp && it.info.contentId in conclusivelyProcessedContentIds }
        // Example: processed {"x"} with an in-progress entry for x removes the old next-up for x
        // and adds none, so x shows only as in progress.
        val addedItems = resolvedByContentId.values.filter { item ->
            val info = item.info
            info.contentId !in inProgressContentIds &&
                info.contentId in conclusivelyProcessedContentIds &&
                a.a_2.n0(info.contentId) !in dismissedNextUpKeys
        }

        // The merged list goes through a.a_2.z0 and a.a_2.A0 with sortMode, and their pair becomes
        // the visible and hidden lists; state is copied only when either list changed.
        val (visibleItems, overflowItems) = a.a_2.A0(a.a_2.z0(keptItems + addedItems, sortMode), sortMode)
        if (state.continueWatchingItems != visibleItems || state.hiddenContinueWatchingItems != overflowItems) {
            state.copy(
                continueWatchingItems = visibleItems,
                hiddenContinueWatchingItems = overflowItems
            )
        } else {
            state
        }
    }

    // Saving runs on the IO dispatcher and only when persist is set.
    if (!persist) return
    withContext(Dispatchers.IO) { saveContinueWatchingRows() }
}

/**
 * An external provider's home sections, each a row (its next page asked by page number, from 2),
 * shown as they come unless a reload started meanwhile; a failing provider shows no rows.
 */
suspend fun HomeViewModel.loadExternalCatalog(request: ExternalCatalogRequest, generation: Long) {
    // Only the first page is fetched here; a failure is logged and the provider adds no rows.
    val page = runCatching { pluginManager.executeExternalCatalog(request, 1) }
        .onFailure { Log.w("HomeViewModel", "External catalog failed: ${request.providerName}", it) }.getOrNull() ?: return
    // Checked after the suspending fetch, because a reload may have raised the generation
    // meanwhile.
    if (generation != catalogGeneration) return
    // The row's addon id is built from the scraper id and provider key, so rows of different
    // providers get different ids.
    val addonId = "cloudstream:${request.source.scraperId}:${request.source.providerKey}"
    for ((index, section) in page.rows.withIndex()) {
        // Items are registered before the row is shown, presumably so opening one can find its
        // plugin content.
        PluginContentRegistry.put(section.items)
        val row = CatalogRow(
            addonId = addonId, addonName = request.providerName, addonBaseUrl = "", catalogId = section.name, catalogName = section.name,
            type = section.items.firstOrNull()?.content?.type ?: ContentType.MOVIE, items = section.items.map { it.toMetaPreview() },
            hasMore = page.hasNext, pluginSource = request.source, pluginNextPageToken = if (page.hasNext) "2" else null,
        )
        // Maps the row's stable key to its request and section index, which a next-page request
        // needs to find the same section.
        pluginRequests[row.stableKey()] = request to index
        showRow(row.stableKey(), row)
    }
}
