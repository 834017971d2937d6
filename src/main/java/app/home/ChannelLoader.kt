package app.home

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color

/**
 * Holder of the small text and action composables whose restart lambdas are CatalogIdUpdater,
 * PlayerOverlayLambda, ScreenLambda2 and TextOverlayComposer. They are written with a composer
 * (the form those lambdas call them in); a packed long colour is the Color the text is drawn in.
 */
object ChannelLoader {
    /** Shows [label] and then [value], both in [style] and [color]. */
    @JvmStatic
    fun LabeledText(label: String, value: String, style: i3.r0_2, color: Long, composer: h1.o_2, changed: Int) {
        Text(label, color = Color(color.toULong()), style = style)
        Text(value, color = Color(color.toULong()), style = style)
    }

    /** Shows [text] in [style] and [color]. */
    @JvmStatic
    fun StyledText(text: String, style: i3.r0_2, color: Long, composer: h1.o_2, changed: Int) {
        Text(text, color = Color(color.toULong()), style = style)
    }

    /**
     * Shows [title] in [style] and [color]; a [muted] title is drawn at half alpha. The two floats
     * are the horizontal and vertical scale, which only matter to drawing (none here).
     */
    @JvmStatic
    fun renderText(
        title: String, style: i3.r0_2, color: Long, scaleX: Float, scaleY: Float, muted: Boolean,
        composer: app.state.o_2, changed: Int,
    ) {
        val shown = Color(color.toULong())
        Text(title, color = if (muted) shown.copy(alpha = shown.alpha / 2f) else shown, style = style)
    }

    /**
     * The row of ten actions: one button per callback, each invoking its callback when clicked.
     * The two ints are the caller's default and changed masks, read by nothing here.
     */
    @JvmStatic
    fun renderActions(
        onBack: () -> Unit, onSelect: () -> Unit, onPlay: () -> Unit, onToggle: () -> Unit,
        onRefresh: () -> Unit, onOpen: () -> Unit, onClose: () -> Unit, onSearch: () -> Unit,
        onRetry: () -> Unit, onMore: () -> Unit, modifier: app.ui.modifier.q_2,
        defaults: Int, defaults1: Int, composer: app.state.o_2, changed: Int, changed1: Int,
    ) {
        val actions = listOf(
            "Back" to onBack, "Select" to onSelect, "Play" to onPlay, "Toggle" to onToggle,
            "Refresh" to onRefresh, "Open" to onOpen, "Close" to onClose, "Search" to onSearch,
            "Retry" to onRetry, "More" to onMore,
        )
        for ((label, action) in actions) {
            Button(onClick = action, modifier = modifier) { Text(label) }
        }
    }
}
