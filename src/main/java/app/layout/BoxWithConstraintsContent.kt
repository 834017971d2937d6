/*
 * Lays out a vertical list of items inside a BoxWithConstraints scope, choosing the column's
 * sizing from how the scope's maximum width compares with a breakpoint. The constructor holds the
 * breakpoint, the item source, a label, a text style and two composable renderers. On each
 * composition, invoke reads the width, picks the column modifier, then sends each item by kind to
 * the leading renderer, the trailing renderer or a spacer. Both renderers get the same label,
 * style and breakpoint width.
 */
package app.layout

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.items.ItemsHolder
import app.util.AppUtils
import viewmodel.ItemTypeLambda
import viewmodel.ItemTypes

class BoxWithConstraintsContent(
    private val breakpoint: Float,
    private val items: ItemsHolder,
    private val leadingContent: @Composable (String, ItemsHolder, Dp, TextStyle) -> Unit,
    private val label: String,
    private val state: TextStyle,
    private val trailingContent: @Composable (String, ItemsHolder, Dp, TextStyle) -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val width = scope.maxWidth
        // maxWidth.value is the width as a plain dp number, so it compares directly with
        // breakpoint, which the column also reads as dp through breakpoint.dp.
        val maxWidth = width.value
        // The test is strict. With breakpoint 600, a width of 720 fills the width, while exactly
        // 600 or 480 takes the fixed-width scrolling branch.
        val hasDrawerCreached = maxWidth > breakpoint
        Column(
            // Up to the breakpoint the column keeps the breakpoint width and scrolls horizontally
            modifier = if (hasDrawerCreached) Modifier.fillMaxWidth() else Modifier.horizontalScroll(rememberScrollState()).width(breakpoint.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Items keep their source order, and each one is dispatched on its kind.
            val itemsList = items.items()
            for (item in itemsList) {
                when (item.kind) {
                    // Renderers get the breakpoint width, not the measured width, even when the
                    // column fills a wider space.
                    ItemTypes.Leading -> leadingContent(
                        label,
                        item,
                        breakpoint.dp,
                        state
                    )

                    ItemTypes.Trailing -> trailingContent(
                        label,
                        item,
                        breakpoint.dp,
                        state
                    )

                    // Items of any other kind fall through to the empty else branch and render
                    // nothing.
                    ItemTypeLambda.Spacer -> AppUtils.Spacer()

                    else -> {}
                }
            }
        }
    }
}
