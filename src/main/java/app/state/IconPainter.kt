package app.state

import androidx.compose.ui.graphics.vector.ImageVector

/** The icons that the detail screen's season actions draw. */
object IconPainter {
    private val moveUp: ImageVector = ImageVector("MoveUp")

    /** An arrow pointing up: moves the season up. */
    fun moveUpIcon(): ImageVector = moveUp
}
