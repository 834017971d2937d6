package app.catalog

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A catalog's row (app.home.CollectionContentLambda case 0): its name and a card per title in [items]; a card's click
 * and long press hand the title on, its focus its index to [onFocused]; [focusRequester] goes on the card at
 * [focusedIndex]. The other values are the row's looks, which this plain row does not read.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun CatalogRow(
    row: com.sysalin.tv.domain.model.CatalogRow, onClick: (MetaPreview) -> Unit, onLongClick: (Any?) -> Unit,
    onFocused: (Int) -> Unit, focusRequester: FocusRequester?, showRatings: Boolean, compact: Boolean,
    focusedIndex: Int, isExpanded: Boolean, items: List<MetaPreview>,
) {
    Text(row.catalogName)
    LazyRow {
        itemsIndexed(items) { index, item ->
            val focus = if (focusRequester != null && index == focusedIndex) Modifier.focusRequester(focusRequester) else Modifier
            Card(
                onClick = { onClick(item) },
                onLongClick = { onLongClick(item) },
                modifier = focus.onFocusChanged { if (it.isFocused) onFocused(index) },
            ) { Text(item.name) }
        }
    }
}
