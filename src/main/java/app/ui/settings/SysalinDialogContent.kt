/*
 * Lays out a dialog body as a column with a lazy item list above a footer. The caller owns the
 * scroll state, the focus requester, the selection and the item list. The same focus requester and
 * items go both to sysalinDialogItems and to the footer actions.
 */
package app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.tokens.SysalinSpacing
import app.ui.components.SysalinDialogFooterActions

/** Body of a SysalinDialog: a scrollable item list above a footer row. */
@Composable
internal fun <T> ColumnScope.SysalinDialogContent(
    verticalPadding: Dp,
    listState: LazyListState,
    items: ArrayList<T>,
    focusRequester: FocusRequester,
    selectedIndex: Int,
    initialFocusIndex: Int?,
    itemStyle: c2.a0_2,
    onSelect: (T) -> Unit,
) {
    // verticalPadding surrounds the whole body, and a 14dp gap separates the list from the footer.
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = verticalPadding),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // The list may shrink but never pushes the footer out of the dialog.
        Box(modifier = Modifier.fillMaxWidth().weight(1f, fill = false)) {
            val spacing = SysalinSpacing
            // Scrolling is driven by the caller's listState, so the caller can read or move the
            // list position.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(vertical = spacing.listVerticalPadding),
                verticalArrangement = Arrangement.spacedBy(spacing.listItemSpacing)
            ) {
                sysalinDialogItems(items, focusRequester, selectedIndex, itemStyle, initialFocusIndex)
            }
        }
        SysalinDialogFooter {
            // The footer actions receive the full item list and onSelect, so choices are reported
            // through the footer.
            SysalinDialogFooterActions(focusRequester, onSelect, items)
        }
    }
}
