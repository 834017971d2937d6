package app.collections

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import app.catalog.CatalogKind
import app.data.LibraryRepository
import app.data.MetaError
import app.data.LoadResult
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import app.data.MetaLoaded
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.findCollectionCatalog
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import kotlinx.coroutines.flow.first
import storage.CatalogRepository
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.toLibraryEntry
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import release.ReleaseDateFilter

/** One row of a collection folder's screen: a source's catalog while it loads, once loaded, or its error. */
data class CatalogRowState(
    val label: String,
    val catalogRow: CatalogRow? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
)

/** A collection folder's screen: its rows, whether unreleased titles are hidden, and how many rows hold titles. */
data class CatalogRowsState(
    val rows: List<CatalogRowState> = emptyList(),
    val hideUnreleased: Boolean = false,
    val loadedRows: Int = 0,
    val rowsVersion: Int = 0,
    /** Whether each title (by libraryItemKey) is on the account's watchlist (SettingsUpdateLambda's last case). */
    val watchlistStatusMap: Map<String, Boolean> = emptyMap(),
    /** The collection and folder shown, which a reload (app.markup.LazyProvider's last kind) loads again. */
    val request: Pair<String, String>? = null,
    /** A message over the rows, cleared when dismissed (FunctionRefDispatcher 24); nothing sets it yet. */
    val message: String? = null,
    /** The collection's view mode (TABBED_GRID shows the folder as tabs), and its show-all tab's title (the folder's) when it has one. */
    val viewMode: FolderViewMode = FolderViewMode.FOLLOW_LAYOUT,
    val allTabLabel: String? = null,
) {
    /**
     * The folder's tabs in the tabbed grid (the first commit's FolderTab): the show-all tab with every source's titles first,
     * then a tab per source.
     */
    val tabs: List<FolderTab>
        get() {
            val tabs = rows.map { FolderTab(it.label, it.catalogRow?.type?.name.orEmpty(), it.catalogRow?.apiType.orEmpty(), null, it.catalogRow, it.isLoading, it.error) }
            val all = allTabLabel ?: return tabs
            val row = rows.firstNotNullOfOrNull { it.catalogRow }?.copy(addonBaseUrl = "", items = rows.flatMap { it.catalogRow?.items.orEmpty() })
            return listOf(FolderTab(all, "", catalogRow = row, isLoading = rows.any { it.isLoading }, isAllTab = true)) + tabs
        }
}

/**
 * A collection folder's screen: each source's catalog as a row, whose pages CatalogRowCollector and
 * CatalogRowUpdater apply; the layout's poster pattern and its unreleased-titles setting shape them.
 * FolderRouteContent (the folder_detail route) shows it.
 */
