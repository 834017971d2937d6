package app.ui

import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * What PlaybackCollector's variants hand on: 0 in the library, 1 a film's own watched mark, 2 the collections switch,
 * 3 the collections' episode progress, 4 their positions with it, 5 and 6 the library's items of the bus's type.
 */
class LibraryStateUpdater(private val kind: Int, private val viewModel: MetaDetailsViewModel) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.uiState.update { it.copy(isInLibrary = value as Boolean) }
            1 -> viewModel.uiState.update { it.copy(isMovieWatched = value as Boolean) }
            2 -> viewModel.uiState.update { it.copy(collectionsEnabled = value as Boolean) }
            3 -> viewModel.uiState.update { it.copy(collectionEpisodeProgress = value as Map<String, Int>) }
            4 -> viewModel.uiState.update { it.copy(collectionPositions = value as Pair<Map<String, Int>, Map<String, Int>>) }
            else -> viewModel.uiState.update { it.copy(libraryItems = value as List<LibraryEntry>) }
        }
    }
}

/** The title's library marks that PlaybackCollector variants 2 and 3 follow, and the ids that LatestFlowCollector kinds 0 and 1 follow. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class DetailLibraryFlows(viewModel: MetaDetailsViewModel) {
    /** The shown title's id and type, the meta's once loaded (as the marks are set), else the route's: the first commit's WatchedItemFlow variant 0 (ProxyCollector kind 1). */
    @Suppress("UNCHECKED_CAST")
    val ids = (WatchedItemFlow(viewModel.uiState, viewModel, 0) as Flow<Pair<String, String>>).distinctUntilChanged()
    /** The library's mark as LatestFlowCollector kind 0 sets it (isLoaded). */
    val isInLibrary: Flow<Boolean> = viewModel.uiState.map { it.isLoaded }
    val isWatched: Flow<Boolean> = ids.flatMapLatest { (id, _) ->
        viewModel.watchedItemsPreferences.watchedItemsFlow(viewModel.profileManager.activeProfileId.value)
            .map { items -> items.any { it.contentId == id && it.season == null } }
    }
    /** Whether a watchlist of the library's source holds the title: the first commit's WatchlistContainsFilter over the keys of the lists holding it (a failed read holds none). */
    val inWatchlist: Flow<Boolean> = ids.flatMapLatest { (id, type) ->
        val repository = viewModel.libraryRepository
        kotlinx.coroutines.flow.combine(repository.sourceMode.flatMapLatest { repository.entriesFor(it).catch { emit(emptyList()) } }, repository.listTabs) { entries, tabs ->
            app.data.WatchlistContainsFilter(entries.firstOrNull { it.id == id && it.type == type }?.sourceKeys.orEmpty(), tabs).matches()
        }
    }
}

/** The four switches that PlaybackCollector variants 0, 1, 4 and 5 follow; no store in the build writes them yet. */
class DetailSwitchFlows {
    val nextLoadingBackdropUrl: Flow<Boolean> = MutableStateFlow(false)
    val episodeCachedStreamUrl: Flow<Boolean> = MutableStateFlow(false)
    val metaReleaseOverride: Flow<Boolean> = MutableStateFlow(false)
    val episodeLoading: Flow<Boolean> = MutableStateFlow(false)
}

/** The collections' switch, episode progress and positions (variants 6-8), and the type bus of variants 9 and 10; nothing in the build writes them yet. */
class DetailCollectionFlows {
    val collectionsEnabled: Flow<Boolean> = MutableStateFlow(true)
    val collectionEpisodeProgress: Flow<Map<String, Int>> = MutableStateFlow(emptyMap())
    val collectionPositions: Flow<Map<String, Int>> = MutableStateFlow(emptyMap())
    val bus = MutableSharedFlow<String>()
}

/** Variant 8's combine: kind 3 pairs the two latest values. */
class CombineMapper(private val kind: Int, private val index: Int) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = first to second
}
