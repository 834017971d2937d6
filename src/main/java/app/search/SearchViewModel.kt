/*
 * Drives a search screen by keeping one SearchUiState in a MutableStateFlow and changing it from
 * UI events passed to onEvent. A submitted query goes through updateQuery, which calls
 * cancelSearch to raise searchGeneration and then launches searchJob. Results that arrive later
 * are kept only while isCurrentQuery still matches that generation and the trimmed submitted
 * query. Result rows are held in rowsByKey, shown in the order kept in rowKeys, and turned into
 * catalogRows by scheduleRowRefresh, which drops empty rows and can hide unreleased titles. A
 * separate discover section loads browsable catalogs from the enabled addons and pages through
 * their results with startCatalogLoad. Typed text also fetches suggestions per catalog into
 * index-keyed buckets, which are merged and ranked by rankSuggestions.
 */
package app.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.DiscoverSelectionDataStore
import com.sysalin.tv.data.local.IdExpiryStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.SubtitlePreferences
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.nextCatalogSkip
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.HomeStreamSourceSelection
import com.sysalin.tv.domain.model.PluginContentRegistry
import com.sysalin.tv.domain.model.RepositoryType
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.catalogRowStableKey
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.stableKey
import com.sysalin.tv.domain.model.supportsExtra
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.home.DistinctSourceFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.mediaserver.ServerCatalog
import poster.PosterOptions
import release.ReleaseDateFilter
import app.flow.AddonRepository
import app.flow.FlowHelper
import app.flow.WatchProgressRepository
import storage.AddonRepositoryImpl
import storage.CatalogRepository
import java.time.LocalDate
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import app.catalog.CatalogKind
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject

