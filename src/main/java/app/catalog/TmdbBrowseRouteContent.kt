package app.catalog

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

/**
 * The content of the "tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType=..."
 * route, drawn by app.ui.UiContentLambda kind 13 (loading, the error with Retry, or tmdbui.TmdbEntityContent): the page (ConstraintsContent) with the company's or network's backdrop, name and
 * description, then its title rails (popular, top rated, recent) per media type; a title opens its
 * detail through [onItemClick] (the route's NavigationAction); show cards are marked while the series is watched, movie cards while in progress (RailViewModel's sets, as search marks them); a rail's last card loads its next page (SwitchingFunction2 kind 23); when the page fails to load, Retry loads it again.
 * A card's long press is not handled here.
 */
class TmdbBrowseRouteContent(private val onItemClick: Function3<*, *, *, *>) : Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?) {
        val viewModel: RailViewModel = hiltViewModel(entry as NavBackStackEntry)
        val result = viewModel.railsState.collectAsState().value
        val page = when (result) { LoadingResult -> 0; is ErrorResult -> 1; else -> 2 }
        val entityState = remember { mutableStateOf<Any?>(result) }.apply { value = result }
        app.ui.UiContentLambda(
            viewModel, onItemClick, viewModel.watchedSeries.collectAsState() as app.state.State<Any?>,
            viewModel.selectedIdsState.collectAsState() as app.state.State<Any?>, entityState as app.state.MutableState<Any?>, 13,
        )(page, currentComposer, 0)
    }
}
