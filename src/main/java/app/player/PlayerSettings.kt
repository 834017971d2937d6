package app.player

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The player's row that leads into its settings panel: a click is the first commit's ActionRunner id 28 (PanelAction). */
@Suppress("UNUSED_PARAMETER")
fun settingsNavRow(viewModel: PlayerHost, modifier: app.ui.modifier.Modifier, composer: app.state.Composer, changed: Int) {
    Button(onClick = ActionRunner(viewModel, 28), modifier = x1.q_2.of(modifier)) {
        Text(stringResource(R.string.settings_playback))
    }
}
