/*
 * Provides two stateless composable card bodies for player settings, each drawn from the single
 * value passed in. One is a subtitle-delay row with its label at the start and delay controls at
 * the end. The other is a custom-color row with a small icon, a prompt filling the spare width and
 * the formatted hex value. Both extend ColumnScope, so they are placed inside a card's column.
 */
package app.player

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.formatHexColor

@Composable
fun ColumnScope.SubtitleDelayCardContent(delay: Int) {
    // SpaceBetween pushes the label to the start edge and the controls to the end; horizontal
    // padding comes from the shared layout tokens, while vertical padding is fixed at 10dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LayoutTokenDefaults.tokens.cardHorizontalPadding, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.subtitle_tab_delay),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
        // Keep the delay controls left-to-right regardless of the app locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // The delay is passed on unchanged; how it is shown or adjusted is left to
            // SubtitleDelayControls.
            SubtitleDelayControls(delay)
        }
    }
}

@Composable
fun ColumnScope.CustomHexColorCardContent(color: Int) {
    // Fixed 12dp and 9dp padding is used here rather than the tokens, with 10dp gaps between the
    // three children.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription leaves the icon out of accessibility announcements, so the
        // prompt text carries the meaning.
        Icon(
            imageVector = io.sentry.config.a_2.l(),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        // Weight 1f gives the prompt all width left after the icon and hex text, keeping the hex
        // value at the end edge.
        Text(
            text = stringResource(R.string.custom_theme_enter_hex),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.labelMedium
        )
        // Monospace gives every hex digit the same width, so the text keeps its size as the color
        // changes.
        Text(
            text = formatHexColor(color),
            style = MaterialTheme.typography.labelMedium.copy(fontFamily = FontFamily.Monospace)
        )
    }
}
