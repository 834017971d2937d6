/*
 * Keeps the library screen's state in one LibraryUiState flow that the collectors started in init
 * update in place. The source mode and a reload counter pick the entries flow. That flow is
 * combined with list tabs, the profile's saved sort, list and type keys, and sign-in and tracking
 * state into a bundle that LibraryUiStateUpdater applies. applyFilters derives the visible entries
 * and the type, genre and year tabs from the items, and buildCloudFilters does the same for the
 * cloud catalog. List changes go through runCloudAction, gated by pendingSource and isBusy.
 * Messages and errors share one three-second timer.
 */
package app.library.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.CatalogKind
import poster.PosterPatterns
import app.auth.AuthManager
import app.cloud.CloudLibraryRepository
import app.cloud.CloudPlaybackSessionStore
import cloud.LibraryCloudFile
import cloud.LibraryCloudPlayRequest
import cloud.LibraryCloudStream
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LibraryPreferencesDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.IdExpiryStore
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.data.LibraryRepository
import playback.ExternalPlaybackItem
import app.media.ExternalPlaybackTracker
import poster.PosterOptions
import profile.ProfileManager
import app.data.MetaRepository
import app.flow.WatchProgressRepository
import session.LibrarySession
import app.util.ScreenFilters
import sources.LibrarySourceMapper
import data.sync.TrackingProviderRegistry

/**
 * Hilt supplies every dependency. Several are internal or public because this instance is handed
 * to helpers, such as LibraryUiStateUpdater and SettingsCollectingLambda in init, which read them
 * from outside the class.
 */