/**
 * Hilt builds this class. All work it launches runs on viewModelScope, so that work is cancelled
 * when the view model is cleared.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val addonRepository: AddonRepository,
    internal val catalogRepository: CatalogRepository,
    internal val metaRepository: FlowHelper,
    internal val discoverSelectionDataStore: DiscoverSelectionDataStore,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    internal val searchHistoryDataStore: SubtitlePreferences,
    internal val watchProgressRepository: WatchProgressRepository,
    watchedSeriesStateHolder: IdExpiryStore,
    internal val posterOptions: PosterOptions,
    private val pluginManager: PluginManager,
    private val serverCatalog: ServerCatalog,
    @ApplicationContext internal val context: Context
) : ViewModel() {

    /**
     * Read once from DistinctSourceFlow.pendingScope in init. Its prefix sets the scope: "plugin:"
     * or "cloudstream:" turns suggestions off in onEvent, and visibleSearchableCatalogs strips
     * "addon:" to pick the one addon to search.
     */
    internal val initialQuery: String?

    internal val mutableState: MutableStateFlow<SearchUiState>

    val state: StateFlow<SearchUiState>

    private var lastPageIndex: Int = -1

    /** Each row's scroll on return: the first commit's name for [rowScrollPositions]. */
    internal var pendingEntries: Map<String, Pair<Int, Int>>
        get() = rowScrollPositions
        set(value) { rowScrollPositions = value }

    /**
     * Replaced as a whole on each emission of watchProgressRepository.inProgressIds.
     */
    private val selectedIdsState: MutableStateFlow<Set<String>>

    val selectedIds: StateFlow<Set<String>>

    /**
     * Exposed straight from the holder's flow rather than copied into this view model's state.
     */
    val watchedSeries: StateFlow<Set<String>>

    /**
     * Holds the row data by stable key, while rowKeys holds the display order. A row can therefore
     * be replaced, for example to flip isLoading, without moving its position.
     */
    internal val rowsByKey = LinkedHashMap<String, CatalogRow>()

    /** The rows loaded so far, by key (rowsByKey); set, it replaces them (a new query clears them). */
    internal var rowCache: Map<String, CatalogRow>
        get() = rowsByKey
        set(value) { rowsByKey.clear(); rowsByKey.putAll(value) }

    /**
     * refreshRows maps each key back through rowsByKey and falls back to the row with the same
     * stableKey already in state. clearRows empties it together with rowsByKey.
     */
    internal val rowKeys = ArrayList<String>()

    /**
     * cancelSearch cancels every job in this list and then resets it to empty.
     */
    internal var activeJobs: List<Job> = emptyList()

    /**
     * A concurrent key set, because completion handlers remove jobs from it while cancelSearch may
     * be iterating over it and clearing it. Iterating a ConcurrentHashMap key set does not throw
     * on concurrent changes.
     */
    val itemJobs: MutableSet<Job> = ConcurrentHashMap.newKeySet()

    /** The focus to restore on return (app.ui.LambdaDispatcher2 kind 19): the row, its item, each row's scroll. */
    var focusedRowKey: String? = null
    var focusedItemIndex: Int = 0
    var rowScrollPositions: Map<String, Pair<Int, Int>> = emptyMap()
    var restoreFocusPending: Boolean = false

    private var pendingQuery: String? = null
    /**
     * Read only by onActiveChanged. While it is false, discover catalogs are not loaded when the
     * discover location changes.
     */
    internal var searchActive = false

    /** Set once a title is opened from the screen: coming back leaves focus where it was instead of on the search field ([restoreFocusPending]). */
    internal var skipInitialFocus: Boolean
        get() = restoreFocusPending
        set(value) { restoreFocusPending = value }

    /** The row and item (-1: the row's header) to focus again on return: the first commit's names for [focusedRowKey] and [focusedItemIndex]. */
    internal var restoreRowKey: String?
        get() = focusedRowKey
        set(value) { focusedRowKey = value }
    internal var restoreItemIndex: Int
        get() = focusedItemIndex
        set(value) { focusedItemIndex = value }

    /**
     * The trimmed query of the search in progress. updateQuery does nothing when the new query
     * equals it and searchJob is still active. cancelSearch resets it to null, so a retry always
     * starts a new search.
     */
    internal var lastQuery: String? = null

    /**
     * cancelSearch raises this by one each time. Async work captures the value at launch and drops
     * its result when isCurrentQuery sees a different one. Example: search "dune" starts with
     * generation 4, the user types "alien", cancelSearch moves it to 5, and late "dune" rows are
     * ignored.
     */
    internal var searchGeneration: Long = 0

    private var searchJob: Job? = null
    /**
     * startCatalogLoad cancels this job before launching a new one, so only one discover page load
     * runs at a time.
     */
    internal var catalogLoadJob: Job? = null
    /**
     * scheduleRowRefresh cancels the previous refresh before starting the next one.
     */
    internal var rowsRefreshJob: Job? = null

    /**
     * Cancelled on each QueryChanged. updateQuery also cancels it unless keepSuggestions is set.
     */
    private var suggestJob: Job? = null
    private var queryJob: Job? = null
    private var metaJob: Job? = null

    private var selectedAddonId: String? = null
    internal var selectedCatalogKey: String? = null

    /** The layout key of the last search whose catalogs all finished loading. */
    internal var loadedCatalogKey: String? = null

    internal var launchedCatalogCount = 0

    /**
     * clearRows resets this together with the row maps.
     */
    private var rowsLoaded = false

    /**
     * clearRows resets this to 0 together with the row maps.
     */
    private var rowOffset: Int = 0

    /**
     * LoadMoreDiscover sets this to true once no fetched results are waiting to be shown.
     */
    internal var catalogsExhausted = false

    /**
     * Mirrors the hide-unreleased layout preference. refreshRows reads it each time it rebuilds
     * the rows.
     */
    internal var hideUnreleased = false

    /**
     * The state flows are assigned before any collector is launched, because the collectors read
     * and update mutableState.
     */
    init {
        // Reading pendingScope and then setting it to null means the handed-over scope applies to
        // this view model only and is not picked up again later.
        initialQuery = DistinctSourceFlow.pendingScope
        DistinctSourceFlow.pendingScope = null
        // Starts with no query and no rows. Discover is not yet initialized and defaults to type
        // "movie" at page 1. Poster cards default to 126 by 189 dp, a 2:3 ratio, with a 12 dp
        // corner radius.
        val initialState = SearchUiState(
            query = "",
            submittedQuery = "",
            isSearching = false,
            errorMessage = null,
            catalogRows = emptyList(),
            installedAddons = emptyList(),
            discoverLocation = DiscoverLocation.IN_SEARCH,
            discoverInitialized = false,
            discoverLoading = false,
            discoverLoadingMore = false,
            discoverCatalogs = emptyList(),
            selectedDiscoverType = "movie",
            selectedDiscoverCatalogKey = null,
            selectedDiscoverGenre = null,
            discoverResults = emptyList(),
            pendingDiscoverResults = emptyList(),
            discoverHasMore = true,
            discoverPage = 1,
            posterLabelsEnabled = true,
            catalogAddonNameEnabled = true,
            catalogTypeSuffixEnabled = true,
            posterCardWidthDp = 126,
            posterCardHeightDp = 189,
            posterCardCornerRadiusDp = 12,
            recentSearches = emptyList(),
            suggestions = emptyList()
        )
        mutableState = MutableStateFlow(initialState)
        this.state = mutableState.asStateFlow()
        selectedIdsState = MutableStateFlow(emptySet())
        this.selectedIds = selectedIdsState.asStateFlow()
        this.watchedSeries = watchedSeriesStateHolder.watchedSeriesIds
        // Passing viewModelScope ties the poster option work to this view model's lifetime.
        posterOptions.start(viewModelScope)
        viewModelScope.launch {
            layoutPreferenceDataStore.discoverLocation.collect { location ->
                // The first commit's DiscoverStateUpdater 0: discover turned off drops what it loaded.
                DiscoverStateUpdater(this@SearchViewModel, 0)(location)
                // Loaded only while a screen shows this view model (DiscoverStateUpdater2.setActive).
                onActiveChanged()
            }
        }
        // Watch progress, poster labels, poster card metrics, discover, trailer button and recent
        // searches flow in through the collectors.
        for (kind in 0..5) {
            // Six collectors, kinds 0 through 5, each run on its own coroutine so that a flow that
            // never completes does not block the others.
            viewModelScope.launch { SearchCollector(this@SearchViewModel, kind).run() }
        }
        viewModelScope.launch {
            watchProgressRepository.inProgressIds.collect { ids ->
                selectedIdsState.value = ids
            }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.hideUnreleasedContent.collect { hide ->
                hideUnreleased = hide
                // Rebuilding the rows makes a change to the preference apply to rows that are
                // already loaded, not only to later results.
                scheduleRowRefresh()
            }
        }
    }

    /** The stores and values under the names that [SearchCollector] reads and sets. */
    internal val layoutPreferenceStore: LayoutPreferenceDataStore get() = layoutPreferenceDataStore
    internal val searchHistoryStore: SubtitlePreferences get() = searchHistoryDataStore
    internal var watchProgress: List<WatchProgress> = emptyList()
    internal var discoverEnabled = true
    internal var trailerButtonEnabled = true
    internal var initialRefreshDone = false
    internal var refreshCount = 0
    /**
     * Read from the current state, so it stays empty until loadDiscoverCatalogs stores the addons.
     */
    internal val installedAddons: List<Addon> get() = state.value.installedAddons

    /**
     * Lets helper classes change the state through the same atomic update that the view model
     * itself uses.
     */
    internal fun updateState(change: SearchUiState.() -> SearchUiState) = mutableState.update(change)

    internal suspend fun loadAddonCatalogs() = loadDiscoverCatalogs()

    /** Search turned active loads the discover catalogs, unless they are loaded or off. */
    internal fun onActiveChanged() {
        if (searchActive) ensureLoaded()
    }

    /** Runs the current search again (as a retry does), counting the refreshes. */
    internal fun refresh() {
        refreshCount++
        onEvent(SearchEvent.RetrySearch)
    }

    /**
     * prefetchMeta skips any id that is in this set.
     */
    private val requestedMetaIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The single entry point for UI events. Each branch updates the state synchronously and moves
     * slow work onto viewModelScope coroutines.
     */
    fun onEvent(event: SearchEvent) {
        when (event) {
            // Reuses the QueryChanged path with empty text, so the search, rows and suggestions
            // are cleared at once.
            SearchEvent.ClearQuery -> onEvent(SearchEvent.QueryChanged(""))
            is SearchEvent.QueryChanged -> {
                val query = event.query
                // Suggestions are ranked again against the new text straight away. When none of
                // them match, the old list is kept instead of showing nothing until fresh
                // suggestions arrive. Rows are dropped only when the trimmed text is shorter than
                // 2 characters.
                mutableState.update {
                    val trimmed = query.trim()
                    var ranked = rankSuggestions(it.suggestions, trimmed.lowercase(Locale.ROOT))
                    if (ranked.isEmpty()) {
                        ranked = it.suggestions
                    }
                    it.copy(
                        query = query,
                        isSearching = false,
                        errorMessage = null,
                        catalogRows = if (trimmed.length < 2) emptyList() else it.catalogRows,
                        suggestions = ranked
                    )
                }
                // Runs before any new search starts, so results of the previous query already in
                // flight are discarded.
                cancelSearch()
                queryJob?.cancel()
                val trimmedQuery = query.trim()
                // Queries of 2 or more characters run in queryJob after 350 ms (SearchDebounceCoroutine 0), so the next
                // keystroke or a submit can cancel them. Shorter ones run inline, so rows are cleared at once.
                if (trimmedQuery.length >= 2) {
                    queryJob = viewModelScope.launch { SearchDebounceCoroutine(this@SearchViewModel, query, 0).execute() }
                } else {
                    updateQuery(query)
                }
                suggestJob?.cancel()
                if (trimmedQuery.length < 2) {
                    mutableState.update { it.copy(suggestions = emptyList()) }
                } else if (initialQuery?.startsWith("plugin:") == true ||
                    initialQuery?.startsWith("cloudstream:") == true
                ) {
                    // Plugin-scoped searches offer no suggestions.
                    mutableState.update { it.copy(suggestions = emptyList()) }
                } else if (trimmedQuery != mutableState.value.submittedQuery.trim() ||
                    mutableState.value.catalogRows.isEmpty()
                ) {
                    suggestJob = viewModelScope.launch {
                        val catalogs = visibleSearchableCatalogs(fetchEnabledAddons())
                        // Keyed by catalog index so the merge follows catalog order; each catalog's titles rank
                        // the suggestions again as they come (searchCatalog).
                        val buckets = ConcurrentHashMap<Int, List<String>>()
                        // Each catalog runs in a child coroutine of suggestJob, so cancelling
                        // suggestJob stops every catalog fetch.
                        catalogs.forEachIndexed { index, (addon, catalog) ->
                            launch { searchCatalog(addon, catalog, trimmedQuery, buckets, index, catalogs.indices.toList(), trimmedQuery.lowercase(Locale.ROOT)) }
                        }
                    }
                }
            }

            // Cancelling queryJob stops the pending delayed search, so submitting does not run the
            // same query twice.
            SearchEvent.SubmitSearch -> {
                queryJob?.cancel()
                updateQuery(mutableState.value.query, saveToHistory = true)
            }

            SearchEvent.SaveRecentSearch -> {
                val value = mutableState.value
                // Uses the typed text when nothing has been submitted yet.
                var query = value.submittedQuery.trim()
                if (query.isBlank()) {
                    query = value.query.trim()
                }
                // The same 2-character minimum that searches use.
                if (query.length >= 2) {
                    // Only remember the query once it produced real (non-placeholder) results.
                    val hasResults = value.catalogRows.any { row ->
                        row.items.any { !it.id.startsWith("__placeholder_") }
                    } || rowsByKey.values.any { row ->
                        row.items.any { !it.id.startsWith("__placeholder_") }
                    }
                    if (hasResults) {
                        viewModelScope.launch { SearchDebounceCoroutine(this@SearchViewModel, query, 1).execute() }
                    }
                }
            }

            SearchEvent.ClearRecentSearches -> {
                viewModelScope.launch { searchHistoryDataStore.clear() }
            }

            is SearchEvent.RemoveRecentSearch -> {
                val query = event.query
                viewModelScope.launch { searchHistoryDataStore.remove(query) }
            }

            is SearchEvent.LoadMoreCatalog -> {
                // Finds the row by addon id, api type and catalog id. If none matches, for example
                // because a new query cleared the rows, the event is ignored.
                val (key, row) = rowsByKey.entries
                    .firstOrNull { (_, row) ->
                        row.addonId == event.addonId && row.apiType == event.type && row.catalogId == event.catalogId
                    }
                    ?.let { it.key to it.value }
                    ?: return
                // Prevents duplicate page requests: a row that is already loading, or has no more
                // pages, is left alone.
                if (!row.isLoading && row.hasMore) {
                    // Captured before launching so that finishRowLoad and the collector can tell
                    // whether the query has since been replaced.
                    val generation = searchGeneration
                    val query = state.value.submittedQuery.trim()
                    if (query.isBlank()) {
                        return
                    }
                    // The row is marked as loading before the launch, so a second event in the
                    // meantime hits the guard above. The refresh shows the loading state.
                    rowsByKey[key] = row.copy(isLoading = true)
                    scheduleRowRefresh()
                    val job = viewModelScope.launch {
                        // The next page's results go through the first commit's CatalogPageCollector: a page for a
                        // superseded query is discarded, one for the current query merges into the row.
                        catalogRepository.loadCatalog(row.addonBaseUrl, event.addonId, row.addonName, event.catalogId, row.catalogName,
                            row.apiType, row.nextCatalogSkip(), row.skipStep, row.extraArgs + mapOf("search" to query), row.supportsSkip,
                            CatalogKind.SEARCH).collect(CatalogPageCollector(generation, query, key, this@SearchViewModel))
                        // Runs only after the flow completes normally. If collection throws or is
                        // cancelled, this line is not reached.
                        finishRowLoad(generation, key, query)
                    }
                    // Tracked so cancelSearch can cancel it; the completion handler (app.player.ActionLambda kind 16)
                    // removes finished jobs from the set.
                    itemJobs.add(job)
                    job.invokeOnCompletion(app.player.ActionLambda(this@SearchViewModel, job, 16) as (Throwable?) -> Unit)
                }
            }

            is SearchEvent.SelectDiscoverType -> {
                // Keeps the current catalog if it has the new type, otherwise takes the first
                // catalog of that type. If there is none, the key becomes null and
                // startCatalogLoad returns without loading anything.
                val type = event.type
                val catalogs = mutableState.value.discoverCatalogs
                val currentKey = mutableState.value.selectedDiscoverCatalogKey
                val catalogsOfType = catalogs.filter { it.type == type }
                val catalog = catalogsOfType.firstOrNull { it.key == currentKey } ?: catalogsOfType.firstOrNull()
                mutableState.update {
                    it.copy(
                        selectedDiscoverType = type,
                        selectedDiscoverCatalogKey = catalog?.key,
                        selectedDiscoverGenre = null,
                        discoverResults = emptyList(),
                        pendingDiscoverResults = emptyList(),
                        discoverHasMore = true,
                        discoverPage = 1
                    )
                }
                if (catalog != null) {
                    // The selection is saved in the background so the next loadDiscoverCatalogs
                    // restores it first.
                    viewModelScope.launch { discoverSelectionDataStore.setSelectedCatalogKey(catalog.key) }
                }
                // force = true starts again from page 1 and replaces the results.
                startCatalogLoad(true)
            }

            is SearchEvent.SelectDiscoverCatalog -> {
                // An unknown catalog key is ignored.
                val catalog = mutableState.value.discoverCatalogs.firstOrNull { it.key == event.catalogKey } ?: return
                mutableState.update {
                    it.copy(
                        selectedDiscoverType = catalog.type,
                        selectedDiscoverCatalogKey = catalog.key,
                        selectedDiscoverGenre = null,
                        discoverResults = emptyList(),
                        pendingDiscoverResults = emptyList(),
                        discoverHasMore = true,
                        discoverPage = 1
                    )
                }
                viewModelScope.launch { discoverSelectionDataStore.setSelectedCatalogKey(catalog.key) }
                startCatalogLoad(true)
            }

            is SearchEvent.SelectDiscoverGenre -> {
                val genre = event.genre
                // Any genre, including null, clears the current results and restarts paging at
                // page 1.
                mutableState.update {
                    it.copy(
                        selectedDiscoverGenre = genre,
                        discoverResults = emptyList(),
                        pendingDiscoverResults = emptyList(),
                        discoverHasMore = true,
                        discoverPage = 1
                    )
                }
                startCatalogLoad(true)
            }

            SearchEvent.LoadMoreDiscover -> {
                // Results that were already fetched are shown first; a new page is requested only
                // when none are waiting. Example: 120 pending results show 50 and leave 70, then
                // 50 and leave 20, then the last 20.
                if (mutableState.value.pendingDiscoverResults.isNotEmpty()) {
                    val pending = mutableState.value.pendingDiscoverResults
                    if (pending.isNotEmpty()) {
                        // Reveal already fetched results in batches of 50.
                        val nextBatch = pending.take(50)
                        val remaining = pending.drop(50)
                        mutableState.update {
                            it.copy(
                                discoverResults = it.discoverResults + nextBatch,
                                pendingDiscoverResults = remaining
                            )
                        }
                    }
                } else {
                    catalogsExhausted = true
                    val value = mutableState.value
                    // A network page is requested only while the search text is empty, more pages
                    // are expected, no load is running and nothing is waiting to be shown.
                    if (value.query.trim().isEmpty() && value.discoverHasMore && !value.discoverLoadingMore &&
                        value.pendingDiscoverResults.isEmpty()
                    ) {
                        startCatalogLoad(false)
                    }
                }
            }

            SearchEvent.RetrySearch -> {
                // The addon and catalog selections are cleared so the retry searches without them.
                selectedAddonId = null
                selectedCatalogKey = null
                // Resets lastQuery before updateQuery runs, so the same-query guard there cannot
                // skip the retry.
                cancelSearch()
                val submitted = state.value.submittedQuery
                updateQuery(if (submitted.isBlank()) state.value.query else submitted)
            }
        }
    }

    /**
     * Does not change state.catalogRows; each caller updates that itself.
     */
    fun clearRows() {
        rowsByKey.clear()
        rowKeys.clear()
        rowsLoaded = false
        rowOffset = 0
    }

    /**
     * Each call rebuilds catalogRows from rowsByKey and rowKeys in a new coroutine and cancels any
     * earlier refresh that has not finished.
     */
    fun scheduleRowRefresh() {
        rowsRefreshJob?.cancel()
        rowsRefreshJob = viewModelScope.launch { refreshRows() }
    }

    /**
     * Invalidates all work tied to the current query. Raising the generation makes isCurrentQuery
     * false for everything already launched, including work that ignores cancellation, and every
     * tracked job is also cancelled.
     */
    fun cancelSearch() {
        searchGeneration++
        searchJob?.cancel()
        searchJob = null
        for (j in activeJobs) {
            j.cancel()
        }
        activeJobs = emptyList()
        for (it in itemJobs) {
            it.cancel()
        }
        itemJobs.clear()
        lastQuery = null
    }

    /**
     * Does nothing when discover is OFF, already initialized or currently loading, so repeated
     * calls start at most one load.
     */
    fun ensureLoaded() {
        val value: SearchUiState = mutableState.value
        if (value.discoverLocation === DiscoverLocation.OFF || value.discoverInitialized || value.discoverLoading) {
            return
        }
        // The first commit's SearchCollector kind 7 loads them.
        viewModelScope.launch { SearchCollector(this@SearchViewModel, 7).run() }
    }

    /**
     * force = true loads page 1 and replaces the results; force = false loads discoverPage + 1 and
     * appends it. Example: at discoverPage 3, a non-forced call loads page 4. discoverHasMore
     * becomes false as soon as a page comes back empty.
     */
    fun startCatalogLoad(force: Boolean) {
        catalogLoadJob?.cancel()
        catalogLoadJob = viewModelScope.launch {
            // Read inside the coroutine, so it sees the selection the caller has just written with
            // update.
            val current = mutableState.value
            val catalog = current.discoverCatalogs.firstOrNull { it.key == current.selectedDiscoverCatalogKey }
                ?: return@launch
            val page = if (force) 1 else current.discoverPage + 1
            val items = catalogRepository.loadDiscoverPage(catalog, current.selectedDiscoverGenre, page)
            mutableState.update {
                it.copy(
                    discoverResults = if (force) items else it.discoverResults + items,
                    discoverHasMore = items.isNotEmpty(),
                    discoverPage = page
                )
            }
        }
    }

    /**
     * Both parts must match. Example: work started at generation 5 for "dune" stays current only
     * while searchGeneration is still 5 and submittedQuery trims to "dune".
     */
    fun isCurrentQuery(searchGeneration: Long, query: String): Boolean =
        searchGeneration == this.searchGeneration && state.value.submittedQuery.trim() == query

    /** A focused title's meta is prefetched (SwitchingFunction2 kind 15). */
    val itemActions = app.library.ui.MetaPrefetchActions(::prefetchMeta)

    /**
     * Blank ids and ids in requestedMetaIds are skipped. Each call cancels the previous metaJob,
     * so moving focus quickly leaves only the latest request running. The collect call has no
     * action and only drains the flow.
     */
    fun prefetchMeta(id: String, type: String) {
        if (!id.isBlank() && !requestedMetaIds.contains(id)) {
            metaJob?.cancel()
            metaJob = viewModelScope.launch {
                FlowHelper.collectFlow(this@SearchViewModel.metaRepository, type, id).collect()
            }
        }
    }

    /**
     * Unknown ids are ignored. Otherwise the item's own source is selected under its repository
     * id, with true passed as the selection's third value.
     */
    fun selectItemSource(itemId: String) {
        val registry = PluginContentRegistry
        val item = registry.getItem(itemId) ?: return
        val source = item.content.source
        registry.selectStreamSource(
            itemId,
            HomeStreamSourceSelection(
                source, source.repositoryId, true
            )
        )
    }

    /**
     * Done in one atomic update, so another update cannot land between reading the rows and
     * writing them back.
     */
    private fun refreshRows() {
        mutableState.update { value ->
            val rows = rowKeys.map { key ->
                rowsByKey[key] ?: value.catalogRows.firstOrNull { it.stableKey() == key }
            }
            // Loading placeholder rows stay visible even though they hold no real items.
            val visibleRows = rows.filterNotNull().filter { row ->
                (row.isLoading && row.items.firstOrNull()?.id?.startsWith("__placeholder_") == true) ||
                    row.items.isNotEmpty()
            }
            // LocalDate.now() is read on each rebuild, so the same rows can filter differently on
            // a later day. Placeholder rows that are still loading are left unfiltered so a
            // loading row is never hidden.
            val result = if (hideUnreleased) {
                val today = LocalDate.now()
                visibleRows.map { row ->
                    if (row.isLoading && row.items.firstOrNull()?.id?.startsWith("__placeholder_") == true) {
                        row
                    } else {
                        ReleaseDateFilter.filterUnreleased(row, today)
                    }
                }
            } else {
                visibleRows
            }
            value.copy(catalogRows = result)
        }
    }

    /**
     * A query shorter than 2 characters after trimming ends any search, resets the rows and
     * selections, and makes sure discover is loaded. Example: " a " trims to "a", so
     * submittedQuery becomes "". A longer query starts a new search unless the same one is still
     * running.
     */
    internal fun updateQuery(rawQuery: String, saveToHistory: Boolean = false, keepSuggestions: Boolean = false) {
        val trimmedQuery = rawQuery.trim()
        if (!keepSuggestions) {
            suggestJob?.cancel()
        }
        mutableState.update {
            it.copy(
                query = rawQuery,
                submittedQuery = trimmedQuery.takeIf { q -> q.length >= 2 } ?: "",
                suggestions = if (keepSuggestions) it.suggestions else emptyList()
            )
        }
        if (trimmedQuery.length < 2) {
            cancelSearch()
            rowsRefreshJob?.cancel()
            clearRows()
            selectedAddonId = null
            selectedCatalogKey = null
            mutableState.update { it.copy(isSearching = false, errorMessage = null, catalogRows = emptyList()) }
            ensureLoaded()
            return
        }
        // Example: submitting "dune" while a "dune" search is still active does nothing.
        if (lastQuery == trimmedQuery && searchJob?.isActive == true) {
            return
        }
        cancelSearch()
        // Captured after cancelSearch, so it holds the new generation that this search owns.
        val generation = searchGeneration
        lastQuery = trimmedQuery
        searchJob = viewModelScope.launch {
            // The plugin scope, the placeholder rows and one search per catalog (children of
            // searchJob, so cancelling searchJob cancels them too) run in catalogSearchLambda.
            catalogSearchLambda(this, generation, trimmedQuery, false)
            // A superseded search does not save history.
            if (!isCurrentQuery(generation, trimmedQuery)) return@launch
            // History is saved only when at least one row was stored.
            if (saveToHistory && rowsByKey.isNotEmpty()) {
                SearchDebounceCoroutine(this@SearchViewModel, trimmedQuery, 2).execute()
            }
        }
    }

    /**
     * Scores each candidate and drops the rest: 0 for an exact match, 1 for a prefix, 2 for a
     * substring, 3 when a query of at least two words matches word prefixes. The query is expected
     * in lower case. sortedBy is stable, so ties keep their input order, and at most 8 are
     * returned. An empty query matches every non-empty candidate as a prefix.
     */
    fun rankSuggestions(
        candidates: Collection<String>,
        query: String
    ): List<String> {
        val list = ArrayList<Pair<String, Int>>()
        for (candidate in candidates) {
            val lowerCase = candidate.lowercase(Locale.ROOT)
            val score: Int? = if (lowerCase == query) {
                0
            } else if (lowerCase.startsWith(query)) {
                1
            } else if (lowerCase.contains(query)) {
                2
            } else {
                // Example: "wars star" is not a substring of "star wars", but its words "wars" and
                // "star" each prefix a word of the candidate, so it scores 3.
                val queryTokens = NON_ALPHANUMERIC_REGEX.split(query).filter { it.isNotEmpty() }
                if (queryTokens.size >= 2) {
                    val candidateTokens =
                        NON_ALPHANUMERIC_REGEX.split(lowerCase).filterTo(ArrayList()) { it.isNotEmpty() }
                    // Each query token has to prefix a distinct word of the candidate.
                    val allMatched = queryTokens.all { token ->
                        val index = candidateTokens.indexOfFirst { it.startsWith(token) }
                        if (index >= 0) {
                            // Removing the matched word is what keeps the matches distinct.
                            // Example: the query "the the" matches "The Matrix" once and then
                            // fails.
                            candidateTokens.removeAt(index)
                        }
                        index >= 0
                    }
                    if (allMatched) 3 else null
                } else {
                    null
                }
            }
            if (score != null) {
                list.add(candidate to score)
            }
        }
        return list.sortedBy { it.second }.map { it.first }.take(8)
    }

    /**
     * Does nothing while discover is OFF. It sets discoverLoading, reads the addons, builds one
     * DiscoverCatalog per browsable catalog, restores the selection and loads page 1.
     */
    private suspend fun loadDiscoverCatalogs() {
        if (mutableState.value.discoverLocation == DiscoverLocation.OFF) {
            return
        }
        mutableState.update { it.copy(discoverLoading = true) }
        val addons: List<Addon>
        try {
            addons = fetchEnabledAddons()
        } catch (e: Exception) {
            // A failure to read the addons still marks discover as initialized and ends loading,
            // so ensureLoaded will not try again.
            mutableState.update { it.copy(discoverInitialized = true, discoverLoading = false) }
            return
        }
        // Catalogs that cannot be browsed without a search term are left out.
        val catalogs = addons.flatMap { addon ->
            addon.catalogs
                .filter { catalog ->
                    !catalog.supportsExtra("search") ||
                        catalog.extra.none { it.name.equals("search", ignoreCase = true) && it.isRequired }
                }
                .map { catalog ->
                    val genres = catalog.extra
                        .firstOrNull { it.name.equals("genre", ignoreCase = true) }
                        ?.options ?: emptyList()
                    DiscoverCatalog(
                        catalogRowLegacyKey(addon.id, catalog.apiType, catalog.id),
                        addon.id,
                        addon.displayName,
                        addon.baseUrl,
                        catalog.id,
                        catalog.name,
                        catalog.apiType,
                        genres,
                        catalog.supportsExtra("skip"),
                        catalog.skipStep()
                    )
                }
        }
        val savedKey = discoverSelectionDataStore.getSelectedCatalogKey()
        val currentKey = mutableState.value.selectedDiscoverCatalogKey
        // The selection is chosen in this order: the saved key, then the current key, then the
        // first catalog. The type falls back to "movie" when there are no catalogs.
        val selected = catalogs.firstOrNull { it.key == savedKey }
            ?: catalogs.firstOrNull { it.key == currentKey }
            ?: catalogs.firstOrNull()
        val type = selected?.type ?: "movie"
        mutableState.update {
            it.copy(
                installedAddons = addons,
                discoverInitialized = true,
                discoverLoading = false,
                discoverCatalogs = catalogs,
                selectedDiscoverType = type,
                selectedDiscoverCatalogKey = selected?.key,
                selectedDiscoverGenre = null,
                discoverResults = emptyList(),
                pendingDiscoverResults = emptyList(),
                discoverHasMore = true,
                discoverPage = 1
            )
        }
        if (selected != null) {
            viewModelScope.launch { discoverSelectionDataStore.setSelectedCatalogKey(selected.key) }
        }
        // With no catalog selected, this load finds no catalog and changes nothing.
        startCatalogLoad(true)
    }

    /**
     * Returns the enabled installed addons followed by the server catalog addons, each taken from
     * the first emission of its flow. The installed list is read through AddonRepositoryImpl.
     */
    suspend fun fetchEnabledAddons(): List<Addon> {
        val addons = (addonRepository as AddonRepositoryImpl).installedAddons.first().enabledAddons()
        return addons + serverCatalog.addons.first()
    }

    /**
     * Searches one plugin. "plugin:<id>" matches a scraper id exactly. "cloudstream:<target>"
     * picks the longest scraper id that, followed by a colon, prefixes the target. Example: for
     * "cloudstream:a:b:x", with scrapers "a" and "a:b", the scraper "a:b" wins.
     */
    internal suspend fun runSearch(query: String, searchGeneration: Long, scope: String, saveToHistory: Boolean) {
        mutableState.update { it.copy(isSearching = true, errorMessage = null, catalogRows = emptyList()) }
        clearRows()
        val scrapers = pluginManager.enabledScrapers.first()
        val scraper: ScraperInfo? = if (scope.startsWith("plugin:")) {
            val scraperId = scope.removePrefix("plugin:")
            scrapers.firstOrNull { it.id == scraperId }
        } else if (scope.startsWith("cloudstream:")) {
            val target = scope.removePrefix("cloudstream:")
            // The most specific (longest) matching scraper id wins.
            scrapers.asSequence()
                .filter { target.startsWith("${it.id}:") }
                .maxByOrNull { it.id.length }
        } else {
            null
        }
        // A missing scraper, or a query that was replaced while the scrapers were read, ends with
        // the no-catalogs error message.
        if (scraper == null || !isCurrentQuery(searchGeneration, query)) {
            mutableState.update {
                it.copy(isSearching = false, errorMessage = context.getString(R.string.search_error_no_catalogs))
            }
            return
        }
        // SYSALIN_JS scrapers run the search directly. Other scrapers need an external request
        // whose "cloudstream:scraperId:providerKey" string equals the scope exactly; without one,
        // the search returns no rows.
        val rows: List<CatalogRow> = if (scraper.type == RepositoryType.SYSALIN_JS) {
            val page = pluginManager.executeSearch(scraper, query)
            // Results are put in PluginContentRegistry, where selectItemSource looks items up.
            PluginContentRegistry.put(page.items)
            // Results are grouped by content type into one row per type. The type is part of
            // catalogId, so each row gets its own key.
            page.items.groupBy { it.content.type }.map { (type, items) ->
                CatalogRow(
                    addonId = "plugin:${scraper.id}",
                    addonName = scraper.name,
                    addonBaseUrl = "",
                    catalogId = "search:${type.toApiString()}",
                    catalogName = scraper.name,
                    type = type,
                    items = items.map { it.toMetaPreview() },
                    pluginSource = items.firstOrNull()?.content?.source
                )
            }
        } else {
            val request = pluginManager.externalCatalogRequests(scraper).firstOrNull {
                scope == "cloudstream:" + it.source.scraperId + ":" + it.source.providerKey
            }
            if (request == null) {
                emptyList()
            } else {
                val page = pluginManager.executeExternalSearch(request.source, query)
                PluginContentRegistry.put(page.items)
                page.items.groupBy { it.content.type }.map { (type, items) ->
                    CatalogRow(
                        addonId = "plugin:${scraper.id}",
                        addonName = scraper.name,
                        addonBaseUrl = "",
                        catalogId = "search:${request.source.providerKey}:${type.toApiString()}",
                        catalogName = scraper.name,
                        type = type,
                        items = items.map { it.toMetaPreview() },
                        pluginSource = request.source
                    )
                }
            }
        }
        val nonEmptyRows = rows.filter { it.items.isNotEmpty() }
        // The plugin call can take a while, so the query is checked again and the rows are dropped
        // if it was replaced meanwhile.
        if (!isCurrentQuery(searchGeneration, query)) {
            return
        }
        // Storing the rows in rowsByKey and rowKeys lets later refreshes and SaveRecentSearch see
        // them.
        for (row in nonEmptyRows) {
            val key = row.stableKey()
            rowKeys.add(key)
            rowsByKey[key] = row
        }
        mutableState.update { it.copy(isSearching = false, catalogRows = nonEmptyRows) }
        if (!saveToHistory || nonEmptyRows.isEmpty()) {
            return
        }
        SearchDebounceCoroutine(this, query, 3).execute()
    }

    /** Searches one catalog (the first commit's IndexingJob.collectSearch): a row for the current query takes its place among the rows. */
    internal suspend fun runCatalogSearch(addon: Addon, catalog: CatalogDescriptor, query: String, requestToken: Long) =
        app.privavia.IndexingJob.collectSearch(this, requestToken, query, addon, catalog)

    /** Searches every catalog of the current layout again for [query]. */
    internal suspend fun refreshCatalogRows(query: String) {
        // The generation is captured once and passed to every catalog search as its token. The
        // searches are launched on viewModelScope, not as children of the caller, so cancelling
        // the caller stops the joinAll wait but not the searches.
        val generation = searchGeneration
        visibleSearchableCatalogs(fetchEnabledAddons())
            .map { (addon, catalog) -> viewModelScope.launch { runCatalogSearch(addon, catalog, query, generation) } }
            .joinAll()
    }

    internal suspend fun reloadCatalogRows(query: String) = refreshCatalogRows(query)

    /**
     * Clears the loading flag only for the current query and only for a row that is still loading.
     * A row that was replaced or removed meanwhile is left alone.
     */
    internal fun finishRowLoad(searchGeneration: Long, key: String, query: String) {
        if (isCurrentQuery(searchGeneration, query)) {
            val row = rowsByKey[key]
            if (row != null && row.isLoading) {
                rowsByKey[key] = row.copy(isLoading = false)
                scheduleRowRefresh()
            }
        }
    }

    internal fun visibleSearchableCatalogs(addons: List<Addon>): List<Pair<Addon, CatalogDescriptor>> {
        val targetAddonId = initialQuery?.removePrefix("addon:")
        val filteredAddons = if (targetAddonId != null) {
            addons.filter { it.id == targetAddonId }
        } else {
            addons
        }
        // A catalog qualifies when it supports the search extra and requires no other extra.
        // Example: a catalog that requires genre is left out.
        return filteredAddons.flatMap { addon ->
            addon.catalogs
                .filter { catalog ->
                    catalog.supportsExtra("search") &&
                        catalog.extra.none { it.isRequired && !it.name.equals("search", ignoreCase = true) }
                }
                .map { addon to it }
        }
    }

    // Interleaves the per-addon title lists so every addon contributes in turn.
    internal fun mergeByIndex(buckets: ConcurrentHashMap<Int, List<String>>, addonCount: Int): List<String> {
        // Missing bucket indexes are skipped. Titles are taken by position, one from each bucket
        // in turn, and a repeated title keeps its first place. Example: {0: [a, b, c], 1: [d]}
        // with count 3 gives [a, d, b, c].
        val orderedBuckets = (0 until addonCount).mapNotNull { index -> buckets[index] }
        val merged = LinkedHashSet<String>()
        val maxSize = orderedBuckets.maxOfOrNull { it.size } ?: 0
        for (position in 0 until maxSize) {
            for (bucket in orderedBuckets) {
                bucket.getOrNull(position)?.let(merged::add)
            }
        }
        return merged.toList()
    }

    /** A searchable catalog's row key. */
    internal val Pair<Addon, CatalogDescriptor>.stableKey: String
        get() = catalogRowStableKey(first.id, first.baseUrl, second.apiType, second.id)

    companion object {
        // Matches runs of characters that are neither Unicode letters nor digits, so splitting on
        // it yields words. Example: "spider-man: no way" gives [spider, man, no, way].
        val NON_ALPHANUMERIC_REGEX: Regex = Regex("[^\\p{L}\\p{N}]+")
        /** [updateQuery] with its flags left at their defaults ([mask] is the call's default-argument mask; SearchDebounceCoroutine kind 0). */
        fun updateQuery(viewModel: SearchViewModel, query: String, mask: Int) = viewModel.updateQuery(query)
    }
}

/**
 * Loads the first page (skip 0, step 100) of one catalog with only the search extra, and passes
 * each emission to PreviewNameCollector. onEvent passes the bucket map as limit, the catalog's
 * index as title, all indices as originalTitle, and the lowercased query as name.
 */
internal suspend fun SearchViewModel.searchCatalog(
    item: Addon,
    candidate: CatalogDescriptor,
    query: String,
    limit: ConcurrentHashMap<Int, List<String>>,
    title: Int,
    originalTitle: List<Int>,
    name: String,
) {
    try {
        val results = catalogRepository.loadCatalog(
            item.baseUrl,
            item.id,
            item.displayName,
            candidate.id,
            candidate.name,
            candidate.apiType,
            0,
            100,
            mapOf("search" to query),
            false,
            CatalogKind.SEARCH,
        )
        results.collect(PreviewNameCollector(this, query, limit, title, originalTitle, name))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A failing catalog is skipped; the other catalogs keep searching.
    }
}