@HiltViewModel
class CatalogViewModel(
    val context: Context,
    val cardDepthStore: LayoutPreferenceDataStore,
    libraryRepository: LibraryRepository,
    private val collectionsStore: CollectionsStore,
    internal val addonRepository: AddonRepository,
    internal val catalogRepository: CatalogRepository,
    /** The titles of the folder's TMDB sources. */
    private val tmdbLoader: tmdb.TmdbCollectionLoader,
    /** The titles of the folder's Trakt lists. */
    private val traktLists: trakt.TraktListsRepository,
    val trailerRepository: app.media2.TrailerRepository,
    val idResolver: tmdb.TmdbIdResolver,
) : ViewModel() {
    val uiState = MutableStateFlow(CatalogRowsState())

    // The focused title's trailer (SidecarSubtitleTask.loadTrailer; no screen of the folder plays one yet): its video and
    // audio URLs by key, the keys loading and those with none, the key selected and its selection's generation.
    val trailerUrls = MutableStateFlow(emptyMap<String, String>())
    val trailerAudioUrls = MutableStateFlow(emptyMap<String, String>())
    val loadingTrailerKeys: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val failedTrailerKeys: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    var selectedTrailerKey: String? = null
    var trailerGeneration = 0L

    /** A content type as the trailer lookup takes it: TMDB's "tv" is "series". */
    fun normalizedType(type: String) = if (type == "tv") "series" else type

    /** Has the rows drawn again, with what they hold now. */
    fun forceUIProcess() = uiState.update { it.copy(rowsVersion = it.rowsVersion + 1) }

    /** Where focus and scroll stand in the folder's rows (CatalogStateAdapter kind 0), and in its second list (kind 1; nothing reads it). */
    val focusStateFlow = MutableStateFlow(app.home.CatalogScrollState())
    val secondaryFocusStateFlow = MutableStateFlow(app.home.CatalogScrollState())

    /**
     * Shows the folder [folderId] of the collection [collectionId]: a row per source, named by the
     * source; an addon catalog's first page fills its row (loadRow), a source whose addon
     * is not installed shows the error; a TMDB source's first page fills its row (as CreditsFetcher kind 9 loads it), and
     * a Trakt list's titles fill its row. Other sources keep their name alone.
     */
    fun load(collectionId: String, folderId: String) = viewModelScope.launch {
        val collection = collectionsStore.collections.first().find { it.id == collectionId }
        val folder = collection?.folders?.find { it.id == folderId } ?: return@launch
        uiState.update { it.copy(request = collectionId to folderId, viewMode = collection.viewMode, allTabLabel = folder.title.takeIf { collection.showAllTab }, rows = folder.sources.map { source -> CatalogRowState(source.title.orEmpty(), isLoading = source is AddonCatalogCollectionSource || source is TmdbCollectionSource || source is TraktCollectionSource) }) }
        folder.sources.forEachIndexed { index, source ->
            if (source is TmdbCollectionSource) launch { loadTmdbRow(source, index) }
            // A Trakt list's titles through the first commit's loadTraktList.
            if (source is TraktCollectionSource) launch { app.coroutines2.loadTraktList(CatalogRowCollector(this@CatalogViewModel, index, false, 0), traktLists, source, 1) }
            if (source is AddonCatalogCollectionSource) launch { loadRow(source, index) }
        }
    }

    /**
     * The next page of [row] (the first commit's app.ui.SuspendTask last kind; CatalogRowUpdater variant 1 appends it and
     * clears the row's loading), while the row has more and none is loading.
     */
    fun loadNextPage(row: CatalogRow) {
        val index = uiState.value.rows.indexOfFirst { it.catalogRow == row }
        if (index < 0 || !row.hasMore || row.isLoading) return
        uiState.update { s -> s.copy(rows = s.rows.toMutableList().apply { set(index, this[index].copy(catalogRow = row.copy(isLoading = true))) }) }
        viewModelScope.launch { app.ui.SuspendTask(15, index, row, this@CatalogViewModel)(null) }
    }

    /** Loads the folder of [request] again. */
    fun load(request: Pair<String, String>?) = request?.let { load(it.first, it.second) }

    /** Applies a catalog's load to the row at [index] (CatalogRowCollector). */
    suspend fun applyCatalogResult(index: Int, result: LoadResult<*>) = CatalogRowCollector(this, index, false, 0).emit(result)

    /** The first page of a TMDB source as the row at [index] (the first commit's loadTmdbSource); a failed load shows its error. */
    private suspend fun loadTmdbRow(source: TmdbCollectionSource, index: Int) =
        app.coroutines2.loadTmdbSource(CatalogRowCollector(this, index, false, 0), this, source, 1)

    /** The page [page] of a TMDB source as a row under the source's title; its load by its type runs through the first commit's CreditsFetcher kind 9. */
    suspend fun loadTmdbSource(source: TmdbCollectionSource, page: Int): CatalogRow {
        val result = app.ui.CreditsFetcher(9, page, null, tmdbLoader, source)(null) as tmdb.TmdbEntityRailPageResult
        val type = if (source.mediaType == TmdbCollectionMediaType.TV) ContentType.SERIES else ContentType.MOVIE
        return CatalogRow("tmdb", "TMDB", "", source.sourceKey(), source.manualLabel(), type, items = result.items, hasMore = result.hasMore)
    }

    fun string(id: Int): String = context.getString(id)

    /** Where the folder's titles are saved: the library. */
    val repository = FolderLibrary(libraryRepository, viewModelScope)

    init {
        viewModelScope.launch { cardDepthStore.hideUnreleasedContent.collect { hide -> uiState.update { it.copy(hideUnreleased = hide) } } }
    }

    /** Counts the changes of the rows, for the screen to follow. */
    fun onRowsUpdated() = uiState.update { it.copy(rowsVersion = it.rowsVersion + 1) }

    /** Recounts the rows that hold titles. */
    fun refreshDerivedState() = uiState.update { s -> s.copy(loadedRows = s.rows.count { it.catalogRow?.items?.isNotEmpty() == true }) }
}

