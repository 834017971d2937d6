package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The player's icons that its buttons name: skip, the skip-segment button's (a fast-forward). */
object PlayerIcons {
    fun skip(): ImageVector = da.h5_2.p()
}

/** The list rows' icons: the arrow at a full row's end, which leads on to what the row opens. */
object RowIcons {
    fun trailingArrow(): ImageVector = ImageVector("KeyboardArrowRight")
}