@HiltViewModel
class LibraryViewModel @Inject constructor(
    val libraryRepository: LibraryRepository,
    private val cloudLibraryRepository: CloudLibraryRepository,
    private val cloudPlaybackSessionStore: CloudPlaybackSessionStore,
    private val externalPlaybackTracker: ExternalPlaybackTracker,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    internal val metaRepository: MetaRepository,
    internal val bellebexSettingsDataStore: BellebexSettingsRepository,
    internal val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    internal val libraryPreferences: LibraryPreferencesDataStore,
    private val authManager: AuthManager,
    internal val trackingProviderRegistry: TrackingProviderRegistry,
    internal val watchProgressRepository: WatchProgressRepository,
    internal val watchedSeriesStateHolder: IdExpiryStore,
    internal val profileManager: ProfileManager,
    internal val posterOptions: PosterOptions,
    @ApplicationContext internal val context: Context
) : ViewModel() {

    internal var loadJob: Job? = null
    /**
     * The session that list actions run against. isCurrentSource compares it by equality,
     * resetState sets it back to null, and while it is null every gated list action returns at
     * once.
     */
    internal var pendingSource: LibrarySession? = null
    /**
     * Shared by showMessage and showError. Each new message cancels the previous timer, so an
     * older three-second delay cannot clear a newer message early.
     */
    private var errorJob: Job? = null
    /**
     * Holds the latest cloud refresh started by syncLibrary. Each call replaces the reference
     * without cancelling the earlier job.
     */
    private var refreshJob: Job? = null
    /**
     * The last sort picked here, paired with the profile it was picked under, so a sort can later
     * be matched to its own profile.
     */
    @JvmField internal var lastSortOption: Pair<Int, LibrarySortOption>? = null
    /**
     * True from refreshLibrary until the entries flow emits again, whether with data or with the
     * empty list that follows a failure. It is one of the combined flows, so the state sees it.
     */
    private val syncing = MutableStateFlow(false)
    /**
     * A counter bumped by refreshLibrary. Each change makes the combine re-emit the same mode, so
     * flatMapLatest cancels and re-subscribes entriesFor even when the source did not change. For
     * example, LOCAL with reloads going from 0 to 1 reads LOCAL again.
     */
    private val reloads = MutableStateFlow(0)
    /**
     * Written by the entries flow's catch handler and consumed, then set back to null, after the
     * next bundle has been applied.
     */
    private var loadError: String? = null

    /**
     * The single mutable state. Every write goes through update, whose compare-and-set retry keeps
     * concurrent collectors from overwriting each other's fields.
     */
    @JvmField val uiState = MutableStateFlow(LibraryUiState())
    val uiStateFlow: StateFlow<LibraryUiState> = uiState.asStateFlow()
    /**
     * The set of selected keys, exposed read-only through selectedKeysFlow.
     */
    @JvmField internal val selectedKeysState = MutableStateFlow<Set<String>>(emptySet())
    val selectedKeysFlow: StateFlow<Set<String>> = selectedKeysState.asStateFlow()
    /**
     * Passed straight through from the holder, so the screen sees the same set that the collector
     * below copies into the state.
     */
    val watchedSeriesFlow: StateFlow<Set<String>> = watchedSeriesStateHolder.watchedSeriesIds

    /**
     * Every coroutine here runs in viewModelScope and ends when the view model is cleared. The
     * poster options start first, before any collector can emit.
     */
    init {
        posterOptions.start(viewModelScope)
        viewModelScope.launch {
            // Watched ids feed the watched and unwatched quick filters, so each change reruns
            // applyFilters rather than only copying the ids.
            watchedSeriesStateHolder.watchedSeriesIds.collect { ids ->
                uiState.update { applyFilters(it.copy(watchedSeriesIds = ids)) }
            }
        }
        viewModelScope.launch {
            // Movie watched ids work the same way as series ids. applyFilters checks movies
            // against this set and all other types against the series set.
            watchProgressRepository.watchedMovieIds.collect { ids ->
                uiState.update { applyFilters(it.copy(watchedMovieIds = ids)) }
            }
        }
        viewModelScope.launch {
            // The cloud catalog is filtered separately from library entries, so only
            // buildCloudFilters reruns here.
            cloudLibraryRepository.catalog.collect { catalog ->
                uiState.update { buildCloudFilters(it.copy(cloudCatalog = catalog)) }
            }
        }
        // The source, its entries and lists, the saved sort and the accounts, combined into one
        // snapshot that LibraryUiStateUpdater turns into the state. The repository reads its
        // source directly (no sync runs); the chosen list and type tab come back from the profile's
        // saved choices.
        // A source's failed read shows its error (showError, after the snapshot it empties) and the source is read again on
        // refresh (refreshLibrary), while isSyncing is set.
        val entries = combine(libraryRepository.sourceMode, reloads) { mode, _ -> mode }.flatMapLatest { mode ->
            libraryRepository.entriesFor(mode).catch { e -> loadError = e.message ?: context.getString(R.string.error_generic); emit(emptyList()) }
                .onEach { syncing.value = false }
        }
        // flatMapLatest drops the previous profile's preference flow on a profile switch, so a
        // stale profile's sort can no longer emit. Only the option's key goes into the snapshot.
        val savedSortKey = profileManager.activeProfileId.flatMapLatest { libraryPreferences.sortOption(it) }.map { it.key }
        val savedListKey = profileManager.activeProfileId.flatMapLatest { libraryPreferences.listKey(it) }
        val savedTypeKey = profileManager.activeProfileId.flatMapLatest { libraryPreferences.typeKey(it) }
        // Nine flows feed the snapshot. Only whether a tracking provider is active enters here;
        // the provider itself reaches the state through its own collector below.
        val flows = arrayOf<Flow<*>>(
            libraryRepository.sourceMode, syncing, entries, libraryRepository.listTabs, savedSortKey,
            authManager.authState, trackingProviderRegistry.activeProvider.map { it != null }, savedListKey, savedTypeKey,
        )
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val updater = LibraryUiStateUpdater(this@LibraryViewModel)
            (CombinedFlow(flows, 0) as Flow<LibraryDataBundle>).collect { bundle ->
                updater(bundle)
                // Runs after the updater has applied the bundle, including the empty entries that
                // follow a failure. The stored error is cleared before it is shown, so a later
                // bundle does not show it twice.
                loadError?.let { loadError = null; showError(it) }
                // loadedAt is stamped only by the first bundle. Later bundles keep that time
                // because any value above zero is left as it is.
                uiState.update { if (it.loadedAt > 0L) it else it.copy(loadedAt = System.currentTimeMillis()) }
            }
        }
        viewModelScope.launch {
            // Sign-in is also part of the snapshot, but this collector copies it into isSignedIn
            // on its own, and isCurrentSource reads that field.
            authManager.isSignedIn.collect { signedIn ->
                uiState.update { it.copy(isSignedIn = signedIn) }
            }
        }
        viewModelScope.launch {
            // The provider stored here is what isCurrentSource and moveListTab read; a null
            // provider blocks both.
            trackingProviderRegistry.activeProvider.collect { provider ->
                uiState.update { it.copy(listProvider = provider) }
            }
        }
        // The first commit's collectors: a profile switch drops the other profile's session sort (0), the
        // debrid settings refresh the cloud library (3), the poster pattern with the screens it applies to (4), the list
        // service's order of the shown list for the sort (7).
        for (index in intArrayOf(0, 3, 4, 7)) viewModelScope.launch(block = SettingsCollectingLambda(this, index))
    }

    private val activeKeys = ConcurrentHashMap.newKeySet<String>()

    /** The library's preferences under the name that the settings' edits (TaggedSuspendLambda) use. */
    val preferences: LibraryViewModel get() = this

    /**
     * The active profile is read once, at call time, and the mode is saved under that profile.
     */
    suspend fun setSourceMode(mode: com.sysalin.tv.domain.model.LibrarySourceMode) =
        libraryPreferences.setSourceMode(profileManager.activeProfileId.value, mode)

    /**
     * Clears any error so the text shows as a plain message. After 3000 ms only message is
     * cleared.
     */
    internal fun showMessage(message: String) {
        uiState.update { it.copy(error = null, message = message) }
        errorJob?.cancel()
        errorJob = viewModelScope.launch {
            delay(3000)
            uiState.update { it.copy(message = null) }
        }
    }

    /**
     * Returns null when releaseInfo is null or holds no run of four digits. "2019-2021" gives
     * "2019", and a longer run such as "12345" gives its first four digits, "1234".
     */
    private fun releaseYear(entry: LibraryEntry): String? {
        val releaseInfo = entry.releaseInfo ?: return null
        return RELEASE_YEAR_REGEX.find(releaseInfo)?.value
    }

    /**
     * first() reads the current player settings once, without staying subscribed.
     */
    suspend fun fetchDefaultSideAbout() =
        playerSettingsDataStore.playerSettings.first().useAboutForDefaultSide

    // Only an unchanged session for the active profile and source may run list actions.
    internal fun isCurrentSource(session: LibrarySession?): Boolean {
        // Equality with pendingSource catches a session that was replaced, and the profile check
        // catches a profile switch made after the session was set.
        if (session == null || session != pendingSource || session.profileId != profileManager.activeProfileId.value) {
            return false
        }
        val state = uiState.value
        // Beyond the session itself, the shown source must match, list management must be on, the
        // user must be signed in and a list provider must be active.
        return session.source == state.sourceMode && state.isListManagementActive && state.isSignedIn &&
            state.listProvider != null
    }

    suspend fun playCloudFile(request: LibraryCloudPlayRequest, context: Context): Boolean {
        val item = request.item
        val file = request.file
        val title = request.title ?: file.name
        // The playback id joins item and file ids, for example "42:7". The file number is
        // fileIndex plus one, so index 0 is file 1, and the item is tagged with the active
        // profile.
        val playbackItem = ExternalPlaybackItem(
            item.id, "cloud", item.name, null, null, null, "${item.id}:${file.id}",
            1, request.fileIndex + 1, title, null, profileManager.activeProfileId.value
        )
        // A thrown exception counts as a failed start, the same as startPlayback returning false.
        val started = runCatching {
            externalPlaybackTracker.startPlayback(
                playbackItem,
                request.streamUrl,
                title,
                null,
                fileName = request.fileName,
                context = context
            )
        }.getOrDefault(false)
        if (!started) {
            // The error text comes from the view model's application context (this.context), not
            // from the context parameter.
            showError(this.context.getString(R.string.cloud_library_play_failed))
        }
        return started
    }

    fun resetState() {
        // Only list management is reset here: the session, error, editor and busy flag. Chosen
        // tabs and sort stay, and resetSourceState clears those too.
        pendingSource = null
        uiState.update {
            it.copy(error = null, isListManagementActive = false, listEditor = null, isBusy = false)
        }
    }

    /** Clears what belonged to the previous source: the chosen lists, the saved order and list management. */
    fun resetSourceState() {
        resetState()
        // sortSnapshot is cleared with the list keys, so no saved order from the previous source
        // can be reused.
        uiState.update { it.copy(selectedListTabKey = null, activeListKey = null, selectedTypeKey = null, sortSnapshot = null) }
    }

    fun setSortOption(option: LibrarySortOption) {
        val profileId = profileManager.activeProfileId.value
        // The profile id is captured before the launch below, so the save still goes to this
        // profile if the active one changes while it runs.
        lastSortOption = profileId to option
        uiState.update { state ->
            val nextSortGeneration = if (state.sortOption != option) {
                state.sortOptionGeneration + 1L
            } else {
                state.sortOptionGeneration
            }
            applyFilters(
                state.copy(
                    sortOption = option,
                    sortOptionGeneration = nextSortGeneration
                )
            )
        }
        viewModelScope.launch {
            // The option is saved asynchronously, after the state already shows the new sort.
            libraryPreferences.setSortOption(profileId, option)
        }
    }

    /** The poster options' library button (LibraryScreen): the title leaves the device library, or a list service's lists open for managing. */
    fun toggleLibrary(preview: com.sysalin.tv.domain.model.MetaPreview) {
        // The poster options' target is cleared before anything else, including when no entry
        // matches below.
        posterOptions.target.value = null
        // The entry is looked up in the unfiltered items, so a title hidden by the current filters
        // is still found. A preview not in the library returns here.
        val entry = uiState.value.items.firstOrNull { it.id == preview.id } ?: return
        if (uiState.value.sourceMode != LibrarySourceMode.LOCAL) app.home.FunctionRefDispatcher(this, 3)()
        else viewModelScope.launch { libraryRepository.addEntry(entry) }
    }

    /**
     * The poster options' watched button (LibraryScreen): the title is marked watched for the active profile, or its mark goes;
     * a series also joins or leaves the watched series that the library shows (IdExpiryStore, as home's series mark leaves it).
     */
    fun toggleWatched(preview: com.sysalin.tv.domain.model.MetaPreview, isWatched: Boolean) {
        posterOptions.target.value = null
        // Nothing happens when watched items are unavailable, not even the series-set change
        // below.
        val marks = watchProgressRepository.watchedItems ?: return
        val profileId = profileManager.activeProfileId.value
        val series = watchedSeriesStateHolder.watchedSeriesIds.value
        // Every type other than "movie", compared case-insensitively, is kept in the
        // watched-series set. isWatched true removes the id; false adds it.
        if (!preview.apiType.equals("movie", ignoreCase = true)) {
            watchedSeriesStateHolder.setWatchedSeriesIds(if (isWatched) series - preview.id else series + preview.id, setOf(preview.id))
        }
        viewModelScope.launch {
            // Clearing passes nulls for the other arguments. Marking stores one WatchedItem
            // stamped with the current time and the preview's poster.
            if (isWatched) marks.setWatchedState(preview.id, null, null, profileId)
            else marks.setWatchedItems(listOf(com.sysalin.tv.domain.model.WatchedItem(preview.id, preview.apiType, preview.name,
                watchedAt = System.currentTimeMillis(), poster = preview.poster)), profileId)
        }
    }

    /** Saves the chosen list for the active profile, so the library opens on it again. */
    suspend fun loadItems(listKey: String) {
        // A key that matches no list tab returns without saving anything.
        val list = uiState.value.listTabs.firstOrNull { it.key == listKey } ?: return
        app.ui.SuspendTask(2, profileManager.activeProfileId.value, this, list).invoke(null)
    }

    /** Saves the chosen type tab for the active profile. */
    suspend fun loadTypeTab(tab: LibraryTypeTab) {
        // Only the key is saved, under the profile active at call time.
        libraryPreferences.setTypeKey(profileManager.activeProfileId.value, tab.key)
    }

    fun syncLibrary() {
        // No new refresh starts while the catalog is loading, so refreshes cannot overlap through
        // this path.
        if (uiState.value.cloudCatalog.isLoading) return
        refreshJob = viewModelScope.launch {
            cloudLibraryRepository.refresh()
        }
    }

    /** The title field's text (RowItemContent2 kind 0). */
    fun onTitleChange(title: String) = uiState.update { it.copy(title = title) }

    /** The action row's switch (RowItemContent2): turns the library on or off. */
    fun toggleEnabled() = uiState.update { it.copy(isEnabled = !it.isEnabled) }

    fun moveListTab(moveUp: Boolean) {
        val state = uiState.value
        // A null provider makes the comparison false, so the order is only changed for a provider
        // that supports reordering.
        if (state.listProvider?.supportsListReordering != true) return
        val personalTabs = state.listTabs
            .filter { it.type == LibraryListTab.Type.PERSONAL }
        // The selected tab must be a personal one. A missing or non-personal selection gives -1
        // and returns.
        val index = personalTabs.indexOfFirst { it.key == state.selectedListTabKey }
        if (index < 0) return
        // With personal tabs [A, B, C] and B selected, moving up targets 0 and gives [B, A, C].
        // With C selected, moving down targets 3, which is outside the indices, so nothing is
        // sent.
        val target = if (moveUp) index - 1 else index + 1
        if (target !in personalTabs.indices) return
        val reordered = personalTabs.toMutableList().apply {
            add(target, removeAt(index))
        }
        // The whole reordered personal list is sent, not only the moved tab, under the current
        // session.
        runCloudAction(
            successMessage = R.string.library_list_order_updated,
            failureMessage = R.string.library_error_reorder_lists_failed
        ) { session ->
            libraryRepository.reorderLists(session, reordered)
        }
    }

    /** A server shelf's poster took focus (SwitchingFunction2 kind 1): its meta is loaded ahead of its detail page, once per title. */
    internal val itemActions = MetaPrefetchActions { id, type ->
        if (!id.isBlank() && id !in prefetchedMetaIds) {
            // Only the latest focus prefetches. prefetchMeta adds the id first, so a prefetch
            // cancelled by a later focus still counts as done.
            metaPrefetchJob?.cancel()
            metaPrefetchJob = viewModelScope.launch { prefetchMeta(id, type) }
        }
    }

    /** The ids whose meta a focused entry has prefetched, and the prefetch running now (LibraryEntryFocusAction). */
    internal val prefetchedMetaIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * Replaced, after cancelling, by each new prefetch started from itemActions.
     */
    internal var metaPrefetchJob: Job? = null

    /** Loads a title's meta ahead of its detail page: the repository caches it; the id is not fetched again. */
    internal suspend fun prefetchMeta(id: String, type: String) {
        prefetchedMetaIds.add(id)
        // The job runs for as long as the meta flow is collected. Cancelling metaPrefetchJob is
        // what ends it.
        metaRepository.observe(type, id, null).collect {}
    }

    /**
     * Plays one file of a cloud item: its stream is resolved and handed to [onPlay] as a play request (the library's
     * LazyScreenLambda kind 1, which plays it in the player the settings choose); or a failure shown.
     */
    fun playCloudFile(fileList: LibraryCloudStream, file: LibraryCloudFile, onPlay: (LibraryCloudPlayRequest) -> Unit) =
        resolveStream(fileList, file) { url ->
            if (url == null) showError(context.getString(R.string.cloud_library_play_failed))
            else onPlay(LibraryCloudPlayRequest(fileList, file, null, fileList.playableFiles().indexOf(file), url, file.name))
        }

    /** The app's player's route for a resolved cloud file, kept as a cloud queue (the player's cloud branch plays it from the token the route carries). */
    fun cloudPlayerRoute(request: LibraryCloudPlayRequest): String {
        val fileList = request.item
        val file = request.file
        // Most route arguments are null or false. The cloud session opened below holds one item at
        // position 0, built from the file and the resolved stream URL.
        return app.navigation.buildPlayerRoute(request.streamUrl, file.name, null, null, null, null, "cloud", fileList.name, null, null, null,
            null, null, null, null, null, false, false, false, file.name, null, file.size, false, fileList.providerName, null, null,
            null, null, null, null, null, profileManager.activeProfileId.value,
            cloudPlaybackSessionStore.open(cloud.CloudPlaybackSession(listOf(cloud.CloudPlaybackItem(file.id, file.name, request.streamUrl)), 0)))
    }

    fun resolveStream(
        item: LibraryCloudStream,
        file: LibraryCloudFile,
        onResolved: (String?) -> Unit
    ) {
        // The key pairs item and file ids, as in the playback id, so the screen can mark which
        // file is resolving.
        val fileKey = "${item.id}:${file.id}"
        // While one file is resolving, another call returns without ever calling onResolved.
        if (uiState.value.resolvingCloudFileKey != null) return
        viewModelScope.launch {
            uiState.update { it.copy(resolvingCloudFileKey = fileKey) }
            // A thrown exception becomes a null URL, which the callers treat as a failed play.
            val url = runCatching { cloudLibraryRepository.resolveStreamUrl(item, file) }.getOrNull()
            // The key is cleared before the callback, so the callback can start another resolve.
            uiState.update { it.copy(resolvingCloudFileKey = null) }
            onResolved(url)
        }
    }

    fun runCloudAction(
        successMessage: Int,
        failureMessage: Int,
        action: suspend (LibrarySession) -> Unit
    ) {
        // Returns without any message when the session is stale or another action is running.
        if (!isCurrentSource(pendingSource) || uiState.value.isBusy) return
        // The session is captured now, so the action keeps working on it even if pendingSource
        // changes meanwhile.
        val session = requireNotNull(pendingSource)
        uiState.update { it.copy(error = null, isBusy = true) }
        viewModelScope.launch {
            runCatching { action(session) }
                .onSuccess { showMessage(context.getString(successMessage)) }
                .onFailure { showError(context.getString(failureMessage)) }
            // isBusy is reset after success and after failure alike, once the message has been
            // shown.
            uiState.update { it.copy(isBusy = false) }
        }
    }

    /** Reads the shown source again (FunctionRefDispatcher 4); isRefreshing until its entries come. */
    suspend fun refreshLibrary() {
        // syncing is set before the counter changes, so the reload's first emission is what clears
        // it.
        syncing.value = true
        reloads.value++
    }

    /** Creates the editor's list, or saves the edited one, under [title] with the list service (FunctionRefDispatcher 10). */
    suspend fun saveListEditor(editor: LibraryListEditorState, title: String) =
        libraryRepository.saveList(requireNotNull(pendingSource), editor.copy(name = title))

    fun findSelectedPersonalTab(): LibraryListTab? {
        val state = uiState.value
        // Returns null when no tab is selected or when the selected tab is not personal.
        val key = state.selectedListTabKey ?: return null
        return state.listTabs.firstOrNull { it.key == key && it.type == LibraryListTab.Type.PERSONAL }
    }

    internal fun showError(message: String) {
        // The text goes into both fields, and after 3000 ms the timer clears both.
        uiState.update { it.copy(error = message, message = message) }
        errorJob?.cancel()
        errorJob = viewModelScope.launch {
            delay(3000)
            uiState.update { it.copy(error = null, message = null) }
        }
    }

    fun updateDetail(transform: (LibraryListEditorState) -> LibraryListEditorState) {
        // This uses the same gate as runCloudAction. When no editor is open, the let leaves
        // listEditor null.
        if (!isCurrentSource(pendingSource) || uiState.value.isBusy) return
        uiState.update { state -> state.copy(listEditor = state.listEditor?.let(transform)) }
    }

    /**
     * Filters cloud items by provider, type and search, in that order, and builds the tabs that go
     * with them.
     */
    internal fun buildCloudFilters(state: LibraryUiState): LibraryUiState {
        val catalog = state.cloudCatalog
        val selectedCloudType = state.selectedCloudType
        val selectedProviderKey = state.selectedCloudProviderKey
        // Items of all providers are pooled into one list before any filter is applied.
        val allItems = catalog.providers.flatMap { it.items }
        val providerFiltered = if (selectedProviderKey != null) {
            allItems.filter { it.providerId == selectedProviderKey }
        } else {
            allItems
        }
        val typeFiltered = if (selectedCloudType != null) {
            providerFiltered.filter { it.type == selectedCloudType }
        } else {
            providerFiltered
        }
        // The query is trimmed, so a query of only spaces matches every item. An item also matches
        // when any of its file names contains the query.
        val query = state.cloudSearchQuery.trim()
        val searched = if (query.isEmpty()) {
            typeFiltered
        } else {
            typeFiltered.filter { item ->
                item.name.contains(query, ignoreCase = true) ||
                    item.files.any { it.name.contains(query, ignoreCase = true) }
            }
        }
        // Provider tabs count all items, so they ignore the other filters. The id and name pair is
        // the group key, and tabs are sorted by label.
        val providerTabs = allItems.groupBy { it.providerId to it.providerName }
            .map { (key, value) -> FilterOption(key.first, key.second, value.size) }
            .sortedWith(compareBy { it.label })
        // Type tabs count only the provider-filtered items. With provider P chosen, a type with no
        // items at P gets no tab.
        val typeTabs = providerFiltered.groupBy { it.type }
            .map { (key, value) ->
                val label = when (key.ordinal) {
                    // Labels follow the ordinal, 0 to 3. Any other ordinal throws.
                    0 -> context.getString(R.string.cloud_library_type_torrents)
                    1 -> context.getString(R.string.cloud_library_type_usenet)
                    2 -> context.getString(R.string.cloud_library_type_web)
                    3 -> context.getString(R.string.cloud_library_type_files)
                    else -> throw NoWhenBranchMatchedException()
                }
                FilterOption(key.name, label, value.size)
            }
            .sortedWith(compareBy { it.label })
        // A selection whose tab no longer exists is dropped. For example, a chosen provider whose
        // items all left the catalog goes back to null.
        val providerKey = selectedProviderKey?.takeIf { key -> providerTabs.any { it.key == key } }
        val typeKey = selectedCloudType?.takeIf { type -> typeTabs.any { it.key == type.name } }
        return state.copy(
            cloudFilteredItems = searched,
            cloudProviderTabs = providerTabs,
            cloudTypeTabs = typeTabs,
            selectedCloudProviderKey = providerKey,
            selectedCloudType = typeKey
        )
    }

    /**
     * Narrows the items by list, type, genre, year, search and quick filter, then sorts them,
     * builds the tabs and applies the poster pattern.
     */
    fun applyFilters(state: LibraryUiState): LibraryUiState {
        val source = state.sourceMode
        val sortOption = state.sortOption
        val watchedSeriesIds = state.watchedSeriesIds
        val watchedMovieIds = state.watchedMovieIds
        var entries = state.items
        val activeListKey = state.activeListKey
        val selectedYearKey = state.selectedYearKey
        val selectedGenreKey = state.selectedGenreKey
        // Tracking-backed sources only show the entries of the active list.
        if (LibrarySourceMapper.toTrackingKey(source) != null) {
            // With no active list the key is "", so only entries whose sourceKeys contain "" stay.
            val listKey = activeListKey ?: ""
            entries = entries.filter { listKey in it.sourceKeys }
        }
        val selectedTypeKey = state.selectedTypeTab?.key
        // The type key is the subtype or the type, trimmed, with blank turned into "unknown", then
        // lowercased. " Movie " gives "movie". No selection, or "__all__", keeps every entry.
        val typeFiltered = entries.filter { entry ->
            if (selectedTypeKey != null && selectedTypeKey != "__all__") {
                (entry.mediaSubtype ?: entry.type).trim().ifBlank { "unknown" }.lowercase() == selectedTypeKey
            } else {
                true
            }
        }
        var visible = if (selectedGenreKey != null) {
            // Genres match case-insensitively, while the year below must match exactly.
            typeFiltered.filter { entry -> entry.genres.any { it.equals(selectedGenreKey, ignoreCase = true) } }
        } else {
            typeFiltered
        }
        if (selectedYearKey != null) {
            visible = visible.filter { releaseYear(it) == selectedYearKey }
        }
        // The search text (CacheEntry kind 2) keeps the entries whose name holds it, as the cloud library's search does; the
        // counts below ignore it.
        val query = state.query.trim()
        if (query.isNotEmpty()) visible = visible.filter { it.name.contains(query, ignoreCase = true) }
        // Ordinal 0 keeps all entries, 1 keeps watched entries and 2 keeps unwatched ones. Movies
        // are checked against movie ids and every other type against series ids.
        visible = when (state.quickFilter.ordinal) {
            0 -> visible
            1 -> visible.filter { entry ->
                if (entry.type.equals("movie", ignoreCase = true)) {
                    entry.id in watchedMovieIds
                } else {
                    entry.id in watchedSeriesIds
                }
            }
            2 -> visible.filter { entry ->
                if (entry.type.equals("movie", ignoreCase = true)) {
                    entry.id !in watchedMovieIds
                } else {
                    entry.id !in watchedSeriesIds
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Genre tabs are counted over the type and year filters but not the genre filter. With
        // Drama selected, Comedy still shows how many entries choosing it would give.
        val yearScoped = if (selectedYearKey != null) {
            typeFiltered.filter { releaseYear(it) == selectedYearKey }
        } else {
            typeFiltered
        }
        val genreCounts = LinkedHashMap<String, Int>()
        for (entry in yearScoped) {
            for (genre in entry.genres) {
                val trimmed = genre.trim()
                if (trimmed.isNotBlank()) {
                    // Genres are trimmed and counted case-sensitively, so "Drama" and "drama" get
                    // separate tabs.
                    genreCounts[trimmed] = (genreCounts[trimmed] ?: 0) + 1
                }
            }
        }
        // Most entries first. The sort is stable, so genres with equal counts keep the order in
        // which they were first seen.
        val genreTabs = genreCounts.entries.sortedWith(compareByDescending { it.value }).map { (key, value) ->
            FilterOption(key, key, value)
        }
        // Year tabs, in the same way, are counted over the type and genre filters but not the year
        // filter. Entries without a year add nothing.
        val genreScoped = if (selectedGenreKey != null) {
            typeFiltered.filter { entry -> entry.genres.any { it.equals(selectedGenreKey, ignoreCase = true) } }
        } else {
            typeFiltered
        }
        val yearCounts = LinkedHashMap<String, Int>()
        for (entry in genreScoped) {
            val year = releaseYear(entry) ?: continue
            yearCounts[year] = (yearCounts[year] ?: 0) + 1
        }
        // Years are sorted as strings, and four digits sort like numbers, so "2021" comes before
        // "2019".
        val yearTabs = yearCounts.entries.sortedWith(compareByDescending { it.key }).map { (key, value) ->
            FilterOption(key, key, value)
        }
        // Type tab counts respect the genre and year filters but not the type filter itself.
        val typeCountSource = entries.filter { entry ->
            val genreMatches = selectedGenreKey == null ||
                entry.genres.any { it.equals(selectedGenreKey, ignoreCase = true) }
            val yearMatches = selectedYearKey == null || releaseYear(entry) == selectedYearKey
            genreMatches && yearMatches
        }
        // A saved order is reused only while source, list and sort option are unchanged.
        val snapshotComparator = state.sortSnapshot
            ?.takeIf { it.source == source && it.listKey == activeListKey && it.sortOption == sortOption }
            ?.let { snapshot -> app.ui.LibraryComparator(snapshot, 6) as Comparator<LibraryEntry> }
        // Options 1 to 4 use the saved order when its source, list and option match; 5 and 6
        // always sort by name.
        visible = when (sortOption.ordinal) {
            // For tracking-backed sources, order follows the shown list's own rank (LibraryComparator
            // kind 9), newest listed first among equal ranks (SortKeyComparator kind 18), then the
            // position in the unfiltered items list, with name and then id as tie-breakers. Other
            // sources keep the filtered order unchanged.
            0 -> if (LibrarySourceMapper.toTrackingKey(source) != null) {
                visible.sortedWith(
                    (app.alignment.SortKeyComparator(app.ui.LibraryComparator(state, 9) as Comparator<Any?>, 18) as Comparator<LibraryEntry>)
                        .thenBy { state.items.indexOf(it) }
                        .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                        .thenBy { it.id }
                )
            } else {
                visible
            }
            1 -> visible.sortedWith(
                snapshotComparator ?: compareByDescending<LibraryEntry> { it.addedAt }
                    .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                    .thenBy { it.id }
            )
            2 -> visible.sortedWith(
                snapshotComparator ?: compareBy<LibraryEntry> { it.addedAt }
                    .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                    .thenBy { it.id }
            )
            // compareByDescending puts a null year after every year, the same outcome as nullsLast
            // in option 4.
            3 -> visible.sortedWith(
                snapshotComparator ?: compareByDescending<LibraryEntry> { releaseYear(it) }
                    .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                    .thenBy { it.id }
            )
            4 -> visible.sortedWith(
                snapshotComparator ?: compareBy<LibraryEntry, String?>(nullsLast<String>()) { releaseYear(it) }
                    .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                    .thenBy { it.id }
            )
            // Names are lowercased, and the id breaks ties between equal names.
            5 -> visible.sortedWith(compareBy<LibraryEntry> { it.name.lowercase() }.thenBy { it.id })
            6 -> visible.sortedWith(compareByDescending<LibraryEntry> { it.name.lowercase() }.thenBy { it.id })
            else -> throw NoWhenBranchMatchedException()
        }
        val typeLabels = LinkedHashMap<String, String>()
        // Labels come from all list entries, so a type keeps its tab even when the genre or year
        // filters leave it at 0.
        for (entry in entries) {
            val key = (entry.mediaSubtype ?: entry.type).trim().ifBlank { "unknown" }.lowercase()
            if (key !in typeLabels) {
                // "tv_show" becomes "Tv Show" and "web-dl" becomes "Web Dl". A key like "__"
                // splits into nothing and takes the unknown-type text.
                typeLabels[key] = key.replace('_', ' ').replace('-', ' ')
                    .split(' ')
                    .filter { it.isNotBlank() }
                    .joinToString(" ") { part ->
                        part.replaceFirstChar { it.titlecase() }
                    }.ifBlank { context.getString(R.string.type_unknown) }
            }
        }
        val typeCounts = LinkedHashMap<String, Int>()
        // Counts use the same key rule as the type filter above, so each tab's count matches what
        // selecting it shows.
        for (entry in typeCountSource) {
            val key = (entry.mediaSubtype ?: entry.type).trim().ifBlank { "unknown" }.lowercase()
            typeCounts[key] = (typeCounts[key] ?: 0) + 1
        }
        // The all tab's count is every entry that passes genre and year.
        val allTab = LibraryTypeTab(
            key = "__all__",
            label = "${context.getString(R.string.library_type_all)} (${typeCountSource.size})"
        )
        val preferredTypeOrder = listOf("movie", "series", "tv", "show", "anime")
        // Types not in the preferred order sort after it in first-seen order. [anime, documentary,
        // movie] becomes movie, anime, documentary.
        val typeTabsWithAll = listOf(allTab) + typeLabels.keys
            .sortedWith(compareBy { key -> preferredTypeOrder.indexOf(key).let { if (it < 0) Int.MAX_VALUE else it } })
            .map { typeKey ->
                LibraryTypeTab(key = typeKey, label = "${typeLabels[typeKey]} (${typeCounts[typeKey] ?: 0})")
            }
        // A genre or year whose tab vanished is cleared. The type selection is not resolved here.
        val resolvedGenreKey = selectedGenreKey?.takeIf { key -> genreTabs.any { it.key.equals(key, ignoreCase = true) } }
        val resolvedYearKey = selectedYearKey?.takeIf { key -> yearTabs.any { it.key == key } }
        // A blank pattern leaves the posters unchanged.
        val posterPattern = ScreenFilters.filterByScreen(state.posterPattern, CatalogKind.LIBRARY, state.posterPatternScopes)
        val itemsWithPosters = if (posterPattern.isBlank()) {
            visible
        } else {
            visible.map { item -> item.applyPosterSettings(posterPattern) }
        }
        return state.copy(
            filteredItems = itemsWithPosters,
            typeTabs = typeTabsWithAll,
            genreTabs = genreTabs,
            yearTabs = yearTabs,
            selectedGenreKey = resolvedGenreKey,
            selectedYearKey = resolvedYearKey
        )
    }

    private fun LibraryEntry.applyPosterSettings(pattern: String): LibraryEntry {
        if (pattern.isBlank()) return this
        val contentIds = PosterPatterns.keys(id, imdbId)
        val videoType = if (type.equals("tv", ignoreCase = true)) "series" else type
        // The landscape URL is only resolved when the pattern holds "{shape}".
        val enableLandscape = pattern.contains("{shape}")
        val posterUrl = PosterPatterns.resolve(pattern, contentIds, videoType, "poster")
        val landscapeUrl = if (enableLandscape) {
            PosterPatterns.resolve(pattern, contentIds, videoType, "landscape")
        } else {
            null
        }
        // When neither URL resolves, the entry comes back unchanged.
        if (posterUrl == null && landscapeUrl == null) {
            return this
        }
        // rawPosterUrl is only filled while it is still null, so it keeps the first poster that
        // was replaced.
        return copy(
            poster = posterUrl ?: poster,
            rawPosterUrl = rawPosterUrl ?: poster,
            landscapePoster = landscapeUrl ?: landscapePoster
        )
    }

    companion object {
        // The first four-digit year in a release text such as "2019" or "2019-2021".
        private val RELEASE_YEAR_REGEX = Regex("\\d{4}")

        /** The entry's release year (releaseYear's rule), for the comparators that order by it. */
        @JvmStatic
        fun extractReleaseYear(entry: LibraryEntry): String? = RELEASE_YEAR_REGEX.find(entry.releaseInfo ?: return null)?.value

        /** The library store of the active profile (as LibraryPreferences.dataStore, app.ui.SuspendTask kind 2). */
        fun dataStore(preferences: LibraryViewModel) = preferences.libraryPreferences.factory
            .dataStore(preferences.profileManager.activeProfileId.value, LibraryPreferencesDataStore.STORE_NAME)
    }
}

/** The item's files that a player can open: those with a video file's extension. */
fun LibraryCloudStream.playableFiles(): List<LibraryCloudFile> =
    files.filter { it.name.substringAfterLast('.', "").lowercase() in VIDEO_EXTENSIONS }

/**
 * Extensions are compared after lowercasing, so "Movie.MKV" counts. A name without a dot gives ""
 * and is left out.
 */
private val VIDEO_EXTENSIONS = setOf("mkv", "mp4", "avi", "mov", "m4v", "webm", "ts", "m2ts", "wmv", "flv", "mpg", "mpeg")

/** What a focused title does ahead of its detail page (SwitchingFunction2 kinds 1 and 15): its meta of [type] is prefetched. */
class MetaPrefetchActions(private val prefetch: (String, String) -> Unit) {
    // Only the preview's id reaches the prefetch, together with the type supplied by the caller.
    fun onItemClick(item: com.sysalin.tv.domain.model.MetaPreview, type: String) = prefetch(item.id, type)
}
