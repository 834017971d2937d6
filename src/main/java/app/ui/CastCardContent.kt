/*
 * Draws the inside of a circular cast card within a Column: a clipped, depth-styled Box that shows
 * the member's artwork when imageModel is present and a text initial otherwise. The focused
 * MutableState picks the surface colour from LocalPalette. That colour fills the no-image
 * background and also serves as the image's placeholder, error and fallback painter.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaCastMember
import app.design.tokens.LocalPalette
import app.state.ArtworkPalette
import depth.cardDepth
import java.util.Locale

/** Circular cast avatar; falls back to the member's first initial when there is no image. */
class CastCardContent(
    val depthStyle: CardDepthStyle,
    val imageModel: ArtworkPalette?,
    val castMember: MetaCastMember,
    val focusedState: MutableState<Boolean>,
    val textStyle: TextStyle,
) {
    /**
     * Declared on ColumnScope so it can only be called from inside a Column's content lambda.
     */
    @Composable
    fun ColumnScope.invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .cardDepth(CircleShape, CardDepthSurface.CAST, depthStyle, 0f),
            contentAlignment = Alignment.Center,
        ) {
            // Reading focusedState.value during composition makes this recompose whenever focus
            // toggles.
            val surfaceColor = if (focusedState.value) LocalPalette.current.focusedSurface else LocalPalette.current.surface

            // Keyed on the colour, so a new ColorPainter is built only when focus changes the
            // colour, not on every recomposition.
            val overlay = remember(surfaceColor) { ColorPainter(surfaceColor) }

            // A local copy lets the nullable property smart-cast to non-null for AsyncImage.
            val model = imageModel
            if (model != null) {
                // Placeholder, error and fallback all share one overlay, so loading, failure and a
                // null model all show the plain surface colour.
                AsyncImage(
                    model = model,
                    contentDescription = castMember.name,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = overlay,
                    error = overlay,
                    fallback = overlay,
                    contentScale = ContentScale.Crop,
                )
            } else {
                // RectangleShape is enough because the outer Box already clips to a circle.
                Box(
                    modifier = Modifier.fillMaxSize().background(surfaceColor, RectangleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // For example, "anna" gives "A" and an empty name gives "?". Locale.ROOT keeps
                    // the result independent of the device locale.
                    val initial = castMember.name.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "?"
                    Text(text = initial, color = LocalPalette.current.onSurface, style = textStyle)
                }
            }
        }
    }
}
