package app.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.MetaRepository
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.data.local.ContinueWatchingCache
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LocalWatchProgress
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import util.libraryItemKey
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import android.os.SystemClock
import app.catalog.CatalogKind
import app.data.MetaError
import app.data.MetaLoaded
import app.home2.loadCatalog
import app.home2.rebuildHomeContent
import app.home2.refreshCatalogsInPlace
import app.home2.updateHomeRows
import app.home2.reloadHomeCatalogs
import app.home2.updateContinueWatching
import app.home2.loadExternalCatalog
import home.registerCatalogJob
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import com.sysalin.tv.domain.model.PluginCatalogDescriptor
import com.sysalin.tv.domain.model.PluginContentRegistry
import com.sysalin.tv.domain.model.hasNextPageAfter
import com.sysalin.tv.domain.model.mergePluginCatalogPage
import com.sysalin.tv.domain.model.stableKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.getAndUpdate
import home.CatalogPlaceholder
import home.catalogKey
import home.pluginCatalogKey
import home.updateInstalledAddons
import com.sysalin.tv.domain.model.HomeCatalogSelection
import com.sysalin.tv.domain.model.HomeCatalogSelections
import com.sysalin.tv.domain.model.HomeStreamSelection
import com.sysalin.tv.domain.model.HomeStreamSourceSelection
import com.sysalin.tv.domain.model.PluginCapabilities
import com.sysalin.tv.domain.model.PluginPlaybackSource
import com.sysalin.tv.domain.model.PluginSourceRef
import com.sysalin.tv.domain.model.RepositoryType
import com.sysalin.tv.domain.model.forStreamSource
import meta.MetaKeys
import profile.ProfileManager
import storage.CatalogRepository

