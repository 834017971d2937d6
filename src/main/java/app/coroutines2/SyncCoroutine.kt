package app.coroutines2

import app.ui.MetaDetailsViewModel
import android.util.Log
import mediabrowser.AuthorizedApiBase
import mediabrowser.ItemsResult
import app.profile.ui.EditorResultCallback
import app.profile.ui.CacheController as LayoutPreferences
import app.data.AddonLookupService
import trakt.TraktListsRepository as TraktRemoteService
import trakt.TraktListsRepository as LatestCollector
import app.collections.CatalogViewModel
import app.mediaserver.UserSession
import app.data.AddonSyncer
import app.data.DetailsViewModel as StateEmitter
import app.mediaserver.ServerLibrary
import app.mediaserver.LibraryKind
import app.player.PlayerViewModel
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import app.sync.SearchResultEmpty
import app.sync.SearchResultFailure
import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.WatchProgress
import com.manitux.nuviotv.R
import tmdb.TmdbMetadataService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

// ═══ START: loadTraktList ═══

/** Load a Trakt collection source and emit loading, then the row or an error. */
internal suspend fun loadTraktList(
    collector: FlowCollector<LoadResult<CatalogRow>>,
    editor: TraktRemoteService,
    source: TraktCollectionSource,
    id: Int,
) {
    // Loading is always emitted first, before any IO starts.
    collector.emit(MetaLoading)
    val result = runCatching {
        withContext(Dispatchers.IO) { editor.loadTraktList(source, id) }
    }
    val error = result.exceptionOrNull()
    if (error == null) {
        collector.emit(MetaLoaded(result.getOrThrow()))
    } else {
        // When the exception has no message, the localized Trakt load error is used instead.
        collector.emit(MetaError(error.message ?: editor.string(R.string.collections_editor_error_load_trakt_list), null))
    }
}

// ═══ START: revalidateWatchedEpisodes ═══

    /**
     * Drops the (season, episode) pairs from the persisted watched set
     * whose progress in `progressMap` is missing or not completed.
     */
    private suspend fun revalidateWatchedEpisodes(
    editor: MetaDetailsViewModel,
    id: Int,
    progressMap: Map<Pair<Int, Int>, WatchProgress>,
) {
        val library = editor.addonSyncer as AddonSyncer
        val active = library.activeAccount ?: return
        val descriptor = library.accountStore.lookup(active) ?: return
        if (!descriptor.isEnabled()) return

        // Stop if another id became current meanwhile.
        if (editor.profileManager.activeProfileId.value != id) return

        val service = editor.contentKey.value
        val persisted = editor.watchedItemsPreferences.watchedKeys(id, service).first()
        // The id may have changed while waiting for the stored set, so this check runs again
        // before anything is pruned.
        if (editor.profileManager.activeProfileId.value != id) return
        // With nothing stored there is nothing to prune, so the progress map is not scanned.
        if (persisted.isEmpty()) return

        // A pair counts as stale when progressMap has no entry for it or its entry is not
        // completed. For example, {(1,1),(1,2)} with only (1,1) completed prunes (1,2).
        val phantomEpisodes = persisted.filter { (season, episode) ->
            val progress = progressMap[season to episode]
            progress == null || !progress.isCompleted
        }
        if (phantomEpisodes.isEmpty()) return

        Log.d(
            "MetaDetailsViewModel",
            "revalidateWatchedEpisodes: pruning ${phantomEpisodes.size} stale entries for $service",
        )
        editor.watchedItemsPreferences.setWatchedEpisodes(
            service,
            phantomEpisodes.toList(),
            id,
        )
    }


// ═══ START: searchTraktRows ═══

internal suspend fun searchTraktRows(
    viewModel: PlayerViewModel,
    query: String,
    id: Int,
    name: String,
    page: Int?,
    limit: Int?,
) = viewModel.searchRepository.let { repository ->
    coroutineScope {
        // coroutineScope makes this call wait for all work the repository starts in the given
        // scope.
        repository.searchRows(this, query, id, name, page, limit)
    }
}

// ═══ START: searchCatalog ═══

/** Searches a server library recursively by term, limited to the given item kind. */
internal suspend fun searchCatalog(
    repo: AuthorizedApiBase,
    server: UserSession,
    parent: ServerLibrary?,
    type: LibraryKind,
    searchTerm: String,
    limit: Int,
) = run {
    val api = repo.endpoint(server.baseUrl)
    repo.get(
        server,
        api,
        ItemsResult.serializer(),
        mapOf(
            "parentId" to parent?.id,
            "recursive" to "true",
            "includeItemTypes" to repo.itemTypes(type),
            "searchTerm" to searchTerm,
            "limit" to limit.toString(),
            "fields" to "Overview,Genres,ProviderIds,PremiereDate",
            "imageTypeLimit" to "1",
            "enableImageTypes" to "Primary,Backdrop,Logo",
        ),
    ).items
}

