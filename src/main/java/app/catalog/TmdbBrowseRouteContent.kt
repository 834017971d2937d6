package app.catalog

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.navigation.Detail
import com.manitux.nuviotv.R
import tmdb.RailType

/**
 * The content of the "tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType=..."
 * route: the company's or network's name and description, then its title rails (popular, top
 * rated, recent) per media type; a title opens its detail.
 */
class TmdbBrowseRouteContent(private val navController: m5.n0_2) : Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?) {
        val viewModel: RailViewModel = hiltViewModel(entry as NavBackStackEntry)
        when (val result = viewModel.railsState.collectAsState().value) {
            LoadingResult -> Unit
            is ErrorResult -> Text(result.message.ifBlank { stringResource(R.string.tmdb_entity_error_load) })
            is SuccessResult -> {
                val data = result.data
                Text(data.entity.name)
                data.entity.overview?.let { Text(it) }
                if (data.rails.isEmpty()) {
                    Text(stringResource(R.string.tmdb_entity_empty_title))
                    Text(stringResource(R.string.tmdb_entity_empty_subtitle))
                }
                LazyColumn {
                    items(data.rails) { rail ->
                        Text(stringResource(railTitles.getValue(rail.railType)))
                        LazyRow {
                            items(rail.items) { item ->
                                Card(onClick = { navController.navigate(Detail.buildUrl(item.id, item.apiType)) }) { Text(item.name) }
                            }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        val railTitles = mapOf(
            RailType.POPULAR to R.string.tmdb_entity_rail_popular,
            RailType.TOP_RATED to R.string.tmdb_entity_rail_top_rated,
            RailType.RECENT to R.string.tmdb_entity_rail_recent,
        )
    }
}
