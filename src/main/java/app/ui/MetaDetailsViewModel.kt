package app.ui

import repository.WatchProgressLocalRepositoryImpl
import android.content.Context
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.CommentType
import app.data.CommentsRequest
import app.data.DetailsFetcher
import app.data.LibraryRepository
import app.data.LibraryRepositoryImpl
import app.data.MetaRepository
import com.manitux.nuviotv.R
import app.privavia.PrivaViaRatingsClient
import com.sysalin.tv.data.local.EpisodeShuffleRepository
import com.sysalin.tv.data.local.PrivaViaSettingsDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import profile.ProfileManager

/**
 * The detail screen of one title (the "detail/{itemId}/{itemType}" route): its meta from the
 * addons (the one it was opened from first), its seasons and the selected season's episodes, and
 * the episodes that the active profile has watched.
 */
class MetaDetailsViewModel(
    val appContext: Context,
    val metaRepository: MetaRepository,
    val libraryRepository: LibraryRepository,
    val detailsFetcher: DetailsFetcher,
    val watchedItemsPreferences: WatchedItemsPreferences,
    val profileManager: ProfileManager,
    val privaViaRatingsClient: PrivaViaRatingsClient,
    val privaViaSettingsDataStore: PrivaViaSettingsDataStore,
    val episodeShuffleRepository: EpisodeShuffleRepository,
    val tmdbIdResolver: tmdb.TmdbIdResolver,
    val tmdbMetadataService: tmdb.TmdbMetadataService,
    savedStateHandle: SavedStateHandle,
    /** The active profile's watch progress, which the episodes' progress is read from. */
    val progressSource: app.flow.WatchProgressRepository,
    /** The TMDB settings that the settings route's TMDB page writes: their language is the one TMDB answers in. */
    val tmdbSettingsDataStore: com.sysalin.tv.data.local.TmdbSettingsDataStore = com.sysalin.tv.data.local.TmdbSettingsDataStore(),
    /** The layout settings: whether unreleased titles are hidden, and the poster pattern. */
    val cardDepthStore: com.sysalin.tv.data.local.LayoutPreferenceDataStore,
    /** The profile's watched series, which the library counts as watched (LibraryViewModel's WatchedSeriesStateHolder). */
    val watchedSeriesStateHolder: com.sysalin.tv.data.local.IdExpiryStore,
    /** The trailers: TMDB's videos, played through YouTube. */
    val trailerService: app.media2.TrailerRepository,
    /** More like this from Simkl or Trakt while the profile follows one of them (MetaDetailsRelatedLoader), and their sign-ins. */
    val simklAuthService: app.core.SimklAuthRepository,
    val traktRelatedService: repository.TraktRelatedService,
    val simklRelatedService: simkl.SimklRelatedService,
    val traktAuth: com.sysalin.tv.data.local.PlaybackPreference,
    /** The progress store's content ids, by which an episode's progress is known as the title's (its baseContentId). */
    val catalogRepository: app.data.CatalogRepository,
    /** The installed plugins, whose comments on the title show under it. */
    val pluginManager: com.sysalin.tv.core.plugin.PluginManager? = null,
) : ViewModel() {
    val itemId: String = savedStateHandle.get<Any?>("itemId")?.toString().orEmpty()
    val itemType: String = savedStateHandle.get<Any?>("itemType")?.toString().orEmpty()
    val addonBaseUrl: String? = savedStateHandle.get<Any?>("addonBaseUrl")?.toString()?.takeIf { it.isNotBlank() }

    val uiState = MutableStateFlow(DetailUiState())

    /** The title whose watched episodes are checked against the followed sync provider's progress (SyncCoroutine's revalidateWatchedEpisodes), and that progress. */
    val contentKey: kotlinx.coroutines.flow.StateFlow<String> = MutableStateFlow(itemId)
    val addonSyncer get() = progressSource

    /** [uiState] as the settings flows write it (SettingUpdateLambda). */
    @Suppress("UNCHECKED_CAST")
    val state: MutableStateFlow<Any?> get() = uiState as MutableStateFlow<Any?>

    /** A switch that the settings flows keep outside the state (SettingUpdateLambda kind 1). */
    var pendingFlag: Boolean = false

    // The library flows that HomeContentCollector reads under this view model's name, fed from libraryRepository.
    val itemStateRepository by lazy { ItemStateRepository(libraryRepository as LibraryRepositoryImpl) }
    val library by lazy { DetailLibraryFlows(this) }
    /** The flows of PlaybackCollector's other variants (DetailSwitchFlows, DetailCollectionFlows). */
    val settings = DetailSwitchFlows()
    val collections = DetailCollectionFlows()
    val collectionRepository get() = collections
    val progressRepository get() = collections
    val collectionStateBus get() = collections.bus
    val typeFilter: String get() = itemType
    val layoutPreferences by lazy { LibraryLayoutPreferences(libraryRepository as LibraryRepositoryImpl) }
    val viewSettings = MutableStateFlow(app.library.ui.LibrarySortOption.DEFAULT)

    /** Episodes marked watched or unwatched here that the stores have not caught up with (WatchedEpisodesCombiner). */
    val pendingWatchedKeys = mutableSetOf<Pair<Int, Int>>()
    val pendingUnwatchedKeys = mutableSetOf<Pair<Int, Int>>()

    /** The watched marks' sync provider and its syncer. */
    val repository = app.data.repository.WatchedRepositoryImpl(progressSource)

    /** The library entry that the library still has to place (see [toggleLibrary]). */
    var pendingLibraryEntry: LibraryEntry? = null

    /** The title rows' item actions (DetailEventHandler kind 10): the preview last selected there, and the row it came from. */
    val actions = ItemSelection()

    class ItemSelection {
        var selected: MetaPreview? = null
        var source: String? = null

        fun onItemSelected(item: MetaPreview, source: String?) {
            selected = item
            this.source = source
        }
    }

    init {
        // The meta's load runs through the first commit's ProxyCollector kind 0: a failed load is asked again of the addon
        // the title was opened from, then taken from the kept meta, before its error shows.
        viewModelScope.launch { metaRepository.observe(itemType, itemId, addonBaseUrl).collect(ProxyCollector(this@MetaDetailsViewModel, itemId, 0)) }
        // The library and a film's watched mark run through the first commit's collectors.
        // The title's library state runs through the first commit's LatestFlowCollector: kind 0 marks it in the library (isLoaded), kind 1 refreshing while a library change is read.
        viewModelScope.launch { LatestFlowCollector(library.ids, this@MetaDetailsViewModel, 0)(this) }
        viewModelScope.launch { LatestFlowCollector(library.ids, this@MetaDetailsViewModel, 1)(this) }
        viewModelScope.launch { PlaybackCollector(2, this@MetaDetailsViewModel)(this) }
        viewModelScope.launch { PlaybackCollector(3, this@MetaDetailsViewModel)(this) }
        viewModelScope.launch { library.inWatchlist.distinctUntilChanged().collect { held -> uiState.update { it.copy(inWatchlist = held) } } }
        viewModelScope.launch { cardDepthStore.trailerAutoplayEnabled.collect { trailerAutoplay = it } }
        viewModelScope.launch { cardDepthStore.trailerAutoplayDelaySeconds.collect { trailerAutoplayDelaySeconds = it } }
        viewModelScope.launch { cardDepthStore.episodeOptionsOverlayStyle.collect { updateEpisodeOptionsOverlayStyle(it) } }
        viewModelScope.launch { cardDepthStore.detailImdbRatingsVisibility.collect { updateDetailImdbRatingsVisibility(it) } }
        // An episode watched to the end counts as watched beside the marks (WatchedEpisodesCombiner).
        viewModelScope.launch {
            watchedItemsPreferences.watchedKeys(profileManager.activeProfileId.value, itemId).combine(progressSource.progress) { keys, entries ->
                // The title's episodes' progress: the first commit's ActionLambda kind 19 (a season and an episode, and the title's id).
                @Suppress("UNCHECKED_CAST")
                val progress = entries.filter(app.player.ActionLambda(catalogRepository, contentKey.value, 19) as (com.sysalin.tv.domain.model.WatchProgress) -> Boolean)
                    .associateBy { it.season!! to it.episode!! }
                progress to WatchedEpisodesCombiner(this@MetaDetailsViewModel)(keys, progress, uiState.value.meta?.videos)
            }.collect { (progress, watched) -> uiState.update { it.copy(episodeProgressMap = progress, watchedEpisodes = watched) } }
        }
        viewModelScope.launch {
            episodeShuffleRepository.settingsFlow.collect { settings -> uiState.update { it.copy(shuffleSettings = settings) } }
        }
    }

    /** Saves the episode-shuffle choice as the active profile's (before the picked episode plays). */
    suspend fun saveShuffleSettings(settings: EpisodeShuffleSettings) {
        episodeShuffleRepository.saveSettings(EpisodeShuffleRepository.SETTINGS_KEY, settings, profileManager.activeProfileId.value)
    }

    /** Shows meta; the first regular season is selected (specials, season 0, come last). */
    fun onMetaLoaded(meta: Meta) {
        val seasons = meta.videos.mapNotNull { it.season }.distinct().sortedBy { if (it == 0) Int.MAX_VALUE else it }
        val season = seasons.firstOrNull() ?: 1
        uiState.update {
            it.copy(isLoading = false, error = null, meta = meta, seasons = seasons, selectedSeason = season, episodes = episodesOf(meta, season))
        }
        loadComments(meta)
        loadRatings(meta)
        loadRelated(meta)
        // The trailer, while TMDB and its trailers are on (the trailers are TMDB's videos).
        val tmdb = tmdbSettingsDataStore.settings.value
        if (tmdb.enabled && tmdb.useTrailers) viewModelScope.launch { app.coroutines.SlotContent(2, this@MetaDetailsViewModel, meta, null)(this) }
    }

    /** Whether a trailer starts once it is found, and after how many seconds (the layout settings' detail page trailer autoplay). */
    var trailerAutoplay = false
    var trailerAutoplayDelaySeconds = 0

    /** Plays the found trailer in the hero. */
    fun startTrailerPlayback() {
        uiState.update { it.copy(isTrailerPlaying = it.trailerUrl != null) }
    }

    /** Stops the trailer (Back while it plays). */
    fun stopTrailerPlayback() {
        uiState.update { it.copy(isTrailerPlaying = false) }
    }

    /**
     * From TMDB (the title found by its TMDB id, "tmdb:" ids, or its IMDb id), in the language that
     * the TMDB settings choose: the title's companies, networks and collection, its credits, then more like this
     * (its recommendations); each kept only while the state still shows this title.
     */
    private fun loadRelated(meta: Meta) {
        viewModelScope.launch {
            val contentType = if (meta.type == ContentType.MOVIE) "movie" else "series"
            val imdbId = meta.imdbId ?: meta.id.takeIf { it.startsWith("tt") }
            val tmdbId = meta.id.takeIf { it.startsWith("tmdb:") }?.removePrefix("tmdb:")
                ?: imdbId?.let { runCatching { tmdbIdResolver.resolve(meta.id, it, contentType) }.getOrNull() }
                ?: return@launch
            loadPluginComments(meta, tmdbId, contentType)
            val settings = tmdbSettingsDataStore.settings.value
            val language = settings.language
            runCatching { tmdbMetadataService.loadCompaniesAndCollection(meta, tmdbId, meta.type, language) }
                .onSuccess { (enriched, collection) ->
                    uiState.update { if (it.meta?.id == meta.id) it.copy(meta = enriched, collection = emptyList(), collectionName = null) else it }
                    if (collection != null) loadCollection(settings, collection.id, collection.name)
                }
                .onFailure { e -> Log.w("MetaDetailsViewModel", "Failed to load companies for ${meta.id}: ${e.message}") }
            // With TMDB's credits on, the cast is TMDB's (each known by their TMDB id), then the directors and writers.
            if (settings.enabled && settings.useCredits) {
                // The title's TMDB fetches run side by side through the first commit's MediaDetailsLoader.
                runCatching { tmdb.MediaDetailsLoader(if (meta.type == ContentType.MOVIE) "movie" else "tv", tmdbMetadataService, tmdbId.toInt(), language, language).load() }
                    .onSuccess { details ->
                        val response = details.credits as? com.sysalin.tv.data.remote.api.TmdbCreditsResponse ?: return@onSuccess
                        val cast = response.cast.map { MetaCastMember(it.name.orEmpty(), it.character, tmdb.TmdbMetadataService.imageUrl(it.profilePath, "w185"), it.id) } +
                            response.crew.filter { it.job == "Director" || it.job == "Writer" }.map { MetaCastMember(it.name.orEmpty(), it.job, tmdb.TmdbMetadataService.imageUrl(it.profilePath, "w185"), it.id) }
                        if (cast.isNotEmpty()) uiState.update { if (it.meta?.id == meta.id) it.copy(meta = it.meta?.copy(cast = cast)) else it }
                    }
                    .onFailure { e -> Log.w("MetaDetailsViewModel", "Failed to load credits for ${meta.id}: ${e.message}") }
            }
        }
        // More like this: from Simkl, Trakt or TMDB by the sync service followed.
        viewModelScope.launch {
            traktEnabled = traktAuth.accessToken.first() != null
            trackingProvider = when {
                simklAuthService.authStateFlow.value.isAuthenticated -> com.sysalin.tv.data.local.TrackingProvider.SIMKL
                traktEnabled -> com.sysalin.tv.data.local.TrackingProvider.TRAKT
                else -> null
            }
            MetaDetailsRelatedLoader.loadRelated(this@MetaDetailsViewModel, meta)
        }
    }

    /** The sync service followed (Simkl while signed in to it, else Trakt while signed in to it), and whether Trakt is signed in. */
    var trackingProvider: com.sysalin.tv.data.local.TrackingProvider? = null
    var traktEnabled = false

    /** The title's kind: the meta's, else the one the route was opened with. */
    fun resolveContentType(meta: Meta): ContentType = if (meta.type == ContentType.UNKNOWN) ContentType.fromString(itemType) else meta.type

    /** The title's PrivaVia ratings, in the settings' order, when ratings are on. */
    private fun loadRatings(meta: Meta) {
        viewModelScope.launch {
            val settings = privaViaSettingsDataStore.settings.first()
            uiState.update { it.copy(isLoadingRatings = settings.enabled) }
            runCatching { privaViaRatingsClient.fetchRatings(meta.imdbId ?: meta.id, settings) }
                .onSuccess { result -> uiState.update { it.copy(privaViaRatings = result?.ratings, ratingSources = settings.ratingOrder) } }
                .onFailure { e -> Log.w("MetaDetailsViewModel", "Failed to load PrivaVia ratings for ${meta.id}: ${e.message}") }
            uiState.update { it.copy(isLoadingRatings = false) }
        }
    }

    /**
     * The Trakt comments of the title, or of episode, most liked first; Trakt knows a title by its
     * IMDb id. A new load ends the one before, so that an earlier request's answer never replaces a later one's.
     */
    private var commentsJob: kotlinx.coroutines.Job? = null

    /** The last page of comments loaded (from 1); a full page may have more after it. */
    private var commentsPage = 0

    private fun loadComments(meta: Meta, episode: Video? = null, page: Int = 1) {
        val id = meta.imdbId ?: meta.id.takeIf { it.startsWith("tt") } ?: return
        val request = when {
            episode != null -> CommentsRequest(id, CommentType.EPISODE, episode.season, episode.episode)
            meta.apiType == "movie" -> CommentsRequest(id, CommentType.MOVIE)
            else -> CommentsRequest(id, CommentType.SHOW)
        }
        commentsJob?.cancel()
        uiState.update { it.copy(isLoadingComments = page == 1, isLoadingMoreComments = page > 1) }
        commentsJob = viewModelScope.launch {
            runCatching { detailsFetcher.getComments(request, "", page) }
                .onSuccess { comments ->
                    commentsPage = page
                    uiState.update {
                        it.copy(traktComments = if (page == 1) comments else it.traktComments + comments, commentsError = null,
                            canLoadMoreComments = comments.size >= DetailsFetcher.COMMENTS_PAGE_SIZE)
                    }
                }
                .onFailure { e ->
                    Log.w("MetaDetailsViewModel", "Failed to load Trakt comments for ${meta.id}: ${e.message}")
                    if (isActive) uiState.update { it.copy(commentsError = e.message ?: e.toString()) }
                }
            if (isActive) uiState.update { it.copy(isLoadingComments = false, isLoadingMoreComments = false) }
        }
    }

    /** The next page of the comments shown, once the comments section's end comes into view (its onLoadMore). */
    fun loadMoreComments() {
        val state = uiState.value
        val meta = state.meta ?: return
        if (state.isLoadingComments || state.isLoadingMoreComments || !state.canLoadMoreComments) return
        loadComments(meta, state.commentsEpisode?.takeIf { state.commentsMode == CommentsMode.EPISODE }, commentsPage + 1)
    }

    /** The enabled plugins that give comments, asked for theirs on the title (each kept while the state still shows it). */
    private fun loadPluginComments(meta: Meta, tmdbId: String, type: String) {
        val plugins = pluginManager ?: return
        viewModelScope.launch {
            val comments = plugins.installedScrapers.value.filter { it.enabled && it.supportsComments && it.supportsType(type) }
                .flatMap { runCatching { plugins.executeComments(it, tmdbId, meta.apiType) }.getOrDefault(emptyList()) }
            uiState.update { if (it.meta?.id == meta.id) it.copy(pluginComments = comments) else it }
        }
    }

    private fun episodesOf(meta: Meta, season: Int): List<Video> =
        meta.videos.filter { it.season == season }.sortedWith(LibraryComparator(app.player.VideoComparator(1), 27))

    fun onEvent(event: Any) {
        when (event) {
            is SeasonSelectedEvent -> uiState.update { state ->
                state.copy(selectedSeason = event.season, episodes = state.meta?.let { episodesOf(it, event.season) }.orEmpty())
            }
            // Episode comments are the selected season's first episode's.
            is CommentsModeSelectedEvent -> {
                val state = uiState.value
                val meta = state.meta ?: return
                val episode = state.episodes.firstOrNull()?.takeIf { event.mode == CommentsMode.EPISODE }
                uiState.update { it.copy(commentsMode = if (episode != null) CommentsMode.EPISODE else CommentsMode.TITLE, commentsEpisode = episode, traktComments = emptyList()) }
                loadComments(meta, episode)
            }
            // An episode picked in the comments' episode picker (DetailEventHandler kind 9): its comments.
            is ProfileSyncer -> {
                val meta = uiState.value.meta ?: return
                uiState.update { it.copy(commentsMode = CommentsMode.EPISODE, commentsEpisode = event.video, traktComments = emptyList()) }
                loadComments(meta, event.video)
            }
            is OnCommentSelected -> uiState.update { it.copy(selectedComment = event.review) }
            // The open comment's arrows: the comment before (-1) or after (+1) it in the list.
            is CommentDirectionEvent -> uiState.update { state ->
                val index = state.traktComments.indexOf(state.selectedComment)
                state.traktComments.getOrNull(index + event.direction)?.takeIf { index >= 0 }?.let { state.copy(selectedComment = it) } ?: state
            }
            // The open comment's dismiss (ToggleAction3's last case): the overlay closes.
            ResetDirectionEvent -> uiState.update { it.copy(selectedComment = null) }
            is OnMarkSeasonWatched -> markWatched { it == event.season }
            // Every numbered episode of the regular seasons before this one.
            is MarkPreviousSeasonsWatched -> markWatched { it in 1 until event.seasonNumber }
            is OnMarkSeasonUnwatched -> {
                val meta = uiState.value.meta ?: return
                val episodes = meta.videos.filter { it.season == event.season }.mapNotNull { video -> video.episode?.let { event.season to it } }
                pendingWatchedKeys.removeAll(episodes.toSet())
                viewModelScope.launch {
                    WatchSyncJob(watchedKeysRepository, profileManager.activeProfileId.value, episodes, meta.id)(this)
                    watchedSeriesStateHolder.setWatchedSeriesIds(watchedSeriesStateHolder.watchedSeriesIds.value - meta.id, setOf(meta.id))
                }
            }
        }
    }

    /**
     * Marks the numbered episodes of the seasons that inSeasons accepts as watched; once every episode
     * of the regular seasons is watched, the series is (as home's markSeriesWatched leaves it).
     */
    private fun markWatched(inSeasons: (Int) -> Boolean) {
        val meta = uiState.value.meta ?: return
        val items = meta.videos.filter { it.season?.let(inSeasons) == true && it.episode != null }
            .map { WatchedItem(meta.id, meta.apiType, meta.name, it.season, it.episode, System.currentTimeMillis(), meta.poster) }
        val watched = uiState.value.watchedEpisodes + items.map { it.season!! to it.episode!! }
        // A mark here overrides an earlier unwatch of the same episode (WatchSyncJob 0's pending keys).
        pendingUnwatchedKeys.removeAll(items.map { it.season!! to it.episode!! }.toSet())
        val seriesWatched = meta.videos.filter { (it.season ?: 0) > 0 && it.episode != null }.all { (it.season!! to it.episode!!) in watched }
        viewModelScope.launch {
            watchedItemsPreferences.setWatchedItems(items, profileManager.activeProfileId.value)
            if (seriesWatched) watchedSeriesStateHolder.setWatchedSeriesIds(watchedSeriesStateHolder.watchedSeriesIds.value + meta.id, setOf(meta.id))
        }
    }

    /** A season's watched marks as WatchSyncJob 7 takes them off, one change at a time per profile. */
    private val watchedKeysRepository = WatchProgressLocalRepositoryImpl(watchedItemsPreferences)

    /** Marks an episode watched, or unwatched when it is watched already. */
    fun toggleEpisodeWatched(video: Video) {
        val meta = uiState.value.meta ?: return
        val season = video.season ?: return
        val episode = video.episode ?: return
        viewModelScope.launch { WatchSyncJob(this@MetaDetailsViewModel, season, episode, video.id, video, meta)(this) }
    }

    /** The episode's progress as watched to its end, now (WatchSyncJob 0 stores it). */
    fun buildEpisodeProgress(meta: Meta, video: Video) = com.sysalin.tv.domain.model.WatchProgress(
        meta.id, meta.apiType, meta.name, meta.poster, meta.background, meta.logo, video.id, video.season, video.episode, video.title,
        1, 1, System.currentTimeMillis(),
    )

    /** Marks a film watched, or takes its mark off when it is watched already. */
    fun toggleMovieWatched() {
        val meta = uiState.value.meta ?: return
        val watched = uiState.value.isMovieWatched
        viewModelScope.launch {
            val profileId = profileManager.activeProfileId.value
            if (watched) watchedItemsPreferences.setWatchedState(meta.id, null, null, profileId)
            else watchedItemsPreferences.setWatchedItems(listOf(WatchedItem(meta.id, meta.apiType, meta.name, null, null, System.currentTimeMillis(), meta.poster)), profileId)
        }
    }

    /** Adds the title to the library, or takes it out. */
    fun toggleLibrary() {
        val meta = uiState.value.meta ?: return
        viewModelScope.launch { toggleLibrary(meta) }
    }

    /** Whether a progress entry is offered to resume (BoundFunction kind 0): it is under way. */
    fun shouldResumeProgress(progress: com.sysalin.tv.domain.model.WatchProgress) = progress.isInProgress()

    /** The value that BoundFunction's last kind reads as a String: its argument, which may not be null. */
    fun getterNotNull(value: Any?): Any = requireNotNull(value)

    fun showMessage(message: String, isError: Boolean) {
        uiState.update { it.copy(userMessage = message, userMessageIsError = isError) }
    }

    companion object {
        /** When the addon fails (ProxyCollector kind 0): the meta kept for [id], shown; false when none is kept. */
        fun tryFallbackById(viewModel: MetaDetailsViewModel, id: String): Boolean =
            viewModel.metaRepository.getCachedMeta(viewModel.itemType, id)?.also { viewModel.onMetaLoaded(it) } != null

        /** Then the meta kept under the type's other name (series and tv); false when none is kept. */
        fun tryFallback(viewModel: MetaDetailsViewModel): Boolean {
            val type = viewModel.metaRepository.resolveAlternateType(viewModel.itemType, viewModel.itemId)
            return viewModel.metaRepository.getCachedMeta(type, viewModel.itemId)?.also { viewModel.onMetaLoaded(it) } != null
        }

        /** The library entry of meta, with the addon the title was opened from. */
        fun buildLibraryEntry(viewModel: MetaDetailsViewModel, meta: Meta) = LibraryEntry(
            id = meta.id, type = meta.apiType, name = meta.name, poster = meta.poster, posterShape = meta.posterShape,
            background = meta.background, logo = meta.logo, description = meta.description, releaseInfo = meta.releaseInfo,
            imdbRating = meta.imdbRating, genres = meta.genres, addonBaseUrl = viewModel.addonBaseUrl, imdbId = meta.imdbId,
        )
    }
}
