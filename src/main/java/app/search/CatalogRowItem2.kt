/*
 * Composable that draws one catalog row by passing its items, padding, focus target and two
 * remembered helpers to AppComposables.addIcon.
 */
package app.search

import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.state.MutableState
import app.ui.LambdaDispatcher4
import app.ui.modifier.ModifierCompanion
import app.ui5.PosterCardStyle
import focus.FocusRequester
import app.layout.ColumnScope
import app.layout.PaddingModifiers

internal class CatalogRowItem2(
    val items: List<Any?>,
    val enabled: Boolean,
    val maxRowCount: Int,
    val footer: FocusRequester,
    unusedFooter: FocusRequester,
    val rowRenderer: AppComposables,
    val contentPadding: PosterCardStyle,
    val onMoreClick: (Any?) -> Unit,
    val onRetry: () -> Unit,
    val listState: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val size = items.size
        // The footer requester is attached only to an enabled row that is exactly full. For
        // example, with maxRowCount 20, a row of 20 items gets it, while a row of 19 gets null.
        val footerRequester = if (enabled && size == maxRowCount) footer else null
        val padded = PaddingModifiers.padding(ModifierCompanion.instance, top = 3f)
        val modifier = b_2.q(padded, contentPadding.width)
        // Keyed on onMoreClick and size, so the NodeList is rebuilt only when the callback or the
        // item count changes.
        val function = remember(onMoreClick, size) { NodeList(size, 0, onMoreClick) }
        // listState is not a key, so a new listState on its own keeps the earlier dispatcher.
        val dispatcher = remember(rowRenderer, items, onRetry) {
            LambdaDispatcher4(10, rowRenderer, items, onRetry, listState)
        }
        AppComposables.addIcon(rowRenderer, contentPadding, modifier, footerRequester, function, dispatcher)
    }
}
