package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The app icon picker's state (the launcher icon in use, whether the last change failed) under the name DispatchingLambda kind 9 gives it. */
typealias IconOption = ui.compose.ButtonState

/** The player's icons that its buttons name: skip, the skip-segment button's (a fast-forward). */
object PlayerIcons {
    fun skip(): ImageVector = da.h5_2.p()
}

/** The list rows' icons: the arrow at a full row's end, which leads on to what the row opens. */
object RowIcons {
    fun trailingArrow(): ImageVector = ImageVector("KeyboardArrowRight")
}
