package app.detail

import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.home.MetaItem
import app.ui.settings.SettingsRow
import com.manitux.nuviotv.R

/** The detail's dialogs in the compiled form that their restart lambda (app.home.DispatchingLambda kind 22) calls. */
object DetailDialogs {
    /** An up-next title's options: the title and its episode; playing it hands the title, season and episode to [onPlay]. */
    @Suppress("UNUSED_PARAMETER")
    fun MetaOptionsDialog(item: MetaItem, onDismiss: () -> Unit, onPlay: (Any?, Any?, Any?) -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) {
            Text(text = item.name)
            SettingsRow("S${item.season}E${item.episode}", item.episodeTitle) { onPlay(item, item.season, item.episode) }
            SettingsRow(stringResource(R.string.action_close), null, onClick = onDismiss)
        }
}
