package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/**
 * The auto-next loader over the screens: while [visible], the next title and the countdown (or the
 * loading text). The poster, the backdrop and the dimming once a cancel was asked are drawing.
 */
@Composable
fun LoadingOverlay(
    visible: Boolean,
    title: String,
    posterUrl: String?,
    backdropUrl: String?,
    countdownText: String,
    cancelRequested: Boolean,
    modifier: app.ui.modifier.Modifier,
) {
    if (!visible) return
    Column(modifier = modifier) {
        Text(title)
        Text(countdownText)
    }
}
