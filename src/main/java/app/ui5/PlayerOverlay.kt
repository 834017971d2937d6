package app.ui5

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.LaunchedEffect
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.style.SwipeSettings
import app.style.ThemeTypography
import kotlinx.coroutines.delay
import app.ui.settings.restartGroup

/** A message over the player (its restart block is PlayerOverlayContent). */
object PlayerOverlay {
    /**
     * While [isVisible]: a card with [title] and [subtitle] between the leading and trailing
     * content; a click runs [onClick] when [enabled]; after [durationMs] (when positive) the overlay
     * asks to go with [onDismiss]. Alpha, line limits, badge and sizes are drawing.
     */
    @JvmStatic
    fun Content(
        title: String?, subtitle: String?, isVisible: Boolean, isFocused: Boolean, onClick: () -> Any?, onDismiss: () -> Any?,
        enabled: Boolean, maxLines: Int, durationMs: Long, leadingContent: Function2<Any?, Any?, Any?>?,
        trailingContent: Function3<Any?, Any?, Any?, Any?>?, showBadge: Boolean, alpha: Float, compact: Boolean,
        modifier: app.ui.modifier.Modifier?, swipeSettings: SwipeSettings?, typography: ThemeTypography?,
        composer: Any?, changed: Int, changed1: Int, defaults: Int,
    ) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(PlayerOverlayContent(title, subtitle, isVisible,
        isFocused, onClick, onDismiss, enabled, maxLines, durationMs, leadingContent, trailingContent, showBadge, alpha, compact, modifier,
        swipeSettings, typography, changed, changed1, defaults)) {
        if (!isVisible) return@restartGroup
        if (durationMs > 0) LaunchedEffect(title, subtitle, durationMs) {
            delay(durationMs)
            onDismiss()
        }
        Card(onClick = { if (enabled) onClick() }, modifier = modifier ?: androidx.compose.ui.Modifier) {
            Row {
                leadingContent?.invoke(composer, 0)
                Column {
                    if (!title.isNullOrEmpty()) Text(title)
                    if (!subtitle.isNullOrEmpty()) Text(subtitle)
                }
                trailingContent?.invoke(this, composer, 0)
            }
        }
    }
}
