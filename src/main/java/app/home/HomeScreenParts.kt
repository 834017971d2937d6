package app.home

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope

/** The preview that home shows: the focused item and the addon it came from (HomeScreenLambda 0). */
data class SelectedPreview(val item: MetaPreview, val addonBaseUrl: String)

/** Loads a previewed item's details into the view model's item details under [key] ("type:id"). */
class PreviewDetailsLoad(
    private val viewModel: HomeViewModel,
    private val item: MetaPreview,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.itemMeta(item.apiType, item.id, null)?.let { viewModel.itemDetails[key] = it }
    }
}

/** The cloud library's refresh button's reference: the first commit's FunctionRefDispatcher (its case 2 runs syncLibrary). */
typealias FunctionReferenceGroup = FunctionRefDispatcher

/** Kind 2: the refresh button's label. */
class ComposableLambdaGroup(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") state: Any?) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = Text(stringResource(R.string.cd_refresh))
}

/** Kind 1: a catalog grid's (last item laid out, item count), as its paging collector reads them from the grid's state. */
class AmbientPreferenceKeys(private val holder: app.layout.CatalogRowHolder, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Any? {
    override fun invoke(): Any? = holder.g().let { (it.m.lastOrNull()?.a ?: 0) to it.totalItemsCount }
}
