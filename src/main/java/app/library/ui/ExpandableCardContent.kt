/*
 * Renders an expandable card's header from values fixed at construction: a caption-style title,
 * then a row with a single-line subtitle and an arrow icon. Only `highlighted` is read as
 * observable state, so a change to it recomposes the icon tint, while a different `expanded` or
 * text needs a new instance.
 */
package app.library.ui

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.design.tokens.LocalColorScheme
import app.text.textDirectionFor
import com.manitux.nuviotv.R

/**
 * Body of an expandable card: the title above a row holding the one-line subtitle and an
 * expand/collapse icon. Variant 0 keeps the default subtitle style and icon size; any other
 * variant derives the subtitle's text direction from its text and draws a 20dp icon.
 */
class ExpandableCardContent(
    private val title: String,
    private val subtitle: String,
    private val expanded: Boolean,
    private val highlighted: MutableState<Boolean>,
    private val variant: Int,
) {
    /**
     * Built once per instance and captures the constructor values; reading `highlighted.value`
     * inside this lambda is what subscribes the composition to highlight changes.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(14.dp, 10.dp),
            verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.contentGap),
        ) {
            Text(
                text = title,
                color = LocalColorScheme.current.textSecondary,
                style = MaterialTheme.typography.labelSmall,
            )
            // SpaceBetween keeps the subtitle at the start and the icon at the end, with both
            // centered vertically.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Read once so both style branches start from the same theme style; the non-zero
                // variant changes only `textDirection` through `copy`.
                val subtitleStyle = MaterialTheme.typography.titleMedium
                // A subtitle longer than the row is cut to one line ending in an ellipsis.
                Text(
                    text = subtitle,
                    color = LocalColorScheme.current.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = if (variant == 0) subtitleStyle else subtitleStyle.copy(textDirection = textDirectionFor(subtitle)),
                )
                // The arrow points up when expanded, matching the collapse description, and the
                // title is passed as the format argument so the spoken label names the card.
                Icon(
                    imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = stringResource(
                        if (expanded) R.string.cd_collapse else R.string.cd_expand,
                        title,
                    ),
                    modifier = if (variant == 0) Modifier else Modifier.size(20.dp),
                    tint = if (highlighted.value) LocalColorScheme.current.primary else LocalColorScheme.current.onSurface,
                )
            }
        }
    }
}
