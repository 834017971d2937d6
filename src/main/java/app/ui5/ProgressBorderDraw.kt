/*
 * Serves as a content-draw lambda: each call draws the composable's own content, then fills two
 * rectangles sized from the current draw size and the widths given at construction.
 */
package app.ui5

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class ProgressBorderDraw(
    private val brush: Brush,
    private val strokeWidth: Float,
    private val secondaryBrush: Brush,
    private val secondaryWidth: Float,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            // Content goes first, so both rectangles cover it.
            drawContent()
            val w = size.width
            // With a 200 by 100 area and strokeWidth 4, the first rectangle spans y 4 to 100, and
            // the left column, drawn second, sits over it.
            val h = size.height
            // Full-width area below the top inset.
            drawRect(
                brush = brush,
                topLeft = Offset(0f, strokeWidth),
                size = androidx.compose.ui.geometry.Size(w, h - strokeWidth),
            )
            // Left column over the full height.
            drawRect(
                brush = secondaryBrush,
                topLeft = Offset.Zero,
                size = androidx.compose.ui.geometry.Size(secondaryWidth, h),
            )
        }
    }
}
