package app.collections

import androidx.compose.runtime.collectAsState
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home2.stringResource
import com.manitux.nuviotv.R

/**
 * The collections ("collections" route), in its plainest form until the editor's own composables
 * (the SelectableChip screens ...) are in the build: the profile's collections and a new one, then
 * the edited collection (PosterShapeMap2.renderNav: its folders, the edited folder's sources, with the
 * source picker (the installed addons' catalogs) and the TMDB and Trakt builders). The editor's own
 * actions (CollectionEditorCallback, ReconcileContinuation) do the work.
 */
fun collectionsScreen(viewModel: CollectionEditorViewModel, composer: Any?, changed: Int) {
    val saved = viewModel.collections.collectAsState().value
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    Button(onClick = { viewModel.edit(null) }) { Text(stringResource(R.string.collections_new)) }
    // A collection opens in the editor (EntryActionCallback hands it on).
    for (collection in saved) Button(onClick = EntryActionCallback({ entry: Any? -> viewModel.edit(entry as com.sysalin.tv.domain.model.Collection) }, collection, 0) as () -> Unit) { Text(collection.title) }
    PosterShapeMap2.renderNav(viewModel, state, composer, 0)
}