// ═══ START: updateLibrary ═══

    /**
     * Runs the sync on IO while the loading flag is raised, updates the
     * local store for the matching result types, then clears the flag and
     * hands the result to the callback.
     */
    suspend fun updateLibrary(
    editor: LayoutPreferences,
    id: Int,
    query: String,
    name: String,
    stringResolver: EditorResultCallback,
) {
        editor.isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            editor.syncRepository.runSyncOnIo(id, query, name)
        }
        when (result) {
            is SearchResultFailure, is SearchResultEmpty -> {
                // Only failure and empty results set the status for this id. Other results leave
                // the local store untouched.
                editor.localStore.setStatus(id, true)
            }
            else -> Unit
        }
        // The flag is cleared before the callback runs, so the callback sees loading as finished.
        editor.isLoading.value = false
        stringResolver.invoke(result)
    }


// ═══ START: resolveAddon ═══

internal suspend fun resolveAddon(
    lookup: AddonLookupService,
    url: String,
    enabledMap: Map<String, Boolean>,
    dateMap: Map<String, Long>,
): Addon {
    val baseUrl = AddonLookupService.baseUrlOf(url)
    // A base URL missing from enabledMap counts as enabled.
    val enabled = enabledMap[baseUrl] ?: true

    if (!enabled) {
        val cached = lookup.cachedAddon(baseUrl)
        // Disabled addons are never fetched. They use the cached copy if there is one, otherwise a
        // built entry, and are always marked disabled.
        if (cached != null) return cached.copy(enabled = false)
        return AddonLookupService.fallbackAddon(baseUrl, dateMap, false)
    }

    // Not cached: fetch by URL, falling back to a built entry on failure.
    val addon = lookup.cachedAddon(baseUrl)
        ?: when (val result = lookup.fetchAddon(url)) {
            is MetaLoaded -> result.data
            else -> AddonLookupService.fallbackAddon(baseUrl, dateMap, enabled)
        }
    // The enabled flag from enabledMap overrides whatever the cached or fetched addon carried.
    return addon.copy(enabled = enabled)
}

// ═══ START: loadListItems ═══

    /**
     * Fetches one page of list items; fails when nothing came back.
     */
    private suspend fun loadListItems(
    editor: LatestCollector,
    userId: String,
    listId: String,
    page: Int,
    sortBy: String,
    sortOrder: String,
) = editor.requestExecutor.execute {
        // A null result from the executor becomes an IllegalStateException with a localized
        // message.
        editor.fetchListItems(userId, listId, page, sortBy, sortOrder)
    } ?: throw IllegalStateException(editor.context.getString(R.string.trakt_library_error_fetch_list_items))


// ═══ START: loadWatchProgress ═══

/**
 * Maps a history item to watch progress while holding the semaphore.
 * Returns null instead of throwing on failure.
 */
internal suspend fun loadWatchProgress(
    repository: StateEmitter,
    dto: TraktUserEpisodeHistoryItemDto,
): WatchProgress? = try {
    // The permit limits how many conversions run at once, and withPermit releases it when the
    // block exits, even if it throws.
    repository.historySemaphore.withPermit {
        repository.toWatchProgress(dto, true)
    }
} catch (e: Exception) {
    // Any Exception becomes null, so a failed item yields no progress instead of ending the
    // caller.
    null
}

// ═══ START: loadTmdbSource ═══

internal suspend fun loadTmdbSource(
    collector: FlowCollector<LoadResult<CatalogRow>>,
    service: CatalogViewModel,
    source: TmdbCollectionSource,
    id: Int,
) {
    collector.emit(MetaLoading)
    val result = runCatching {
        withContext(Dispatchers.IO) {
            service.loadTmdbSource(source, id)
        }
    }
    val error = result.exceptionOrNull()
    if (error == null) {
        collector.emit(MetaLoaded(result.getOrThrow()))
    } else {
        // When the exception has no message, the localized TMDB load error is used instead.
        collector.emit(MetaError(error.message ?: service.string(R.string.tmdb_error_load_source), null))
    }
}

// ═══ START: fetchAsyncEpisodes ═══

/**
 * Starts one lookup per distinct number in parallel, each gated by the
 * shared semaphore, and awaits them all.
 */
internal suspend fun fetchAsyncEpisodes(
    scope: CoroutineScope,
    ids: List<Int>,
    semaphore: Semaphore,
    service: TmdbMetadataService,
    id: Int,
    query: String,
) = ids.distinct()
    .map { episode ->
        scope.async {
            // The shared semaphore caps how many lookups run at once across all callers that hold
            // it.
            semaphore.withPermit {
                service.episodeDetails(id, episode, query)
            }
        }
    }
    .awaitAll()
