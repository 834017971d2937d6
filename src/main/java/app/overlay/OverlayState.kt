package app.overlay

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether an overlay over the screen shows. The back key closes a visible overlay first
 * (CommentReviewHandler), and the home screen draws it while it is visible.
 */
class OverlayState(visible: Boolean = false) {
    var isVisible by mutableStateOf(visible)

    fun show() {
        isVisible = true
    }

    fun hide() {
        isVisible = false
    }
}
