package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The player overlay's spacings: the gap between a dialog's title and its sections. */
class OverlayDimens(val sectionSpacing: Dp) {
    companion object {
        val Default = OverlayDimens(16.dp)
    }
}
