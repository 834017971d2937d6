/*
 * Renders one season title as padded text inside a column. The text color is chosen from the theme
 * and from expandedState while composing, so a change to expandedState recolors the title.
 */
package app.player

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import app.design.tokens.Color2
import app.design.tokens.ThemeProvider
import app.home2.formatStringResource
import com.manitux.nuviotv.R

class SeasonHeaderCard(
    private val seasonNumber: Int,
    private val highlighted: Boolean,
    private val expandedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(cardscope: ColumnScope) {
        // Season 0 holds the specials
        val str = if (seasonNumber == 0) {
            stringResource(id = R.string.episodes_specials)
        } else {
            // Every other season uses a formatted string with the season number as its only
            // argument, passing the current composer explicitly.
            formatStringResource(R.string.episodes_season, arrayOf(seasonNumber), currentComposer)
        }
        Text(
            text = str,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            color = if (highlighted) Color2.highlightedText else (if (expandedState.value) ThemeProvider.LocalPalette.current.accent else ThemeProvider.LocalExtras.current.textSecondary),
            style = ThemeProvider.LocalTypography.current.title
        )
    }
}
