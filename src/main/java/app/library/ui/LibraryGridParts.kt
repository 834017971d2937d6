package app.library.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.FilterChip
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The library's modes under the name that its header (ComposeContentHost kind 0) gives them. */
typealias LibraryTab = SourceKind

/** A server shelf under the name that its row (catalogRowItem) gives it. */
typealias CatalogRowEntry = LibraryServerShelf

/** A server shelf's watched marks (ShelfItemLambda 0) under the name that its row gives them. */
internal typealias RowLayoutState = ShelfItemLambda

/** The library grid's header (kind 0): the title and the active source (ComposeContentHost kind 0). */
class LibraryHeaderLambda(
    private val kind: Int,
    private val mode: SourceKind,
    private val uiState: h1.k1_2<LibraryUiState>,
    private val isCompact: Boolean,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        ComposeContentHost(mode, isCompact, uiState, 0)(scope ?: Unit)
    }
}

/**
 * The library's source tabs (LibraryTabContentLambda kind 0): one chip per mode of [modes], the current one selected and
 * taking [focusRequester]; a click hands the mode to [onSelect] (the first commit's ActionRunner kind 15). The cloud library adds its [cloudSlot] beside them.
 */
@Composable
fun CloudLibraryUiState(
    modes: List<*>,
    current: SourceKind,
    focusRequester: FocusRequester,
    onSelect: (Any?) -> Any?,
    cloudSlot: ((Any?) -> Any?)?,
) {
    Row {
        for (mode in modes) {
            val kind = mode as SourceKind
            val label = when (kind) {
                SourceKind.Saved -> R.string.library_source_local
                SourceKind.Servers -> R.string.library_source_servers
                SourceKind.Lists -> R.string.library_source_lists
                SourceKind.Cloud -> R.string.library_source_cloud
            }
            val modifier = if (kind == current) Modifier.focusRequester(focusRequester) else Modifier
            FilterChip(selected = kind == current, onClick = app.ui.ActionRunner(onSelect, kind, 15) as () -> Unit, modifier = modifier) { Text(stringResource(label)) }
        }
        cloudSlot?.invoke(null)
    }
}

/** A server shelf's row height: measured as given, reported no taller than [maxHeightDp]. */
class CatalogRowModifierBlock(val maxHeightDp: Float) : (v2.w0_2, v2.t0_2, u3.a_2) -> Any {
    override fun invoke(layout: v2.w0_2, measurable: v2.t0_2, constraints: u3.a_2): Any {
        val placeable = measurable.J(constraints)
        return v2.w0_2.X(layout, placeable.c, minOf(placeable.e, layout.I(maxHeightDp)), DispatchLambda(0, 0, placeable))
    }
}

/** A cloud item's kind as its card's line names it (the library's cloud type tabs' words). */
@Composable
fun cloudItemKindLabel(type: cloud.LibraryCloudType): String = stringResource(
    when (type) {
        cloud.LibraryCloudType.TORRENTS -> R.string.cloud_library_type_torrents
        cloud.LibraryCloudType.USENET -> R.string.cloud_library_type_usenet
        cloud.LibraryCloudType.WEB -> R.string.cloud_library_type_web
        cloud.LibraryCloudType.FILES -> R.string.cloud_library_type_files
    },
)

/** A cloud item's size for its card, as a cloud file's attributes show it (SizeFormatter): null when unknown. */
fun formatCloudSize(bytes: Long?): String? = format.SizeFormatter.format(bytes)

/** A picker dialog's options (ComposeContentHost kind 2): each as a row; the first takes [focusRequester]. */
fun androidx.compose.foundation.lazy.LazyListScope.pickerItems(options: List<*>, focusRequester: FocusRequester) {
    items(options.size) { index ->
        val modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier
        androidx.compose.foundation.layout.Box(modifier) { Text(options[index].toString()) }
    }
}
