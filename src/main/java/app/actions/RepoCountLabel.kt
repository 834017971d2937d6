/*
 * Renders a compact row with a "current/total" counter and a display-only switch, both colored by
 * the highlighted flag.
 */
package app.actions

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Switch
import androidx.tv.material3.SwitchDefaults
import androidx.tv.material3.Text
import app.design.tokens.LocalAppColors

/**
 * Shows "current/total" next to a read-only switch that reflects [highlighted].
 */
@Composable
fun RepoCountLabel(
    current: Int, 
    items: ArrayList<*>, 
    highlighted: Boolean
) {
    Row(
        modifier = Modifier.padding(horizontal = LayoutTokenDefaults.tokens.large, vertical = LayoutTokenDefaults.tokens.medium),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The total is items.size and current is printed as given, with no clamping; e.g. current
        // 2 with three items shows "2/3", in primary color when highlighted and secondary text
        // color otherwise.
        Text(
            text = "$current/${items.size}",
            color = if (highlighted) LocalAppColors.current.primary
                    else LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
        // A null onCheckedChange makes the switch non-interactive, so it only mirrors highlighted;
        // its checked track is primary at 30% alpha.
        Switch(
            checked = highlighted,
            onCheckedChange = null,
            colors = SwitchDefaults.colors(
                checkedThumbColor = LocalAppColors.current.primary,
                checkedTrackColor = LocalAppColors.current.primary.copy(alpha = 0.3f)
            )
        )
    }
}
