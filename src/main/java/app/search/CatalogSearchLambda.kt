/*
 * Runs the catalog part of a search inside SearchViewModel. It fetches enabled addons and hands a
 * plugin- or cloudstream-prefixed initialQuery to runSearch. Otherwise it builds a layout key from
 * the query, hideUnreleased and the visible catalogs, and keeps the current layout when that key
 * is unchanged and still loading or loaded. For a new layout it cancels earlier jobs, clears rows,
 * shows placeholder rows, launches one runCatalogSearch per catalog on scope and joins them all.
 * Checks of requestToken against searchGeneration and lastQuery against query keep a superseded
 * search from writing its error or finished state.
 */
package app.search

import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.catalogRowStableKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the searchable catalogs for [query]: shows placeholder rows, launches one search job per
 * catalog on [scope] and waits for all of them before clearing the searching flag.
 */
internal suspend fun SearchViewModel.catalogSearchLambda(scope: CoroutineScope, requestToken: Long, query: String, forceRefresh: Boolean) {
    val addons =
        try {
            fetchEnabledAddons()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure from an older request or query is dropped silently so it cannot overwrite
            // a newer search's state.
            if (requestToken == searchGeneration && lastQuery == query) {
                val message =
                    e.message
                        ?: context.getString(R.string.search_error_load_addons_failed)
                mutableState.update {
                    it.copy(
                        isSearching = false,
                        errorMessage = message,
                    )
                }
            }
            return
        }
    // The fetch suspends, so a newer search may have started meanwhile; this search then stops
    // without touching state.
    if (requestToken != searchGeneration || lastQuery != query) return

    // Plugin-backed searches bypass the catalog layout.
    val addonId = initialQuery
    if (addonId != null && (addonId.startsWith("plugin:") || addonId.startsWith("cloudstream:"))) {
        runSearch(query, requestToken, addonId, forceRefresh)
        return
    }

    val availableCatalogs = visibleSearchableCatalogs(addons)
    // For query "Dune", hideUnreleased false and catalogs keyed a and b, the key is
    // "dune|false|a|b", so a change in case alone reuses the layout.
    val newSelectedCatalogKey =
        buildString {
            append(query.lowercase())
            append("|")
            append(hideUnreleased)
            append("|")
            append(availableCatalogs.joinToString(separator = "|") { it.stableKey })
        }
    // Same layout as before: keep it while its jobs still run or once it has finished loading.
    if (newSelectedCatalogKey == selectedCatalogKey &&
        (newSelectedCatalogKey == loadedCatalogKey || activeJobs.any { it.isActive })
    ) {
        // On a forced refresh of an unchanged layout, rows that already hold items are reloaded in
        // viewModelScope instead of restarting the search.
        if (forceRefresh && rowsByKey.values.any { it.items.isNotEmpty() }) {
            viewModelScope.launch { reloadCatalogRows(query) }
        }
        return
    }
    // The key is recorded before old jobs are cancelled and rows cleared, so a repeat call with
    // the same key during this load takes the early return above.
    selectedCatalogKey = newSelectedCatalogKey
    activeJobs.forEach { it.cancel() }
    activeJobs = emptyList()
    rowsRefreshJob?.cancel()
    clearRows()
    mutableState.update {
        it.copy(
            isSearching = true,
            errorMessage = null,
            installedAddons = addons,
        )
    }

    // With no searchable catalog the search ends at once with an error and no rows.
    if (availableCatalogs.isEmpty()) {
        mutableState.update {
            it.copy(
                isSearching = false,
                errorMessage = context.getString(R.string.search_error_no_catalogs),
                catalogRows = emptyList(),
            )
        }
        return
    }

    availableCatalogs.forEach { (addon, catalog) ->
        val key = catalogRowStableKey(
            addonId = addon.id,
            mainUrl = addon.baseUrl,
            apiType = catalog.apiType,
            catalogId = catalog.id,
        )
        // The check keeps rowKeys free of duplicates across repeated searches.
        if (key !in rowKeys) {
            rowKeys.add(key)
        }
    }

    // Each catalog gets eight placeholder items whose ids start with "__placeholder_" followed by
    // the row key and the index, which keeps them distinct across rows.
    val placeholderRows =
        availableCatalogs.map { (addon, catalog) ->
            val key = catalogRowStableKey(
                addonId = addon.id,
                mainUrl = addon.baseUrl,
                apiType = catalog.apiType,
                catalogId = catalog.id,
            )
            CatalogRow(
                addonId = addon.id,
                addonName = addon.displayName,
                addonBaseUrl = addon.baseUrl,
                catalogId = catalog.id,
                catalogName = catalog.name,
                type = ContentType.fromString(catalog.apiType),
                apiType = catalog.apiType,
                items =
                    List(8) { index ->
                        MetaPreview(
                            id = "__placeholder_${key}_$index",
                            type = ContentType.fromString(catalog.apiType),
                            rawType = catalog.apiType,
                            name = " ",
                            poster = "placeholder://empty",
                            posterShape = PosterShape.POSTER,
                            null,
                            null,
                            null,
                            " ",
                            null,
                            emptyList(),
                        )
                    },
                isPlaceholder = true,
                false,
                0,
                false,
                0,
            )
        }

    // Placeholders only replace rows that are still placeholders themselves.
    mutableState.update { current ->
        if (current.catalogRows.all { it.items.firstOrNull()?.id?.startsWith("__placeholder_") == true }) {
            current.copy(
                catalogRows = placeholderRows,
            )
        } else {
            current
        }
    }

    val jobs = availableCatalogs.map { (addon, catalog) ->
        scope.launch {
            runCatalogSearch(
                addon = addon,
                catalog = catalog,
                query = query,
                requestToken = requestToken,
            )
        }
    }
    // Jobs are stored before joining, so a later call can see them as active and cancel them.
    launchedCatalogCount = jobs.size
    activeJobs = jobs
    try {
        // The finally block runs even when this coroutine is cancelled during the wait.
        jobs.joinAll()
    } finally {
        // Only the current request whose query still matches the trimmed state query marks the
        // layout as loaded, which enables the early return on later calls.
        if (requestToken == searchGeneration &&
            lastQuery == query &&
            state.value.query.trim() == query
        ) {
            loadedCatalogKey = newSelectedCatalogKey
            mutableState.update { it.copy(isSearching = false) }
            // After a forced refresh finishes, rows that hold items are refreshed once more in
            // viewModelScope.
            if (forceRefresh && rowsByKey.values.any { it.items.isNotEmpty() }) {
                viewModelScope.launch { refreshCatalogRows(query) }
            }
        }
    }
}
