/*
 * Draws the move-down icon button for one source of a collection folder, with its tint taken from
 * the current palette by the source's place in the folder's source list.
 */
package app.collections

import androidx.compose.runtime.Composable
import app.design.buttons.ButtonScope
import app.design.tokens.ThemeProvider
import app.home2.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CollectionFolder
import io.sentry.config.a_2
import ui.compose.IconButton

internal class ActionCallback(
    private val index: Int,
    private val folder: CollectionFolder,
) {
    @Composable
    fun ButtonScope.Content() {
        IconButton(
            icon = a_2.n(),
            contentDescription = stringResource(R.string.cd_move_down),
            // The last source cannot move further down, so its arrow is shown dimmed
            tint = if (index < folder.sources.lastIndex) {
                // With three sources lastIndex is 2, so index 1 is enabled and index 2 dimmed;
                // with no sources lastIndex is -1, so any index is dimmed.
                ThemeProvider.LocalPalette.current.enabledColor
            } else {
                ThemeProvider.LocalPalette.current.disabledColor
            },
        )
    }
}
