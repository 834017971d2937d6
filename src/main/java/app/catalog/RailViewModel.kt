package app.catalog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tmdb.CachedSectionLoader
import tmdb.EntityKind
import tmdb.TmdbBrowseRepository

/** The state of a TMDB browse page: loading, its head and rails, or why it failed. */
sealed interface CatalogResult

data object LoadingResult : CatalogResult

/**
 * The TMDB browse page of a company or network (route "tmdb_entity_browse/{entityKind}/{entityId}/
 * {entityName}?sourceType={sourceType}"): its head and its title rails, loaded through
 * CachedSectionLoader.
 */
@HiltViewModel
class RailViewModel @Inject constructor(
    internal val repository: TmdbBrowseRepository,
    savedStateHandle: SavedStateHandle,
    internal val tmdbSettingsDataStore: com.sysalin.tv.data.local.TmdbSettingsDataStore,
    watchProgressRepository: app.flow.WatchProgressRepository,
    watchedSeriesStateHolder: com.sysalin.tv.data.local.IdExpiryStore,
) : ViewModel() {
    internal val kind = EntityKind.entries.first { it.key == savedStateHandle.get<String>("entityKind") }
    internal val entityId = savedStateHandle.get<String>("entityId")!!.toInt()

    val railsState = MutableStateFlow<CatalogResult>(LoadingResult)

    /** The rails ("movie_popular" ...) whose next page was asked for (SwitchingFunction2 kind 23). */
    val requestedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The page's watched marks, as search's (the first commit's search.CatalogViewModel): the titles in progress, which
     * StateCollector kind 0 keeps (movie rails mark them), and the watched series (show rails mark them); and the
     * number that StateCollector's other kind keeps.
     */
    val selectedIdsState = MutableStateFlow<Set<String>>(emptySet())
    val watchedSeries = watchedSeriesStateHolder.watchedSeriesIds
    val focusState = MutableStateFlow(0)

    val entityName = savedStateHandle.get<String>("entityName")

    /** The page's grid columns (app/ui/UiContentLambda kind 13 reads them; no setting changes them: 0, as the page is drawn). */
    val gridColumns = MutableStateFlow(0)
    private val sourceType = savedStateHandle.get<String>("sourceType") ?: "movie"

    init {
        viewModelScope.launch { load() }
        viewModelScope.launch { watchProgressRepository.inProgressIds.collect(StateCollector(0, this@RailViewModel)) }
    }

    /** Loads the page (again: SwitchFunction0 kind 21 shows it loading first). */
    suspend fun load() {
        // The titles in the TMDB settings' language, read once (as CreditsFetcher kind 9 loads a company's or network's).
        val language = tmdbSettingsDataStore.settings.value.language
        val data = CachedSectionLoader(repository, language, sourceType, kind, entityId, entityName).load()
        railsState.value = if (data == null) ErrorResult(null) else SuccessResult(data)
    }

}
