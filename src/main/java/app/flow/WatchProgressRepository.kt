package app.flow

import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.ContextSource
import com.sysalin.tv.data.local.ProgressKeys
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import profile.ProfileManager

/**
 * The active profile's watch progress, which Continue Watching shows, kept in the profile's
 * watch-progress store.
 */
class WatchProgressRepository(
    private val progressStore: ContextSource,
    private val factory: SettingsStoreFactory,
    val profileManager: ProfileManager,
    internal val watchedItems: com.sysalin.tv.data.local.WatchedItemsPreferences? = null,
    /** The tracker, built when first pushed to (its base URL is read then). */
    private val tracker: (() -> app.data.CatalogRepository)? = null,
    /** Trakt's sign-in token (null while signed out): the progress sync follows Trakt while it is signed in. */
    private val traktToken: Flow<String?>? = null,
    /** Where each profile's watch progress comes from, picked on Trakt's page (SelectSyncProviderAction). */
    private val libraryPreferences: com.sysalin.tv.data.local.LibraryPreferencesDataStore? = null,
) {
    /** The titles that the active profile has started and not finished. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val inProgressIds: Flow<Set<String>> = profileManager.activeProfileId
        .flatMapLatest { progressStore.profileDataFlow(it) }
        .map { progress -> progress.values.filter { it.isInProgress() }.mapTo(HashSet()) { it.contentId } }

    /** The movies that the active profile has watched to the end or marked watched (either counts, as in DetailEventHandler kind 6). */
    @OptIn(ExperimentalCoroutinesApi::class)
    val watchedMovieIds: Flow<Set<String>> = profileManager.activeProfileId
        .flatMapLatest { id -> combine(progressStore.profileDataFlow(id), watchedItems?.watchedItemsFlow(id) ?: flowOf(emptyList())) { progress, marks ->
            progress.values.filter { it.isCompleted && it.contentType == "movie" }.mapTo(HashSet()) { it.contentId } +
                marks.filter { it.season == null && it.contentType == "movie" }.map { it.contentId } } }

    /** The sync provider's configuration that the progress sync follows (CollectorLambda kind 7 collects it into SyncCollector kind 4). */
    val syncRequests = kotlinx.coroutines.flow.MutableStateFlow<data.sync.AddonConfig?>(null)

    /** The progress kept on this device by key, whether the account's progress is shown with it, and the local changes (StreamSourceFlow's fallbacks). */
    @OptIn(ExperimentalCoroutinesApi::class)
    val store = Values(profileManager.activeProfileId.flatMapLatest { progressStore.profileDataFlow(it) })
    val settings = Values(kotlinx.coroutines.flow.MutableStateFlow(true))
    val watcher = Changes(store.values)

    class Values<T>(val values: Flow<T>)
    class Changes(val changes: Flow<Any?>)

    /** Every progress entry of the active profile: the followed provider's items, else the local store's (StreamSourceFlow's default mode). */
    @OptIn(ExperimentalCoroutinesApi::class)
    val progress: Flow<List<WatchProgress>> = syncRequests
        .transformLatest { app.data.StreamSourceFlow(3, this@WatchProgressRepository)(this, it) }
        .map { (it as Map<*, *>).values.filterIsInstance<WatchProgress>() }

    /** The followed provider's updates, else the local changes settled 500 ms (StreamSourceFlow mode 1; ResumableLambda kind 8 reads them). */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun updates() = syncRequests.transformLatest { app.data.StreamSourceFlow(1, this@WatchProgressRepository)(this, it) }

    /** The account's progress of the active profile, fetched once per progress key (RemoteProgressWriter): what came, and the fetches that run, both under [fetchMutex]. */
    val fetchMutex = kotlinx.coroutines.sync.Mutex()
    val fetchKeys = mutableSetOf<app.data.RemoteProgressWriteKey>()
    val progressMap = kotlinx.coroutines.flow.MutableStateFlow<Map<String, WatchProgress>>(emptyMap())
    val results get() = progressMap
    val pending get() = fetchKeys

    /** The progress entries (by progress key) whose account progress is asked for; each runs RemoteProgressWriter (StreamSourceFlow mode 2). */
    val requests = kotlinx.coroutines.flow.MutableSharedFlow<Pair<String, WatchProgress>>(extraBufferCapacity = 64)

    /** The account's progress of a key (RemoteProgressWriter): the followed provider's entry, none while no provider is followed. */
    suspend fun fetchRemoteProgress(progressKey: String, contentType: String): WatchProgress? =
        (syncRequests.value as? app.data.TraktProgressConfig)?.progressOf(progressKey)

    /** The sync provider entry that the progress sync follows now (SyncCollector kind 4 sets it). */
    @Volatile
    var currentEntry: data.sync.AddonDescriptor? = null

    /** The sync providers' configurations, looked up by provider (SuspendTask2 kind 0). */
    val addonConfigs: WatchProgressRepository get() = this

    /** The sync provider entry followed now, and where its configuration is looked up (SyncCoroutine's revalidateWatchedEpisodes). */
    val activeAccount get() = currentEntry
    val accountStore: WatchProgressRepository get() = this
    fun lookup(entry: data.sync.AddonDescriptor) = configFor(entry)

    /** The followed configuration when it belongs to [entry]. */
    fun configFor(entry: data.sync.AddonDescriptor): data.sync.AddonConfig? = syncRequests.value?.takeIf { it.entry() == entry }

    /** The active profile's watched episodes by series id (MetaLookupCoroutine's refreshHomeCatalogs). */
    suspend fun load(): Map<String, List<com.sysalin.tv.domain.model.WatchedItem>> =
        watchedItems?.load(profileManager.activeProfileId.first())?.filter { it.season != null && it.episode != null }?.groupBy { it.contentId }.orEmpty()

    /** Other ids of the watched titles, by id ("__ambiguous__" among them when one id names several): the local store keeps none. */
    suspend fun fetchExtra(): Map<String, List<String>> = emptyMap()

    /** The active profile's progress entries as they stand now. */
    suspend fun loadSnapshot(): List<WatchProgress> = progress.first()

    /** Continue watching's rows as home last saved them on this device (ContinueWatchingCache): in progress, and next up. */
    suspend fun readProgress() = com.sysalin.tv.data.local.ContinueWatchingCache(factory, profileManager).loadProgressEntries()

    suspend fun readNextUp() = com.sysalin.tv.data.local.ContinueWatchingCache(factory, profileManager).loadNextUpEntries()

    /** Whether the episode's progress (found by its video id) is finished; null while it has none. */
    suspend fun isWatched(episode: Int, videoId: String): Boolean? =
        loadSnapshot().firstOrNull { it.videoId == videoId && it.episode == episode }?.isCompleted

    /** The search screen's name for [progress]. */
    fun observeAllProgress(): Flow<List<WatchProgress>> = progress

    /** A title's saved progress, and an episode's (the player's resume re-read); [attempt] is the player's profile (its retryCount), unread: the active profile's store is read. */
    @Suppress("UNUSED_PARAMETER")
    fun observeProgress(attempt: Int, contentId: String): Flow<WatchProgress?> = progress.map { all -> all.firstOrNull { it.progressKey == contentId } }

    @Suppress("UNUSED_PARAMETER")
    fun observeEpisodeProgress(contentId: String, season: Int, episode: Int, attempt: Int): Flow<WatchProgress?> =
        progress.map { all -> all.firstOrNull { it.progressKey == "$contentId:$season:$episode" } }

    // HomeFlowCombiner variant 0's sources: the progress, the followed provider's configuration, the progress by key.
    fun observeItems(): Flow<List<WatchProgress>> = progress
    val sourceFlow get() = syncRequests
    fun observeProgress() = progressMap

    /** Merges progress from elsewhere (a media server) into the store; a later entry wins. */
    suspend fun pushProgress(progress: List<WatchProgress>) {
        if (progress.isEmpty()) return
        // Each entry merges into the stored map through the first commit's app.home.SuspendTask2 kind 7.
        factory.dataStore(profileManager.activeProfileId.value, ContextSource.STORE_NAME).edit { prefs ->
            for (entry in progress) app.home.SuspendTask2(7, progressStore, entry)(prefs)
        }
    }

    /** The id that [videoId]'s progress is kept under already, else [contentId] (the player's save, WatchProgressEnricher). */
    suspend fun resolveContentId(contentId: String, videoId: String, profileId: Int): String =
        loadSnapshot().firstOrNull { it.videoId == videoId }?.contentId ?: contentId

    /** Keeps the finished [progress] and marks its title (or episode) watched in the profile's watched marks; the player's save passes false for [fromSync], which nothing reads. */
    suspend fun markWatched(profileId: Int, progress: WatchProgress, fromSync: Boolean) {
        pushProgress(listOf(progress))
        watchedItems?.setWatchedItems(listOf(com.sysalin.tv.domain.model.WatchedItem(progress.contentId, progress.contentType, progress.name,
            progress.season, progress.episode, progress.lastWatched, progress.poster)), profileId)
    }

    /** Keeps the unfinished [progress] of the profile, as [pushProgress] does, and pushes it to the tracker (CreditsFetcher kind 7). */
    suspend fun updateProgress(profileId: Int, progress: WatchProgress, forceRefresh: Boolean) {
        pushProgress(listOf(progress))
        if (tracker != null) app.ui.CreditsFetcher(7, profileId, this, progress.progressKey, progress)(null)
    }

    /** The tracker that one entry's progress is pushed to (CreditsFetcher kind 7): Trakt's playback progress. */
    val progressService: app.data.CatalogRepository by lazy { checkNotNull(tracker).invoke() }

    private val retryScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)

    /** A failed push of the profile (CreditsFetcher kind 7) is retried two seconds later (the first commit's DelayedRetryAction mode 1). */
    fun onPushFailed(push: Int) {
        retryScope.launch { app.data.DelayedRetryAction(this@WatchProgressRepository, push, 1).run() }
    }

    /** DelayedRetryAction's reload (mode 0) and sync (mode 2) run here. */
    val catalogLoader: WatchProgressRepository get() = this
    val libraryRepository: WatchProgressRepository get() = this

    /** Pushes the profile's entries that the tracker retained (CreditsFetcher kind 7's "pending mutation") to it again. */
    suspend fun reload(profileId: Int) = progressService.reload(profileId)

    /** The same retry without the wait (modes 2 and 3: no first-commit line tells another sync here). */
    suspend fun sync(profileId: Int) = reload(profileId)

    /** Keeps the entries of a progress sync pass, as [pushProgress] does. */
    suspend fun saveAll(progress: List<WatchProgress>) = pushProgress(progress)

    /** Takes out the entries under the progress keys [keys] (a progress sync pass's removals; [fromSync] is read by nothing). */
    suspend fun removeAll(keys: List<String>, fromSync: Boolean) = remove { it.progressKey in keys }

    /** Keeps the synced entries that home shows, so that continue watching shows them as synced (WatchProgressSyncLambda). */
    suspend fun cacheProgress(progress: List<WatchProgress>) = pushProgress(progress)

    /** Takes out every progress entry of the series (by its id or its IMDb id). */
    suspend fun removeSeries(contentId: String, imdbId: String?) = remove { it.contentId == contentId || (imdbId != null && it.contentId == imdbId) }

    /** Takes out the series' progress on the given episodes (season, episode, video id). */
    suspend fun removeEpisodes(contentId: String, imdbId: String?, episodes: List<Triple<Int, Int, String>>) = remove { entry ->
        (entry.contentId == contentId || (imdbId != null && entry.contentId == imdbId)) &&
            episodes.any { (season, episode, videoId) -> (entry.season == season && entry.episode == episode) || entry.videoId == videoId }
    }

    /** Takes the progress of one episode off (WatchSyncJob 0: an episode marked unwatched). */
    suspend fun removeEpisodeProgress(contentId: String, videoId: String, season: Int, episode: Int) =
        removeEpisodes(contentId, null, listOf(Triple(season, episode, videoId)))

    /** Stores an episode's progress as watched to its end (WatchSyncJob 0). */
    suspend fun markEpisodeWatched(progress: WatchProgress) = pushProgress(listOf(progress))

    private suspend fun remove(matches: (WatchProgress) -> Boolean) {
        factory.dataStore(profileManager.activeProfileId.value, ContextSource.STORE_NAME).edit { prefs ->
            val stored = progressStore.parseProgressMap(prefs[ProgressKeys.progressKey] ?: "{}").filterValues { !matches(it) }
            // The rest is stored through the first commit's app.home.SuspendTask2 kind 8.
            app.home.SuspendTask2(8, progressStore, stored)(prefs)
        }
    }

    init {
        // The followed provider is chosen here: Trakt (the tracker that updateProgress pushes to) while signed in, unless the
        // profile picked another watch-progress source (whose progress its own sync keeps in the store), else none.
        if (tracker != null && traktToken != null) retryScope.launch {
            combine(traktToken, profileManager.activeProfileId.flatMapLatest { libraryPreferences?.progressSource(it) ?: flowOf(null) }) { token, picked ->
                token != null && (picked == null || picked == data.sync.AddonDescriptor.TRAKT)
            }.distinctUntilChanged().collect { followed ->
                syncRequests.value = if (followed) app.data.TraktProgressConfig(tracker.invoke(), store.values) else null
            }
        }
        retryScope.launch { app.auth.CollectorLambda(7, this@WatchProgressRepository).invoke(null) }
    }

    /** The progress entries of one season of a series (the detail screen's episode marks). */
    fun observeItems(season: Int, contentId: String): Flow<List<WatchProgress>> =
        progress.map { entries -> entries.filter { it.contentId == contentId && it.season == season } }

    companion object {
        /** The progress of one video of a title (the movie itself, or one episode), null while there is none. */
        fun observe(source: WatchProgressRepository, contentId: String, videoId: String): Flow<WatchProgress?> =
            source.progress.map { entries -> entries.firstOrNull { it.contentId == contentId && it.videoId == videoId } }
    }
}