internal suspend fun CatalogViewModel.loadRow(source: AddonCatalogCollectionSource, index: Int) {
    val addons = addonRepository.installedAddons.first().enabledAddons()
    val addon = addons.find { it.id == source.addonId } ?: run {
        // The index check leaves the rows unchanged if the list has shrunk below this index.
        uiState.update { it.copy(rows = it.rows.toMutableList().apply { if (index < size) set(index, this[index].copy(catalogRow = null, error = context.getString(R.string.addon_error_not_found))) }) }
        return
    }
    var cat = addon.catalogs.findCollectionCatalog(source.type, source.catalogId)
    // Retries with only the first comma-separated part, e.g. "top,movie" becomes "top".
    if (cat == null) cat = addon.catalogs.findCollectionCatalog(source.type, source.catalogId.split(",")[0])
    var targetA = addon
    // Any other enabled addon may provide the catalog
    if (cat == null) { for (a in addons) { val c = a.catalogs.findCollectionCatalog(source.type, source.catalogId); if (c != null) { cat = c; targetA = a; break } } }

    val state = uiState.value.rows.getOrNull(index)
    val catalogName = cat?.name ?: (state?.label?.takeIf { it.isNotBlank() } ?: source.catalogId)
    val hasSkip = cat?.supportsExtra("skip") ?: false
    // When no catalog was found, pages of 100 are requested.
    val skipStep = cat?.skipStep() ?: 100
    var genre = source.genre
    // A blank genre or "None" in any letter case means no genre filter, so the extra map is empty.
    val extra = if (genre != null) { if (genre.isBlank() || genre.equals("None", true)) genre = null; if (genre != null) mapOf("genre" to genre) else emptyMap() } else emptyMap()

    // Only the first page is requested (skip 0). The addon used may differ from source.addonId
    // when another addon provided the catalog.
    catalogRepository.loadCatalog(
        baseUrl = targetA.baseUrl, addonId = targetA.id, addonName = targetA.displayName, catalogId = source.catalogId,
        catalogName = catalogName, apiType = cat?.apiType ?: source.type, skip = 0, requestLimit = skipStep, extra = extra,
        supportsSkip = hasSkip, source = CatalogKind.COLLECTIONS
    ).collect { result -> applyCatalogResult(index, result) }
}

/** A collection folder's titles saved to the library (a card's long press, FlowCollector3). */
class FolderLibrary(private val library: LibraryRepository, private val scope: CoroutineScope) {
    /** Saves [item], listed by the addon at [addonBaseUrl], to the library (or takes it out when the library holds it). */
    fun saveItem(item: MetaPreview, addonBaseUrl: String) {
        scope.launch { library.addEntry(item.toLibraryEntry().copy(addonBaseUrl = addonBaseUrl)) }
    }
}

/** The same view model under the name that the page loader (CatalogRowUpdater) uses. */
typealias CollectionViewModel = CatalogViewModel

/** [row] without its unreleased titles when [hideUnreleased]; a [loaded] row no longer shows as loading. */
fun filterCatalogRow(row: CatalogRow, hideUnreleased: Boolean, loaded: Boolean): CatalogRow {
    val today = LocalDate.now()
    val items = if (hideUnreleased) row.items.filter { !ReleaseDateFilter.isUnreleased(it, today) } else row.items
    return row.copy(items = items, isLoading = if (loaded) false else row.isLoading)
}
