package app.ui

import android.content.Context
import app.cloud.CloudFileInfo
import app.library.ui.LibraryViewModel
import com.manitux.nuviotv.R
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 3: plays a cloud item's resolved file in the player the settings choose: with another app as the player
 * ([LibraryViewModel.fetchDefaultSideAbout]) through the library ([LibraryViewModel.playCloudFile]), where a start that fails
 * sets [error] to the failure's text and counts one more failed file in [erroredFileCount]; else the app's player's route
 * goes to [navigateToDetail].
 */
class LibraryFileTask(
    private val viewModel: LibraryViewModel,
    private val navigateToDetail: Function1<*, *>,
    private val info: CloudFileInfo,
    private val context: Context,
    private val error: h1.k1_2<*>,
    private val erroredFileCount: h1.k1_2<*>,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (!viewModel.fetchDefaultSideAbout()) {
            (navigateToDetail as (Any?) -> Any?)(viewModel.cloudPlayerRoute(info))
        } else if (!viewModel.playCloudFile(info, context)) {
            (error as h1.k1_2<Any?>).value = context.getString(R.string.cloud_library_play_failed)
            (erroredFileCount as h1.k1_2<Any?>).value = ((erroredFileCount.value as Int?) ?: 0) + 1
        }
    }
}
