package app.components

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/**
 * One catalog row (the library's server shelves, catalogRowItem): its name, a card per title ([onClick] with the title
 * and the row; a focused card hands its title and type to [onTitleFocused] and its index to [onFocused]; a watched title, told by
 * [isWatched], is marked; a long press hands the title to [onBack], the home rows' poster options), and "see all" ([onSeeAll]) while the row has more (or [hasMore] says so).
 * With [showAddonName] (the catalog addon name setting), the catalog's addon is named under the row's name. With
 * [expandFocusedPoster] (home's layout setting), a card that keeps focus [expandDelaySeconds] expands to its backdrop and
 * description. The other values are the row's looks and positions, which this plain row does not read.
 */
@Composable
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun CatalogRowSection(
    row: CatalogRow, onClick: (MetaPreview, CatalogRow) -> Unit, onSeeAll: () -> Any?, hasMore: Boolean, header: Any?,
    cardStyle: Any?, showTitles: Boolean, showRatings: Boolean, showAddonName: Boolean, showTypeSuffix: Boolean, expandFocusedPoster: Boolean,
    expandDelaySeconds: Int, focused: Boolean, expanded: Boolean, onMenu: Any?, onKey: Any?, onBack: Any?, onScroll: Any?,
    isWatched: Any?, onTitleFocused: Any?, modifier: Modifier?, autoScroll: Boolean,
    initialIndex: Int, scrollIndex: Int, listState: Any?, onFocused: Function1<*, *>, footer: Any?, onRefresh: Any?,
    onMore: Any?, hoverState: Any?, params: Any?,
) {
    Text(row.catalogName)
    if (showAddonName) Text(row.addonName)
    val focusedIndex = remember(row.catalogId) { mutableIntStateOf(-1) }
    val expandedIndex = remember(row.catalogId) { mutableIntStateOf(-1) }
    LaunchedEffect(focusedIndex.intValue, expandFocusedPoster, expandDelaySeconds) {
        expandedIndex.intValue = -1
        if (!expandFocusedPoster || focusedIndex.intValue < 0) return@LaunchedEffect
        kotlinx.coroutines.delay(expandDelaySeconds * 1000L)
        expandedIndex.intValue = focusedIndex.intValue
    }
    LazyRow(modifier ?: Modifier) {
        itemsIndexed(row.items) { index, item ->
            Card(
                onClick = { onClick(item, row) },
                onLongClick = (onBack as? (MetaPreview) -> Any?)?.let { { it(item) } },
                modifier = Modifier.onFocusChanged {
                    if (it.isFocused) focusedIndex.intValue = index else if (focusedIndex.intValue == index) focusedIndex.intValue = -1
                    if (it.isFocused) {
                        (onTitleFocused as? (MetaPreview, String) -> Any?)?.invoke(item, item.apiType)
                        (onFocused as (Int) -> Any?)(index)
                    }
                },
            ) {
                Text(item.name)
                if (index == expandedIndex.intValue) {
                    item.backdropUrl?.let { coil3.compose.AsyncImage(model = it, contentDescription = item.name) }
                    item.description?.let { Text(it) }
                }
                if ((isWatched as? (Any) -> Any)?.invoke(item) == true) Text(stringResource(R.string.cd_selected))
            }
        }
        if (hasMore || row.hasMore) item { androidx.compose.foundation.layout.Column { app.ui2.ContentLambda(onSeeAll as kotlin.jvm.functions.Function0<Any?>, 1)(this, androidx.compose.runtime.currentComposer, 0) } }
    }
}
