package app.catalog

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.SwitchFunction0
import app.navigation.Detail
import com.manitux.nuviotv.R
import app.ui.scroll.LocalScrollSpec
import coil3.request.ImageRequest
import com.sysalin.tv.domain.model.MetaPreview
import components.PosterCardStyleDefaults

/**
 * The content of the "tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType=..."
 * route: the page (ConstraintsContent) with the company's or network's backdrop, name and
 * description, then its title rails (popular, top rated, recent) per media type; a title opens its
 * detail; a rail's last card loads its next page (SwitchingFunction2 kind 23); when the page fails to load, Retry loads it again.
 * A card's long press is not handled here.
 */
class TmdbBrowseRouteContent(private val navController: m5.n0_2) : Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?) {
        val viewModel: RailViewModel = hiltViewModel(entry as NavBackStackEntry)
        when (val result = viewModel.railsState.collectAsState().value) {
            LoadingResult -> Unit
            is ErrorResult -> {
                Text(result.message.ifBlank { stringResource(R.string.tmdb_entity_error_load) })
                Button(onClick = { SwitchFunction0(viewModel, 21)() }) { Text(stringResource(R.string.action_retry)) }
            }
            is SuccessResult -> {
                val data = result.data
                val context = LocalContext.current
                val backdrop = remember(data.entity.backdrop) { data.entity.backdrop?.let { ImageRequest.Builder(context).data(it).build() } }
                val selectedIds = viewModel.selectedIdsState.collectAsState().value
                BoxWithConstraints {
                    ConstraintsContent(
                        backdrop, data, LocalDensity.current, LocalScrollSpec.current, rememberLazyListState(),
                        remember { mutableStateOf(false) }, remember { FocusRequester() }, remember { mutableStateOf<String?>(null) },
                        remember { mutableStateOf<String?>(null) }, PosterCardStyleDefaults.Standard, selectedIds, emptySet(),
                        remember { mutableIntStateOf(0) }, { _: Any?, _: Any?, _: Any? -> },
                        { item: Any? -> (item as MetaPreview).let { navController.navigate(Detail.buildUrl(it.id, it.apiType)) } },
                        remember(viewModel) { app.home.SwitchingFunction2(viewModel, 23) }, remember { mutableMapOf<String, Int>() }, remember { mutableMapOf<String, LazyListState>() },
                        remember { mutableMapOf<String, MutableMap<Any?, Any?>>() },
                    )(this)
                }
            }
        }
    }
}