/**
 * The home screen's view model: it holds the screen's state and the repositories its logic reads.
 * The logic itself stands in app.home, app.home2 and app.home3 as extension functions on it.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    val addonRepository: AddonRepository,
    val catalogRepository: CatalogRepository,
    val metaRepository: MetaRepository,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val watchProgressRepository: WatchProgressRepository,
    val profileManager: ProfileManager,
    val pluginManager: PluginManager,
    val continueWatchingCache: ContinueWatchingCache,
    val watchedItemsPreferences: WatchedItemsPreferences,
    @ApplicationContext val appContext: Context,
    val collectionsStore: CollectionsStore,
    val libraryRepository: app.data.LibraryRepository,
    val watchedSeriesStateHolder: com.sysalin.tv.data.local.IdExpiryStore,
    // The recent searches' store and the Trakt settings' store, which SuspendStoreLambda writes.
    val homeCatalogSelectionDataStore: com.sysalin.tv.data.local.SubtitlePreferences,
    val traktSettingsDataStore: com.sysalin.tv.data.local.DelayPreference,
    // TMDB's episode details for the continue-watching cards (PairLookupLambda).
    val tmdbMetadataService: tmdb.TmdbMetadataService = tmdb.TmdbMetadataService(),
    // The account's startup sync, after each of which home loads again (HomeCollectorStarter kind 2).
    val startupSyncService: app.sync.ProfileSyncScope? = null,
    // The sign-in notices' store (ScreenStateCollector mode 5 shows a lost sign-in and clears its flag).
    val authSessionDataStore: com.sysalin.tv.data.local.AuthSessionDataStore = com.sysalin.tv.data.local.AuthSessionDataStore(appContext),
    // The TMDB settings and id lookup that the focused card's enrichment reads (PreviewLoader).
    val tmdbSettingsRepository: com.sysalin.tv.data.local.TmdbSettingsDataStore = com.sysalin.tv.data.local.TmdbSettingsDataStore(),
    val tmdbIdResolver: tmdb.TmdbIdResolver,
    // IMDb's episode ratings for the continue-watching entries (ContinueWatchingEnrichLambda).
    val imdbEpisodeRatingsRepository: ImdbEpisodeRatingsRepository? = null,
    // The focused card's trailer lookup (BackgroundSyncLambda kind 1).
    val trailerService: app.media2.TrailerRepository? = null,
) : ViewModel() {

    /** The device's sync store, whose removed titles continue watching leaves out (BackgroundSyncLambda kind 0). */
    val sqliteSyncManager by lazy { sqlite.SqliteSyncManager(appContext) }
    val _isLoading = MutableStateFlow(false)

    /** The focused card's trailer video and audio URLs by key, and the keys that have none (BackgroundSyncLambda kind 1); home reads the videos. */
    val trailerUrls: MutableMap<String, String> = androidx.compose.runtime.mutableStateMapOf()
    val trailerAudioUrls: MutableMap<String, String> = ConcurrentHashMap()
    val trailerMissing: MutableSet<String> = ConcurrentHashMap.newKeySet()
    fun trailerLanguage(hint: String?): String? = hint

    /** TMDB ids resolved for continue watching, by "type:id". */
    val tmdbIdCache = HashMap<String, String>()

    /** The title whose lists the membership dialog is choosing, and the choice it holds (setLibraryMembership). */
    var pendingLibraryEntry: com.sysalin.tv.domain.model.LibraryEntryInput? = null
    var pendingMembershipChanges: com.sysalin.tv.domain.model.ListMembershipChanges? = null

    @JvmField
    val _uiState = MutableStateFlow(HomeUiState())

    val uiState: MutableStateFlow<HomeUiState> = _uiState

    /** The series' episodes by "series:{id}" or "tv:{id}", as (season, episode) pairs, once a detail has listed them (SuspendTask2 kind 0). */
    val seasonCache = HashMap<String, Set<Pair<Int, Int>>>()

    /** The watched series' ids that home's episode lists were last read for, their aliases then, and when a failed read may be tried again (refreshHomeCatalogs). */
    var previousKeys: Set<String>? = null
    var extraState: Map<String, List<String>> = emptyMap()
    val syncRetryStore = SyncRetryStore()
    /** Where an account's sync and home's progress rows (HomeFlowCombiner variant 0) read the progress, and where that goes (app.ui.SuspendTask2 kind 2). */
    val syncSource: app.data.AddonSyncer get() = watchProgressRepository
    /** The same source under ResumableLambda kind 8's name. */
    val syncer get() = syncSource
    val syncTarget: suspend (Any?) -> Unit = {}

    // What HomeFlowCombiner combines: the library's entries (variant 1) under a filter (none set), and for the progress
    // rows (variant 0) the progress switches (only blurUnwatched stored: the layout settings') and a refresh count.
    val libraryLazy = lazy { libraryRepository.entriesFor(LibrarySourceMode.LOCAL) }
    val libraryFilter = MutableStateFlow<String?>(null)
    val localPrefs = ProgressPreferences()
    val layoutPrefs = localPrefs
    val refreshSignal = MutableStateFlow(0)

    fun uiStateFlow(): MutableStateFlow<HomeUiState> = _uiState

    /** The addons installed when home last loaded its catalogs. */
    var installedAddons: List<Addon> = emptyList()

    /** Read from the layout settings; the continue-watching row is ordered by it. */
    var continueWatchingSortMode: ContinueWatchingSortMode = ContinueWatchingSortMode.RECENT

    /** Item ids that the leading (hero) items take first, in this order. */
    var preferredItemIds: List<String> = emptyList()

    /** Entries waiting to be merged into the shown ones; while any wait, a resume refreshes the catalogs (LifecycleHandler). */
    val pendingEntries = MutableStateFlow<Map<String, Any?>>(emptyMap())

    /** The entries merged from pendingEntries (ScreenStateCollector mode 0). */
    val mergedEntries = MutableStateFlow<Map<String, Any?>>(emptyMap())

    /** The job that keeps the sign-in notice on home (ScreenStateCollector mode 5). */
    var sessionJob: Job? = null

    /** When a resume last refreshed the catalogs (elapsed realtime, ms; LifecycleHandler allows one per 15 minutes). */
    var scrollSyncTime: Long = 0L

    /** The catalog source home shows (its selected catalog's key); HomeCollectJob re-emits it when the shelves change. */
    val activeCatalogSource: String? get() = _uiState.value.selectedCatalogKey

    /** The source that HomeCollectJob last re-emitted after a change of the shelves shown. */
    val emitGateKey = MutableStateFlow<String?>(null)

    // Catalog loading (reloadHomeCatalogs, loadCatalog, refreshCatalogsInPlace in app.home2).

    /** Jobs of the catalog loads in flight; read under their own lock. */
    val activeCatalogJobs: MutableList<Job> = ArrayList()

    /** The installed addons' signature at the last reload; an unchanged set may skip a reload. */
    var lastAddonsSignature: String? = null

    var catalogLoadInProgress: Boolean = false

    var catalogLoadStartedAt: Long = 0L

    /** Bumped by each reload; loads from an earlier reload carry a smaller number. */
    var catalogGeneration: Long = 0L

    /** Catalogs past the eager limit, loaded when their row comes near, by catalog key. */
    val lazyCatalogs = LinkedHashMap<String, Pair<Addon, CatalogDescriptor>>()

    /** The rows shown, by catalog key; read and written under [stateLock]. */
    val stateLock = Any()
    val rowCache = LinkedHashMap<String, CatalogRow>()

    /** Titles of the rows to come, in home order; read and written under the catalog state lock. */
    val catalogPlaceholders: MutableList<CatalogPlaceholder> = ArrayList()

    /** Row keys turned off in the layout settings (LayoutPreferenceDataStore.disabledCatalogKeys). */
    var disabledCatalogKeys: Set<String> = emptySet()


    val expandedCatalogKeys = MutableStateFlow<Set<String>>(emptySet())

    // Hero items and their TMDB enrichment.
    var heroItemIds: List<String> = emptyList()
    var enrichedHeroItems: List<MetaPreview> = emptyList()
    var heroEnrichmentKey: String? = null
    var heroEnrichmentJob: Job? = null

    // Per-item detail and extras fetches for the items on the rows (updateHomeRows).
    var trackedItemKeys: Set<String> = emptySet()
    val itemDetailJobs: MutableMap<String, Job> = LinkedHashMap()
    var itemDetailsJob: Job? = null
    var itemExtrasJob: Job? = null
    var rowItemsSyncJob: Job? = null

    /** Preview ids whose details fetch is under way; each leaves when its job ends (PreviewRemover). */
    @JvmField
    val fetchedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // Catalog load state, reset by each reload (reloadHomeCatalogs).

    fun catalogStateLock(): Any = stateLock

    fun renderedCatalogRows(): MutableMap<String, CatalogRow> = rowCache

    /** The job that builds home's content from the loaded rows (publishCatalogRows). */
    private var contentJob: Job? = null

    fun catalogRowsJob(): Job? = contentJob

    private val heroItemsState = MutableStateFlow<List<MetaPreview>>(emptyList())

    /** The hero items with their details filled in (enrichHeroItems). */
    fun heroItemsFlow(): MutableStateFlow<List<MetaPreview>> = heroItemsState

    fun resetHeroPreview() {
        heroEnrichmentJob?.cancel()
        heroEnrichmentKey = null
    }

    private val catalogItemsByKey = LinkedHashMap<String, List<MetaPreview>>()
    private val pageStates = LinkedHashMap<String, Int>()
    private val failures = LinkedHashMap<String, String>()
    private val requestTimes = LinkedHashMap<String, Long>()
    private val exhaustedKeys = LinkedHashSet<String>()
    private val retryCounts = LinkedHashMap<String, Int>()
    private val catalogKeysLoaded = LinkedHashSet<String>()
    private val pageJobs = LinkedHashMap<String, Job>()
    private var prefetch: Job? = null

    /** The items each catalog row has loaded so far, by catalog key. */
    fun loadedCatalogItems(): MutableMap<String, List<MetaPreview>> = catalogItemsByKey

    /** The skip of each row's next page, by catalog key. */
    fun catalogPageStates(): MutableMap<String, Int> = pageStates

    /** The last error of each catalog that failed to load, by catalog key. */
    fun catalogFailures(): MutableMap<String, String> = failures

    fun catalogRequestTimes(): MutableMap<String, Long> = requestTimes

    /** Rows whose next page is being fetched (ReviewAction takes a row out when its page is in). */
    val loadingKeys = MutableStateFlow<Set<String>>(emptySet())

    /** Rows that have no further page. */
    fun exhaustedCatalogKeys(): MutableSet<String> = exhaustedKeys

    fun catalogRetryCounts(): MutableMap<String, Int> = retryCounts

    /** Catalogs whose first page has arrived in this reload. */
    fun loadedCatalogKeys(): MutableSet<String> = catalogKeysLoaded

    fun prefetchJob(): Job? = prefetch

    fun resetPagination() {
        pageJobs.values.forEach { it.cancel() }
        pageJobs.clear()
    }

    fun resetPrefetch() {
        prefetch = null
    }

    /** New rows: focus starts again at the top instead of going back to where it was. */
    fun resetFocusRestore() {
        classicFocusState.value = HomeFocusState()
        gridFocusState.value = GridFocusState()
    }

    /** The modern layout's preview (and its trailer) follows the focused item; none is focused now. */
    fun resetTrailerPreview() {
        modernFocusedKey.value = null
        modernFocusedPreview.value = null
    }

    /** The catalog picked in home's catalog menu (HomeCatalogSelections.selectCatalog), and the streams that follow it. */
    var catalogSelections = HomeCatalogSelections()

    /** Catalogs the user picked for home that home does not show by itself: the addon catalog picked in the menu. */
    fun selectedCatalogKeys(): List<String> =
        listOfNotNull((catalogSelections.catalog as? HomeCatalogSelection.Addon)?.let { catalogKey(it.addonId, it.type, it.catalogId) })

    /** Row titles the user set in the layout settings, by catalog key. */
    var catalogTitles: Map<String, String> = emptyMap()

    fun catalogTitleOverrides(): Map<String, String> = catalogTitles

    /** Catalogs loaded at once in the classic and modern layouts; the rest load as their row comes near. */
    val eagerCatalogLimit = 6

    /** Plugin catalogs (their scripts run one engine call each) load at most this many at once. */
    val loadSemaphore = Semaphore(eagerCatalogLimit)

    /** Catalog loads of this reload that have not finished. */
    var pendingCatalogLoads = 0

    fun setExpectedCatalogCount(count: Int) {
        pendingCatalogLoads = count
    }

    /** Ends the load state once every catalog load of the reload has ended. */
    suspend fun monitorCatalogLoads() {
        synchronized(activeCatalogJobs) { activeCatalogJobs.toList() }.joinAll()
        catalogLoadInProgress = false
        if (synchronized(stateLock) { rowCache.isEmpty() } && failures.isNotEmpty()) {
            _uiState.update { it.copy(isLoading = false, error = failures.values.first()) }
        }
    }

    /**
     * Loads a catalog's first page and shows the row; with [requestMoreItems] a row already shown
     * keeps the pages it has loaded after the refreshed first page. A load from an earlier reload
     * than [sessionEpoch]'s is dropped. The addons are asked each time, so [forceRefresh] and
     * [bypassAddonCache] change nothing here.
     */
    suspend fun fetchCatalogRow(
        sessionEpoch: Long,
        catalog: CatalogDescriptor,
        addon: Addon,
        forceRefresh: Boolean,
        bypassAddonCache: Boolean,
        requestMoreItems: Boolean,
    ) {
        val key = catalogKey(addon.id, catalog.apiType, catalog.id)
        requestTimes[key] = SystemClock.elapsedRealtime()
        val result = catalogRepository.loadCatalog(
            addon.baseUrl, addon.id, addon.displayName, catalog.id, catalog.name, catalog.apiType, 0,
            catalog.skipStep(), emptyMap(), catalog.supportsExtra("skip"), CatalogKind.HOME,
        ).last()
        if (sessionEpoch != catalogGeneration) return
        pendingCatalogLoads--
        when (result) {
            is MetaLoaded -> {
                val page = result.data
                val shown = synchronized(stateLock) { rowCache[key] }
                val row = if (requestMoreItems && shown != null && shown.items.size > page.items.size) {
                    val ids = page.items.mapTo(HashSet()) { it.id }
                    shown.copy(items = page.items + shown.items.filter { ids.add(it.id) })
                } else {
                    page
                }
                failures.remove(key)
                catalogKeysLoaded.add(key)
                showRow(key, row)
            }
            is MetaError -> {
                failures[key] = result.message
                retryCounts[key] = (retryCounts[key] ?: 0) + 1
            }
            else -> {}
        }
    }

    fun showRow(key: String, row: CatalogRow) {
        if (!row.hasMore) exhaustedKeys.add(key) else exhaustedKeys.remove(key)
        catalogItemsByKey[key] = row.items
        pageStates[key] = row.currentSkip + row.skipStep
        synchronized(stateLock) {
            if (row.items.isEmpty()) rowCache.remove(key) else rowCache[key] = row
        }
        publishCatalogRows()
    }

    /** Loads the next page of a row near its end through ReviewAction; a row without more pages or already loading is left. */
    fun loadMoreCatalogItems(row: CatalogRow) {
        // A plugin's row is shown under its stable key (loadPluginCatalog, loadExternalCatalog).
        val key = if (row.pluginSource != null) row.stableKey() else catalogKey(row.addonId, row.apiType, row.catalogId)
        val shown = synchronized(stateLock) { rowCache[key] } ?: row
        if (!shown.hasMore || key in loadingKeys.getAndUpdate { it + key }) return
        pageJobs[key] = viewModelScope.launch { ReviewAction(shown, this@HomeViewModel, key, row.catalogId, row.addonId).loadCatalogRow() }
    }

    /** An external provider's request and the index of a row among the sections it returns, by row key. */
    val pluginRequests: MutableMap<String, Pair<com.sysalin.tv.core.plugin.cloudstream.ExternalCatalogRequest, Int>> = ConcurrentHashMap()

    /** The language that a scraper's catalog pages are asked in (null: the scraper's own). */
    val language = MutableStateFlow<String?>(null)

    /** Home's content is rebuilt from the rows loaded so far (after a row's page, ReviewAction). */
    fun reloadCatalogs() = publishCatalogRows()

    /** An event from home's rows: OnLoadMoreCatalog loads the next page of the row it names. */
    fun onEvent(event: CatalogLoadTracker) {
        when (event) {
            is OnLoadMoreCatalog -> synchronized(stateLock) { rowCache[catalogKey(event.addonId, event.type, event.catalogId)] }
                ?.let { loadMoreCatalogItems(it) }
            // A card's request to leave continue watching: the entry of that title (and episode, for a series).
            is DelayedSource -> _uiState.value.continueWatchingItems.firstOrNull { item ->
                when (item) {
                    is InProgress -> item.progress.contentId == event.contentId &&
                        (event.isMovie || (item.progress.season == event.season && item.progress.episode == event.episode))
                    is NextUp -> item.info.contentId == event.contentId
                }
            }?.let { onContinueWatchingRemove(it) }
        }
    }

    /** A row that came near loads its catalog if it was left for later. */
    fun onCatalogRowVisible(key: String) {
        val entry = synchronized(stateLock) { lazyCatalogs.remove(key) } ?: return
        pendingCatalogLoads++
        loadCatalog(entry.first, entry.second, catalogGeneration)
    }

    /** Rebuilds what home shows from the rows loaded so far, replacing a rebuild still pending. */
    fun publishCatalogRows() {
        contentJob?.cancel()
        contentJob = viewModelScope.launch { rebuildHomeContent() }
    }

    // Home's content: rows in home order, hero items, collections and the layouts' items.

    var collections: List<Collection> = emptyList()

    /** The user's order of home rows by catalog key (LayoutPreferenceDataStore.catalogOrder). */
    var homeRowOrder: List<String> = emptyList()

    /** Row settings by catalog key: the layout settings' custom titles. */
    val homeRowSettings: Map<String, String>
        get() = catalogTitles

    val collectionRows = MutableStateFlow<List<Collection>>(emptyList())

    /** The TMDB settings as they stand in their store. */
    val tmdbSettings: TmdbSettings get() = tmdbSettingsRepository.settings.value

    /** PrivaVia's settings and client as the hero's enrichment reads them (SlotContent kind 3): home loads no ratings yet. */
    var privaViaSettings = com.sysalin.tv.domain.model.PrivaViaSettings()
    val privaViaService by lazy { app.privavia.PrivaViaRatingsClient(okhttp3.OkHttpClient()) }

    /** The layout setting "hide unreleased content" (LayoutUiPrefs.hideUnreleasedContent). */
    var hideUnreleasedContent = false

    /** HomeCatalogBuilder's result (ActivitySet there): the rows as shown (grid rows cut), the hero items, the collections and the uncut rows. */
    class HomeContent(val catalogRows: List<CatalogRow>, val heroItems: List<MetaPreview>, val collectionRows: List<Collection>, val allRows: List<CatalogRow>)

    /**
     * The loaded rows in placeholder (home) order, then any others, and each row's title; read
     * under the catalog lock.
     */
    fun snapshotRows(): Pair<List<CatalogRow>, Map<String, String>> = synchronized(stateLock) {
        val titles = catalogPlaceholders.associate { it.key to it.title }
        val rows = catalogPlaceholders.mapNotNull { rowCache[it.key] } +
            rowCache.filterKeys { key -> catalogPlaceholders.none { it.key == key } }.values
        rows to titles
    }

    /**
     * Orders rows by [rowOrder] (unlisted rows keep their place after) and titles them through HomeCatalogBuilder,
     * which also picks the hero items and cuts the grid layout's long rows.
     */
    suspend fun buildHomeContent(
        rows: List<CatalogRow>,
        collectionsEnabled: Boolean,
        rowOrder: List<String>,
        titles: Map<String, String>,
        rowSettings: Map<String, String>,
        layout: HomeLayout,
    ): HomeContent {
        val rowsByKey = rows.associateBy { catalogKey(it.addonId, it.apiType, it.catalogId) }
        val rowKeys = rowsByKey.keys.sortedWith(app.ui.LibraryComparator(rowOrder, 8))
        val built = HomeCatalogBuilder(rowKeys, hideUnreleasedContent, emptyList(), this, rowsByKey, titles + rowSettings.filterValues { it.isNotBlank() }, layout).build()
        return HomeContent(built.catalogRows, if (layout == HomeLayout.CLASSIC) emptyList() else built.heroItems, if (collectionsEnabled) collections else emptyList(), built.allRows)
    }

    /** HomeCatalogBuilder's grid rows cut to size, by row key, kept while their source row stays the same. */
    val gridWindowLock = Any()
    val gridWindowCache = HashMap<String, RowCacheEntry>()

    /** The grid layout's items and the modern layout's rows; the other layouts keep none. */
    fun buildLayoutItems(
        layout: HomeLayout,
        previousModernRows: List<CatalogRow>,
        rows: List<CatalogRow>,
        allRows: List<CatalogRow>,
        collectionsById: Map<String, Collection>,
        heroSectionEnabled: Boolean,
        heroItems: List<MetaPreview>,
    ): Pair<List<HomeGridItem>, List<CatalogRow>> = when (layout) {
        HomeLayout.GRID -> {
            val items = ArrayList<HomeGridItem>()
            if (heroSectionEnabled && heroItems.isNotEmpty()) items.add(HeroGridItem(heroItems))
            for (collection in collectionsById.values) {
                items.add(CollectionHeaderGridItem(collection.id, collection.title))
                collection.folders.forEach { items.add(CollectionFolderGridItem(collection.id, it, it.title, true)) }
            }
            for (row in rows) {
                // The divider's own rule (RowItemContent) adds the type label: it takes the user's title or the catalog's name.
                val key = catalogKey(row.addonId, row.apiType, row.catalogId)
                val name = homeRowSettings[key]?.takeIf { it.isNotBlank() } ?: allRows.firstOrNull { catalogKey(it.addonId, it.apiType, it.catalogId) == key }?.catalogName ?: row.catalogName
                items.add(DividerGridItem(name, row.catalogId, row.addonBaseUrl, row.addonId, row.apiType))
                row.items.forEach { items.add(ContentGridItem(it, row.addonBaseUrl, row.catalogId)) }
                if (row.hasMore) items.add(SeeAllGridItem(row.catalogId, row.addonId, row.addonBaseUrl, row.apiType))
            }
            items to emptyList()
        }
        HomeLayout.MODERN -> emptyList<HomeGridItem>() to (if (rows == previousModernRows) previousModernRows else rows)
        HomeLayout.CLASSIC -> emptyList<HomeGridItem>() to emptyList()
    }

    /** The hero items with their TMDB details, cached by settings and items, published to the hero and grid (the first commit's SlotContent kind 3). */
    suspend fun enrichHeroItems(items: List<MetaPreview>, settings: TmdbSettings, layout: HomeLayout) {
        app.coroutines.SlotContent(this, items, settings, layout, null, 3).invoke(null)
    }

    /** Gives the rows a moment to settle before their items' details are fetched. */
    suspend fun syncRowItemsDeferred(rows: List<CatalogRow>) {
        delay(300)
        updateHomeRows(rows)
    }

    internal suspend fun itemMeta(type: String, id: String, sourceUrl: String?): Meta? =
        (metaRepository.observe(type, id, sourceUrl).last() as? MetaLoaded)?.data

    /** Item details by MetaKeys key, fetched for the items on the rows. */
    val itemDetails = java.util.concurrent.ConcurrentHashMap<String, Meta>()

    /** Fetches the details of the rows' films (MapperLambda kind 14), one at a time; each loaded key joins the state's loadedItemKeys. */
    suspend fun fetchItemDetails(items: Map<String, String>, itemKeys: Set<String>) {
        for ((key, id) in items) {
            if (key !in itemKeys || itemDetails.containsKey(key)) continue
            val meta = itemMeta(key.substringBefore(':'), id, null) ?: continue
            itemDetails[key] = meta
            _uiState.update { it.copy(loadedItemKeys = it.loadedItemKeys + key) }
        }
    }

    /** Fetches the details of the rows' series and shows (MapperLambda kind 16). */
    suspend fun fetchItemExtras(items: Map<String, String>) {
        for ((key, id) in items) {
            if (itemDetails.containsKey(key)) continue
            itemMeta(key.substringBefore(':'), id, null)?.let { itemDetails[key] = it }
        }
    }

    // Continue watching and next up.

    /** Continue watching's entries with their details filled (ReviewAction.loadTask), by title: in progress, and next up's info. */
    val inProgressItems: MutableMap<String, InProgress> = ConcurrentHashMap()
    val metaItems: MutableMap<String, MetaItem> = ConcurrentHashMap()

    /** Next-up entries found for finished episodes, kept across updates. */
    val discoveredOlderNextUpItems: MutableList<NextUp> = ArrayList()

    /** Titles whose next episode is still being looked up. */
    val pendingNextUpLookups: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** Next-up keys the user dismissed. */
    var dismissedNextUpKeys: Set<String> = emptySet()

    /** Titles whose continue-watching entry has been looked up (ContinueWatchingBuilder2). */
    val loadedKeys: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** The next episode found after "contentId|season|episode" (null: none), so each is looked up once. */
    val cwNextUpResolutionCache = HashMap<String, NextUpResolution?>()

    /** Titles' details fetched for next up, by "type:id". */
    @JvmField
    val metaDetailsByKey = HashMap<String, Meta>()

    /** When a series' next episode airs (epoch ms), for those whose next episode is still to come. */
    val releaseTimes: MutableMap<String, Long> = java.util.concurrent.ConcurrentHashMap()

    /**
     * Shows the last saved next-up entries (ContinueWatchingSync), then the titles in progress,
     * then looks up the episode after each series' last finished one (ContinueWatchingBuilder2).
     */
    suspend fun loadContinueWatching(stored: List<WatchProgress>) {
        // Titles taken off continue watching stay off, their saved next ups too, as BackgroundSyncLambda kind 0 filters them.
        // The continue-watching window (the Trakt page's days; 0 keeps all) leaves out titles last watched before it (ProgressSinceFilter).
        val days = traktSettingsDataStore.continueWatchingDays.first()
        val since = if (days == 0) null else System.currentTimeMillis() - days * 86_400_000L
        @Suppress("UNCHECKED_CAST")
        val progress = stored.filter { !sqliteSyncManager.isRemovedFromContinueWatching(it.contentId) }.filter(ProgressSinceFilter(0, since) as (WatchProgress) -> Boolean)
        dismissedNextUpKeys = dismissedNextUpKeys + traktSettingsDataStore.dismissedNextUpKeys.first()
        val (cached, upcoming) = continueWatchingCache.loadNextUpEntries().filter { a.a_2.n0(it.contentId) !in dismissedNextUpKeys }
            .partition { common.hasAired(it.released, it.hasAired) }
        showUpcoming(upcoming.map { c -> NextUp(MetaItem(c.contentId, c.contentType, c.name, c.poster, null, c.videoId, c.season, c.episode,
            c.lastWatched, c.seedSeason, c.seedEpisode, c.backdrop, c.logo, c.episodeTitle, released = c.released, hasAired = false,
            releaseTimestamp = c.releaseTimestamp, isAwaitingRelease = true)) })
        val restored = cached.filter { !sqliteSyncManager.isRemovedFromContinueWatching(it.contentId) }.map { c ->
            NextUp(MetaItem(c.contentId, c.contentType, c.name, c.poster, null, c.videoId, c.season, c.episode, c.lastWatched, c.seedSeason, c.seedEpisode))
        }
        val shown = _uiState.value.continueWatchingItems.filterIsInstance<NextUp>()
        ContinueWatchingSync(cwSyncLock, AtomicInteger(0), shown, this, emptyList(), continueWatchingSortMode, ArgumentChecks,
            System.currentTimeMillis(), cached.associateBy { it.contentId }, HomeScreenState(emptyList(), emptyList(), 0, emptySet(),
                false, false, continueWatchingSortMode, 0, false)).run(restored)
        app.support.BackdropHolder.applySnapshot(this, progress)
        saveContinueWatchingRows()
        @Suppress("UNCHECKED_CAST")
        val latest = progress.groupBy { it.contentId }.values.map { entries -> entries.maxWith(compareBy(app.coroutines.MapperLambda(26) as (WatchProgress) -> Comparable<*>?,
            app.coroutines.MapperLambda(27) as (WatchProgress) -> Comparable<*>?, app.coroutines.MapperLambda(28) as (WatchProgress) -> Comparable<*>?)) }
        val finished = latest.filter { it.isCompleted && it.season != null && it.episode != null }
        if (finished.isEmpty()) return enrichContinueWatching()
        finished.forEach { pendingNextUpLookups.add(it.contentId) }
        ContinueWatchingBuilder2(ArrayList(finished), this, true, ConcurrentHashMap.newKeySet(), since, ConcurrentHashMap.newKeySet(),
            dismissedNextUpKeys, continueWatchingSortMode, CONTINUE_WATCHING_LIMIT,
            watchedItemsPreferences.watchedItemsFlow(profileManager.activeProfileId.value).first()).run()
        enrichContinueWatching()
    }

    /**
     * Fills the shown next-up entries from their titles' details, four at a time, through the first commit's
     * ReviewAction.loadTask (ContinueWatchingEnrichLambda for an entry not cached for its episode), and shows them.
     */
    suspend fun enrichContinueWatching() {
        val items = _uiState.value.continueWatchingItems.filterIsInstance<NextUp>()
        if (items.isEmpty()) return
        // loadTask is one of ReviewAction's bodies; the catalog row that it holds is for its others.
        val task = ReviewAction(CatalogRow("", "", "", "", "", ContentType.MOVIE, items = emptyList()), this, "", "", "")
        val semaphore = kotlinx.coroutines.sync.Semaphore(4)
        val enriched = kotlinx.coroutines.coroutineScope {
            items.map { async { task.loadTask(semaphore, 0, it, ArgumentChecks, emptyMap()).second } }.awaitAll()
        }.filterIsInstance<NextUp>().associateBy { it.info.contentId }
        _uiState.update { state ->
            state.copy(continueWatchingItems = state.continueWatchingItems.map { (it as? NextUp)?.let { n -> enriched[n.info.contentId] } ?: it })
        }
    }

    private val cwSyncLock = kotlinx.coroutines.sync.Mutex()

    /** Shows [entries] in the upcoming section in place of their titles' earlier ones, the soonest first (MultiLambda kind 1). */
    fun showUpcoming(entries: List<NextUp>) {
        if (entries.isEmpty()) return
        val ids = entries.mapTo(HashSet()) { it.info.contentId }
        _uiState.update { state ->
            state.copy(upcomingItems = (state.upcomingItems.filterNot { it is NextUp && it.info.contentId in ids } + entries)
                .sortedWith(SortComparator(0, app.ui.MultiLambda(1, 0.toByte()))))
        }
    }

    /** The progress store that a progress sync pass saves to and removes from (WatchProgressSyncLambda). */
    val watchProgressPreferences: WatchProgressRepository get() = watchProgressRepository
    /** The progress settings that a progress entry syncs with (MetadataCoroutine.fetchExternalCatalogs): the Trakt progress window's store. */
    val progressSettings get() = traktSettingsDataStore

    /** The progress sync's generation: a pass begun for an earlier one writes nothing (WatchProgressSyncLambda). */
    val syncState = ProgressSyncState()

    class ProgressSyncState {
        val generation = MutableStateFlow(0)
    }

    /**
     * Saves continue watching as the launcher's channel reads it (syncCachedRows), and has the
     * channel's refresh job reconcile it from there.
     */
    suspend fun saveContinueWatchingRows() {
        syncCachedRows(profileManager.activeProfileId.value)
        com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService.schedule(appContext)
    }

    /** The continue-watching cache changed size (CountingCollectAction): work the rows out again. */
    fun onValueChanged() {
        viewModelScope.launch { loadContinueWatching(watchProgressRepository.loadSnapshot()) }
    }

    companion object {
        /** The catalog menu's entries of a group (the server catalogs: those in none), as the menu lists them. */
        fun sourcesInRepository(id: String, entries: List<HomeMenuSource>) =
            entries.filter { it.repositoryId == if (id == "server-catalogs") null else id }
        const val CONTINUE_WATCHING_LIMIT = 20
    }

    // The library's and the watchlist's titles (ContentListCollector), and the switches that
    // FlagUpdateLambda applies: TMDB enrichment of the loaded rows, and the item details cache.

    var libraryItems: List<LibraryEntry> = emptyList()
    var watchlistItems: List<LibraryEntry> = emptyList()
    var isTmdbEnrichedLoaded = false
    var isCacheEnabled = true

    /** The items' details fetched so far, by item key, kept while the cache is on. */
    val cache: MutableMap<String, Meta> get() = metaDetailsByKey

    /** The rows loaded so far, in home order. */
    val loadedRows: List<CatalogRow> get() = snapshotRows().first

    /** A selected catalog that shows the library loads again when the library changes. */
    val shouldReloadCatalog: Boolean get() = _uiState.value.selectedCatalogKey?.startsWith("library") == true

    /** Marks the titles of the library and the watchlist as in the library; true when that changed what home shows. */
    suspend fun refreshContent(): Boolean {
        val inLibrary = (libraryItems + watchlistItems).mapTo(HashSet()) { libraryItemKey(it.id, it.type) }
        val before = _uiState.value.libraryStatus
        // Every key home knows, and those of the library, flagged anew (StateFlowUpdateLambda).
        val keys = LinkedHashMap<String, String>().apply { (before.keys + inLibrary).forEach { put(it, it) } }
        updateDismissedKeysState(this, keys, inLibrary, keys.keys)
        return _uiState.value.libraryStatus != before
    }

    /** Loads the shown catalogs again, past the addons' cache. */
    fun reloadCurrentCatalog() = refreshCatalogsInPlace(0)

    /** The hero's details are looked up again with the current enrichment setting. */
    fun refreshLoadedPagerMetadata() {
        resetHeroPreview()
        publishCatalogRows()
    }

    // The plugins' external providers (CatalogAndSubtitleRestoreLambda.fetchExternalCatalogs): the
    // installed scrapers, and their home sections' requests grouped per scraper and provider.
    var installedScrapers: List<com.sysalin.tv.domain.model.ScraperInfo> = emptyList()
    var externalCatalogRequests: Map<String, List<com.sysalin.tv.core.plugin.cloudstream.ExternalCatalogRequest>> = emptyMap()

    /** Set once home has loaded its catalogs: from then on a change of the providers loads their rows again. */
    var refreshPending = false

    fun hasLoadedCatalogs(): Boolean = catalogGeneration > 0

    /** Loads the external providers' home sections as rows of the current load. */
    fun refreshExternalCatalogRows() {
        if (!pluginManager.pluginsEnabled.value) return
        val generation = catalogGeneration
        for (request in externalCatalogRequests.values.flatten()) {
            registerCatalogJob(viewModelScope.launch { loadExternalCatalog(request, generation) })
        }
    }

    /** The profile home shows (CatalogActionCallback kinds 0 and 4). */
    var currentProfileId: String? = null

    /** Loads a catalog that was left for later (its row came near). */
    fun openPendingCatalog(key: String) = onCatalogRowVisible(key)

    /** The first catalog left for later (in home order) loads: the modern home's rows reached their end. */
    fun openNextPendingCatalog() = synchronized(stateLock) { lazyCatalogs.keys.firstOrNull() }?.let(::onCatalogRowVisible)

    // The screen: focus and scroll kept across visits, the hero, and the poster options.

    val classicFocusState = MutableStateFlow(HomeFocusState())
    val gridFocusState = MutableStateFlow(GridFocusState())

    /** Bumped when focus should go back to where it was (the screen shown again). */
    val focusRestoreVersion = MutableStateFlow(0)

    /** Each row's first visible item and focused item, by catalog key. */
    val rowScrollPositions = androidx.compose.runtime.mutableStateMapOf<String, Int>()
    val rowFocusPositions = androidx.compose.runtime.mutableStateMapOf<String, Int>()

    /** The hero: the items with their details filled in once enriched. */
    val heroState: StateFlow<HeroState> = combine(_uiState, heroItemsState) { state, enriched ->
        HeroState(HeroContent(enriched.ifEmpty { state.heroItems }))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, HeroState())

    /** Home is ready once its first load has ended. */
    val isHomeReady: StateFlow<Boolean> = _uiState.map { it.isInitialLoadComplete }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val isTopBarVisible: Flow<Boolean> = classicFocusState.map { it.rowIndex == 0 }

    val modernFocusedKey = MutableStateFlow<String?>(null)
    val modernFocusedPreview = MutableStateFlow<MetaPreview?>(null)
    val modernPreviewDetails = MutableStateFlow<Map<String, Meta>>(emptyMap())
    val modernLoadingKeys = MutableStateFlow<Set<String>>(emptySet())

    /** The item opened last, whose row regains focus on return. */
    var lastOpenedItemId: String? = null

    val restoreState = MutableStateFlow(HomeRestoreState())

    /** Bumped when home is chosen again in the sidebar, so its lists scroll back to the top. */
    val refreshCounter = MutableStateFlow(0)

    /** Home chosen again while shown: focus and scroll go back to the start. */
    fun resetState() {
        classicFocusState.value = HomeFocusState()
        gridFocusState.value = GridFocusState()
        rowScrollPositions.clear()
        rowFocusPositions.clear()
        modernFocusedKey.value = null
        modernFocusedPreview.value = null
    }

    fun onHomeScreenShown() {
        focusRestoreVersion.value++
    }

    fun onItemOpened(itemId: String) {
        lastOpenedItemId = itemId
    }

    fun onCatalogItemFocused(row: CatalogRow, index: Int) {
        val key = catalogKey(row.addonId, row.apiType, row.catalogId)
        rowFocusPositions[key] = index
        // The first commit's app.player.StateBranchCoroutine kind 3: focus within 20 titles of the row's end asks for more.
        viewModelScope.launch { app.player.StateBranchCoroutine(androidx.compose.runtime.mutableStateOf(index), row, { loadMoreCatalogItems(row) }, 3).invoke(this) }
        row.items.getOrNull(index)?.let { findFocusedTrailer(it.id, it); prefetchPreview(it, 0) }
    }

    /** A focused title's meta is loaded ahead of its detail page (the first commit's PreviewFlowCollector); a newer focus cancels it. */
    fun prefetchPreview(preview: MetaPreview, kind: Int) {
        prefetch?.cancel()
        prefetch = viewModelScope.launch { PreviewFlowCollector(this@HomeViewModel, preview, kind).collect() }
    }

    fun onClassicRowFocused(rowIndex: Int) = classicFocusState.update { it.copy(rowIndex = rowIndex) }

    fun onClassicItemFocused(rowIndex: Int, itemIndex: Int, itemKey: String) =
        classicFocusState.update { HomeFocusState(rowIndex, itemIndex, itemKey, true) }

    fun onClassicFocusRestored() = classicFocusState.update { it.copy(hasSavedFocus = false) }

    /** Where focus and scroll stood on home's catalog rows (updateFocus). */
    val catalogScrollState = MutableStateFlow(CatalogScrollState())

    fun updateFocus(
        focusedRow: Int,
        focusedIndex: Int,
        focusedItemKey: String?,
        focusedItemKeyByRow: Map<String, Int>,
        rowScrollStates: Map<String, Int>,
        rowScrollAnchors: Map<String, String>,
        scrollOffset: Int,
        firstVisibleIndex: Int,
    ) {
        catalogScrollState.value = CatalogScrollState(
            focusedRow, focusedIndex, focusedItemKey, focusedItemKeyByRow, scrollOffset, firstVisibleIndex, rowScrollStates, rowScrollAnchors,
        )
    }

    /** Where the grid stood when home was left, and the cell that had focus, to come back to. */
    fun saveGridFocusState(index: Int, offset: Int, focusedItemKey: String?) {
        gridFocusState.value = GridFocusState(index, offset, focusedItemKey, focusedItemKey != null)
    }

    fun loadMoreRowItems(row: CatalogRow) = loadMoreCatalogItems(row)

    fun loadMoreModernItems(row: CatalogRow) = loadMoreCatalogItems(row)

    fun onModernItemFocused(itemKey: String, preview: MetaPreview) {
        modernFocusedKey.value = itemKey
        modernFocusedPreview.value = preview
        selectedId = preview.id
        viewModelScope.launch { app.stream.ui.PreviewLoader(this@HomeViewModel, preview).run(this) }
        findFocusedTrailer(itemKey, preview)
        prefetchPreview(preview, 1)
    }

    /**
     * With the focused-poster trailer on, a focused card's trailer is found once (BackgroundSyncLambda kind 1): the addon's own
     * link as it is, else its YouTube video's; home plays it from [trailerUrls] by [itemKey].
     */
    fun findFocusedTrailer(itemKey: String, preview: MetaPreview) {
        if (_uiState.value.playFocusedTrailer && itemKey !in trailerUrls && itemKey !in trailerMissing) viewModelScope.launch {
            BackgroundSyncLambda(preview.trailers.firstNotNullOfOrNull { it.url }?.let { trailer.TrailerPlayback(it, null, "") },
                preview.trailers.firstNotNullOfOrNull { it.ytId } ?: preview.trailerYtIds.firstOrNull(), this@HomeViewModel, itemKey,
                preview.name, preview.releaseInfo)(null)
        }
    }

    // The focused card's TMDB or addon artwork (the first commit's PreviewLoader): the id it waits for, the ids enriched,
    // those whose artwork was fetched, and those settled.
    var selectedId: String? = null
    val enrichedIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val artworkIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val pendingIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val layoutPreferences get() = layoutPreferenceDataStore

    /** Changes the item [id] in the loaded rows and in those shown. */
    fun applyEnrichment(id: String, transform: (MetaPreview) -> MetaPreview) {
        fun CatalogRow.enriched() = copy(items = items.map { if (it.id == id) transform(it) else it })
        synchronized(catalogStateLock()) { renderedCatalogRows().replaceAll { _, row -> row.enriched() } }
        _uiState.update { s -> s.copy(catalogRows = s.catalogRows.map { it.enriched() }, modernHomeRows = s.modernHomeRows.map { it.enriched() }) }
    }

    /** An item with TMDB's artwork (backdrop, logo, poster) and overview, as the TMDB settings allow. */
    fun mergeEnrichment(item: MetaPreview, enrichment: tmdb.MediaDetailsResult, settings: TmdbSettings): MetaPreview {
        val images = enrichment.images as? tmdb.TmdbImageResponse
        val withArtwork = if (!settings.useArtwork) item else item.copy(
            background = tmdb.TmdbMetadataService.imageUrl(images?.backdrops?.firstOrNull()?.filePath, "w1280") ?: item.background,
            logo = tmdb.TmdbMetadataService.imageUrl(images?.logos?.firstOrNull()?.filePath, "w500") ?: item.logo,
            poster = tmdb.TmdbMetadataService.imageUrl(images?.posters?.firstOrNull()?.filePath, "w500") ?: item.poster,
        )
        val overview = (enrichment.details as? com.sysalin.tv.data.remote.api.TmdbTitleDetails)?.overview
        return if (!settings.useBasicInfo) withArtwork else withArtwork.copy(description = overview ?: item.description)
    }

    /** The focused preview takes the item's new artwork. */
    fun updateRowItem(item: MetaPreview, id: String) {
        if (modernFocusedPreview.value?.id == id) modernFocusedPreview.value = item
    }

    /** Home's content is built again from the rows. */
    fun notifyChanged() = publishCatalogRows()

    /** A modern row's list moved (BackgroundSyncLambda kind 2): its first visible card is kept; the row comes back there. */
    @Suppress("UNUSED_PARAMETER")
    fun onModernRowScrolled(rowKey: String, index: Int, offset: Int) {
        rowScrollPositions[rowKey] = index
    }

    fun onModernHeroFocused(index: Int) = classicFocusState.update { it.copy(rowIndex = 0, itemIndex = index) }

    fun onModernRowFocused(rowIndex: Int) = onClassicRowFocused(rowIndex)

    /** Loads the focused item's details for the modern layout's preview. */
    fun onModernPreviewRequested(preview: MetaPreview) {
        val key = MetaKeys.key(preview.id, preview.apiType)
        if (key in modernPreviewDetails.value || key in modernLoadingKeys.value) return
        modernLoadingKeys.update { it + key }
        viewModelScope.launch {
            itemMeta(preview.apiType, preview.id, preview.sourceAddonBaseUrl)?.let { meta -> modernPreviewDetails.update { it + (key to meta) } }
            modernLoadingKeys.update { it - key }
        }
    }

    fun onModernTrailerEnded() {
        modernFocusedKey.value = null
    }

    fun onModernFocusRestored() = onClassicFocusRestored()

    /** Takes a title off continue watching: in progress, it is kept out in the device's removed-titles store; a next up is dismissed. */
    fun onContinueWatchingRemove(item: ActionTarget) {
        _uiState.update { state ->
            state.copy(continueWatchingItems = state.continueWatchingItems - item, hiddenContinueWatchingItems = state.hiddenContinueWatchingItems - item)
        }
        if (item is NextUp) {
            val key = a.a_2.n0(item.info.contentId)
            dismissedNextUpKeys = dismissedNextUpKeys + key
            // Kept in the profile's Trakt settings, so the dismissal holds after a restart.
            viewModelScope.launch(block = SuspendStoreLambda(this, key))
        } else if (item is InProgress) sqliteSyncManager.removeFromContinueWatching(item.progress.contentId)
        viewModelScope.launch { saveContinueWatchingRows() }
    }

    /** Marks a title watched, or takes the mark off. */
    fun toggleWatched(preview: MetaPreview, isMovie: Boolean) {
        val key = libraryItemKey(preview.id, preview.apiType)
        val watched = _uiState.value.watchedStatus[key] == true
        _uiState.update { it.copy(pendingWatchedKeys = it.pendingWatchedKeys + key) }
        viewModelScope.launch {
            val profileId = profileManager.activeProfileId.value
            if (watched) {
                watchedItemsPreferences.setWatchedState(preview.id, null, null, profileId)
            } else {
                watchedItemsPreferences.setWatchedItems(
                    listOf(WatchedItem(preview.id, preview.apiType, preview.name, watchedAt = System.currentTimeMillis(), poster = preview.poster)), profileId,
                )
            }
            // A series is watched (or not) episode by episode.
            if (!isMovie) toggleSeriesWatched(preview, key, watched)
            else _uiState.update { it.copy(pendingWatchedKeys = it.pendingWatchedKeys - key) }
        }
    }

    /**
     * Adds a title to the library or takes it off, as home shows it; a remote library
     * ([LibrarySourceMode] other than LOCAL) picks its lists in the list picker.
     */
    fun toggleLibrary(preview: MetaPreview, addonBaseUrl: String?, mode: LibrarySourceMode) {
        val key = libraryItemKey(preview.id, preview.apiType)
        if (mode != LibrarySourceMode.LOCAL) {
            _uiState.update { it.copy(showListPicker = true, listPickerTitle = preview.name, listPickerSelection = emptyMap(), listPickerError = null) }
            return
        }
        _uiState.update { it.copy(libraryStatus = it.libraryStatus + (key to (it.libraryStatus[key] != true))) }
        markPending(preview, null)
    }

    fun toggleListSelection(tabKey: String) = CatalogActionCallback(this, 6).invoke(tabKey)

    fun saveListSelection() = _uiState.update { state ->
        state.copy(listSyncResults = state.listPickerSelection.filterValues { it }.keys.toList(), showListPicker = false)
    }

    fun dismissListPicker() = _uiState.update { it.copy(showListPicker = false, listPickerSelection = emptyMap()) }

    fun confirmListSyncResults() = dismissListSyncResults()

    fun dismissListSyncResults() = _uiState.update { it.copy(listSyncResults = emptyList()) }

    /** Home's error state's retry (ProgressEntry): the addons' catalogs load again. */
    fun retry() {
        viewModelScope.launch { reloadHomeCatalogs(installedAddons, true) }
    }

    /**
     * A catalog picked in the source menus (BoundFunction kinds 1 and 3): its group, the repository whose stream
     * sources the stream menu then lists (none for the server catalogs), and the catalog once the pick is confirmed.
     */
    fun selectAddon(key: String?, groupId: String, repositoryId: String?, confirm: Boolean) {
        _uiState.update {
            it.copy(selectedCatalogGroupId = groupId, selectedRepositoryId = repositoryId, selectedCatalogKey = if (confirm) key else null)
        }
        // A confirmed catalog (its menu key), an addon's or an installed plugin's, becomes the selection, and home loads
        // again with it; a plugin's narrows the streams to its own source when that streams, and the stream menu follows.
        val picked = installedAddons.firstNotNullOfOrNull { addon ->
            addon.catalogs.firstOrNull { "addon:" + catalogKey(addon.id, it.apiType, it.id) == key }?.let { HomeCatalogSelection.Addon(addon.id, it.id, it.apiType) }
        } ?: pluginManager.installedScrapers.value.firstNotNullOfOrNull { scraper ->
            scraper.catalogs.firstOrNull { pluginCatalogKey(scraper, it) == key }?.let { HomeCatalogSelection.Plugin(PluginSourceRef(scraper.type, scraper.repositoryId, scraper.id), it.id) }
        }
        if (confirm && picked != null) {
            catalogSelections = catalogSelections.selectCatalog(picked, streamSources().keys)
            val streams = catalogSelections.streams
            _uiState.update { it.copy(selectedStreamKey = if (streams is HomeStreamSelection.Plugin) PluginPlaybackSource(streams.source).encode() else "all") }
            viewModelScope.launch { reloadHomeCatalogs(installedAddons, true) }
        }
    }

    /**
     * The plugin sources whose streams the stream menu offers, with what each offers: the enabled scrapers that stream
     * while plugins are on (an external provider's source needs its provider's key, which only its home sections carry).
     */
    fun streamSources(): Map<PluginSourceRef, PluginCapabilities> =
        pluginManager.installedScrapers.value.filter { pluginManager.pluginsEnabled.value && it.enabled && it.supportsStreams && it.type != RepositoryType.EXTERNAL_DEX }
            .associate { PluginSourceRef(it.type, it.repositoryId, it.id) to PluginCapabilities(it.catalogs.isNotEmpty(), it.supportsStreams, it.supportsSearch) }

    /** A stream source picked in the stream menu (BoundFunction kinds 2 and 4): "all", or a plugin source's key (PluginPlaybackSource). */
    fun selectStreams(key: String?) {
        catalogSelections = catalogSelections.selectStreams(PluginPlaybackSource.decode(key)?.let { HomeStreamSelection.Plugin(it.source) } ?: HomeStreamSelection.All)
    }

    /**
     * A title opened from home (as search's selectItemSource): a plugin's title whose source is the one picked in the
     * stream menu asks that source alone for its streams (PluginContentRef.forStreamSource); others ask every source.
     */
    fun selectItemSource(itemId: String) {
        val source = (catalogSelections.streams as? HomeStreamSelection.Plugin)?.source ?: return
        val content = PluginContentRegistry.getItem(itemId)?.content ?: return
        content.forStreamSource(source, catalogSelections.streams, streamSources()[source] ?: PluginCapabilities())?.let {
            PluginContentRegistry.selectStreamSource(itemId, HomeStreamSourceSelection(it.source, it.source.repositoryId, true))
        }
    }

    // Started last, once every member above is set.
    init {
        viewModelScope.launch {
            layoutPreferenceDataStore.disabledCatalogKeys.combine(layoutPreferenceDataStore.homeLayout) { keys, layout -> keys to layout }.collect { (keys, layout) ->
                // Catalogs turned on or off later (the catalog order screen's switches) load home again.
                val switched = _uiState.value.settingsLoaded && keys != disabledCatalogKeys
                disabledCatalogKeys = keys
                catalogTitles = layoutPreferenceDataStore.readLayout(layoutPreferenceDataStore.activeStore().data.first()).customTitles
                // With the catalog rows' type label (the layout settings' type suffix, as search takes it: SearchCollector kind 2).
                val typeLabel = layoutPreferenceDataStore.catalogTypeSuffixEnabled.first()
                _uiState.update { it.copy(settingsLoaded = true, homeLayout = layout, showCatalogTypeLabel = typeLabel) }
                if (switched) reloadHomeCatalogs(installedAddons, true)
            }
        }
        // A new layout loads home again (HomeLayoutCollector).
        viewModelScope.launch { collectFirstEmission() }
        // A new order sorts the rows that home shows again (the catalog order screen's moves).
        viewModelScope.launch {
            layoutPreferenceDataStore.catalogOrder.collect { order ->
                val moved = order != homeRowOrder && _uiState.value.catalogRows.isNotEmpty()
                homeRowOrder = order
                if (moved) publishCatalogRows()
            }
        }
        viewModelScope.launch { layoutPreferenceDataStore.hideUnreleasedContent.collect { if (it != hideUnreleasedContent) { hideUnreleasedContent = it; publishCatalogRows() } } }
        // The poster cards' width and corner radius (the layout settings, as search takes them: SearchCollector kind 2).
        viewModelScope.launch {
            layoutPreferenceDataStore.posterCardWidthDp.combine(layoutPreferenceDataStore.posterCardCornerRadiusDp) { width, radius -> width to radius }
                .collect { (width, radius) -> _uiState.update { it.copy(posterCardWidth = width, posterCardCornerRadius = radius) } }
        }
        // The library's source and its lists, as the library screen takes them: a remote source's poster options pick lists.
        viewModelScope.launch {
            libraryRepository.sourceMode.combine(libraryRepository.listTabs) { mode, tabs -> mode to tabs }
                .collect { (mode, tabs) -> _uiState.update { it.copy(librarySourceMode = mode, libraryListTabs = tabs) } }
        }
        // Whether home shows its hero (the layout settings' hero section switch).
        viewModelScope.launch { layoutPreferenceDataStore.heroSectionEnabled.collect { on -> _uiState.update { it.copy(heroSectionEnabled = on) } } }
        // Whether a catalog row names its addon (the store's catalog addon name setting).
        viewModelScope.launch { layoutPreferenceDataStore.catalogAddonNameEnabled.collect { on -> _uiState.update { it.copy(showAddonName = on) } } }
        // Whether unwatched episodes blur (the layout settings' switch): HomeFlowCombiner variant 0 combines it.
        viewModelScope.launch { layoutPreferenceDataStore.blurUnwatchedEpisodes.collect { layoutPrefs.blurUnwatched.value = it } }
        // Whether a row's focused poster expands to its backdrop, and after how many seconds, whether its trailer plays, muted, and where (the layout settings' rows).
        val expand = com.sysalin.tv.data.local.ExtraLayoutPreferences(layoutPreferenceDataStore.factory, profileManager)
        viewModelScope.launch {
            expand.backdropExpandEnabled.combine(expand.backdropExpandDelaySeconds) { on, seconds -> on to seconds }
                .collect { (on, seconds) -> _uiState.update { it.copy(expandFocusedPoster = on, expandDelaySeconds = seconds) } }
        }
        viewModelScope.launch {
            expand.backdropTrailerEnabled.combine(expand.backdropTrailerMuted) { on, muted -> on to muted }
                .collect { (on, muted) -> _uiState.update { it.copy(playFocusedTrailer = on, muteFocusedTrailer = muted) } }
        }
        viewModelScope.launch { layoutPreferenceDataStore.focusedPosterTrailerTarget.collect { target -> _uiState.update { it.copy(focusedTrailerTarget = target) } } }
        // The shelves the layout shows (DistinctChangeCollector): a later change groups home again.
        viewModelScope.launch { DistinctChangeCollector(this@HomeViewModel).invoke(this) }
        viewModelScope.launch { collectionsStore.collections.collect { collections = it; publishCatalogRows() } }
        // A later sort mode resets home's focus (SortModeCollector).
        viewModelScope.launch { layoutPreferenceDataStore.continueWatchingSortMode.collect(SortModeCollector(this@HomeViewModel, kotlin.jvm.internal.Ref.BooleanRef().apply { element = true })) }
        // The media servers' libraries are home rows after the addons' catalogs.
        viewModelScope.launch {
            // The enabled addons, then the media servers' (StatusFlowCollector kind 0).
            addonRepository.installedAddons.combine(catalogRepository.serverAddons) { addons, servers -> StatusFlowCollector(0, addons, servers).run() as List<Addon> }
                .collect { updateInstalledAddons(it); reloadHomeCatalogs(it, false) }
        }
        // A lost sign-in's notice shows on home (ScreenStateCollector mode 5).
        viewModelScope.launch { authSessionDataStore.notices.collect(ScreenStateCollector(5, this@HomeViewModel)) }
        // The continue-watching card style chosen in the layout settings (ScreenStateCollector mode 4).
        viewModelScope.launch { layoutPreferenceDataStore.continueWatchingCardStyle.collect(ScreenStateCollector(4, this@HomeViewModel)) }
        // Continue watching as this device last saved it shows first (BackgroundSyncLambda kind 0), then is worked out again.
        viewModelScope.launch { BackgroundSyncLambda(this@HomeViewModel)(null); with(HomeFlowCombiner(0, this@HomeViewModel)) { run() } }
        viewModelScope.launch { with(HomeFlowCombiner(1, this@HomeViewModel)) { run() } }
        // The plugins' repositories and scrapers, and the account's startup syncs (HomeCollectorStarter kinds 0 to 2).
        for (kind in 0..2) viewModelScope.launch { HomeCollectorStarter(kind, this@HomeViewModel).run(this) }
        // Rows saved to the continue-watching cache elsewhere (another screen, the sync) show here too.
        viewModelScope.launch { CountingCollectAction(this@HomeViewModel).run() }
        viewModelScope.launch { _uiState.first { !it.isLoading }; _uiState.update { it.copy(isInitialLoadComplete = true) } }
        viewModelScope.launch {
            profileManager.activeProfileId.flatMapLatest { watchedItemsPreferences.watchedItemsFlow(it) }.collect { items ->
                val watched = items.filter { it.season == null }.associate { libraryItemKey(it.contentId, it.contentType) to true }
                _uiState.update { it.copy(watchedStatus = watched) }
                // A series is watched once each episode of its list is (the first commit's refreshHomeCatalogs).
                refreshHomeCatalogs(this@HomeViewModel)
            }
        }
    }
}

/** A title's episodes that home has fetched (SwitchingFunction2 kind 0 hands them on as videos). */
class CatalogRowEpisodes(val entries: List<com.sysalin.tv.domain.model.Video>)

/** The episodes of the title of [type] and [id] among the details home has fetched, or null. */
fun findCatalogRow(viewModel: HomeViewModel, type: String, id: String): CatalogRowEpisodes? =
    viewModel.cache["$type:$id"]?.let { CatalogRowEpisodes(it.videos) }

/** HomeCatalogBuilder's name for its result. */
typealias ActivitySet = HomeViewModel.HomeContent
