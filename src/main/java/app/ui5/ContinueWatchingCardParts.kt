package app.ui5

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.artwork.ArtworkPalette
import com.sysalin.tv.domain.model.CardDepthStyle

/** The shape of a continue-watching card's label badge. */
val ContinueWatchingBadgeShape: Shape = RoundedCornerShape(4.dp)

/** A continue-watching card's title row under its image: two title lines. */
val ContinueWatchingTitleRowHeight: Dp = 40.dp

/** The mark on a card whose entry is under way (ActionTarget.isActive); its look is drawing. */
@Composable
fun ProgressStateIndicator(modifier: Modifier) {
    Box(modifier) {}
}

/** A continue-watching card's labels over its artwork: the subtitle (the episode), the title and the metadata line. */
@Composable
fun CardLabels(subtitle: String?, title: String, titleStyle: TextStyle, focused: Boolean, metadata: String) {
    Column {
        if (!subtitle.isNullOrEmpty()) Text(subtitle)
        Text(title, style = titleStyle)
        if (metadata.isNotEmpty()) Text(metadata)
    }
}

/**
 * A continue-watching card in its compact (poster) form: its texts, the badge [label] where the
 * progress bar does not show, and [onArtworkLoaded] once its artwork has loaded. Artwork, colours,
 * sizes and the progress bar are drawing.
 */
@Composable
fun ContinueWatchingPosterContent(
    artwork: ArtworkPalette, imageUrl: String?, isSelected: Boolean, placeholderPainter: ColorPainter, padding: Float,
    height: Dp, shape: Shape, depthStyle: CardDepthStyle, title: String, titleStyle: TextStyle, focused: Boolean,
    subtitle: String?, metadata: String, label: String, backgroundColor: Color, showLabel: Boolean, isActive: Boolean,
    progress: Float, hasProgress: Boolean, onArtworkLoaded: () -> Unit,
) {
    Column {
        if (isActive) ProgressStateIndicator(Modifier)
        CardLabels(subtitle, title, titleStyle, focused, metadata)
        if (showLabel) Text(label)
    }
}
