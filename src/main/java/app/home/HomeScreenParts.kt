package app.home

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.library.ui.LibraryViewModel
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.jvm.internal.FunctionReferenceImpl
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

/** Kind 2: the library view model's syncLibrary as a function reference (the cloud library's refresh button). */
class FunctionReferenceGroup(viewModel: LibraryViewModel, @Suppress("UNUSED_PARAMETER") kind: Int) :
    FunctionReferenceImpl(0, viewModel, LibraryViewModel::class.java, "syncLibrary", "syncLibrary()V", 0), () -> Any? {
    override fun invoke(): Any? = (boundReceiver as LibraryViewModel).syncLibrary()
}

/** Kind 2: the refresh button's label. */
class ComposableLambdaGroup(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") state: Any?) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = Text(stringResource(R.string.cd_refresh))
}

/** Kind 1: a catalog row's (farthest item shown, item count), as its paging collector reads it. */
class AmbientPreferenceKeys(private val holder: app.layout.CatalogRowHolder, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Any? {
    override fun invoke(): Any? = holder.lastShownIndex to holder.itemCount
}
