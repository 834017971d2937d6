/*
 * Draws one settings card row: a small filled circle in the stored color, followed by the title
 * text, centered vertically and spaced 8 dp apart. The class only keeps the color and title. Each
 * call to invoke emits the row again from those values, so the row changes only when a new
 * instance is created with new values.
 */
package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.design.tokens.LocalPalette

class ColoredCardContent(
    private val color: Int,
    private val title: String,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp, 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color swatch; the stored color is forced to full opacity.
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .background(
                        color = Color(color or -16777216),
                        shape = CircleShape,
                    ),
            )
            // The title uses the palette's secondary text color from LocalPalette, so it follows
            // whatever palette is provided above this composable.
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                color = LocalPalette.current.textSecondary,
            )
        }
    }
}
