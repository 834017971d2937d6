/*
 * Composable content for season controls, chosen by kind. Kind 0 shows the season's episode label,
 * kind 1 shows a padded ratings label in the label text color, and any other kind shows a move-up
 * icon. The season number feeds the string resources in the first two kinds and picks the icon
 * tint in the last.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LocalAppColors
import app.state.IconPainter
import com.manitux.nuviotv.R

class SeasonActionContent(
    val season: Int,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Season 0 holds the specials.
                val label = if (season == 0) {
                    stringResource(R.string.episodes_specials)
                } else {
                    // For example, season 3 formats the episodes_season string with 3.
                    stringResource(R.string.episodes_season, season)
                }
                Text(label)
            }

            1 -> {
                // Unlike kind 0, season 0 gets no special case here and is formatted like any
                // other number.
                Text(
                    stringResource(R.string.ratings_season_label, season),
                    modifier = Modifier.padding(horizontal = 11.dp, vertical = 6.dp),
                    color = LocalAppColors.current.labelText,
                    style = MaterialTheme.typography.labelMedium
                )
            }

            else -> {
                val contentDescription = stringResource(R.string.cd_move_up)
                // Season 0 or below gets the inactive tint; for example, season 1 gets the active
                // tint.
                val tint = if (season > 0) {
                    LocalAppColors.current.iconActive
                } else {
                    LocalAppColors.current.iconInactive
                }
                Icon(IconPainter.moveUpIcon(), contentDescription, tint = tint)
            }
        }
    }
}
