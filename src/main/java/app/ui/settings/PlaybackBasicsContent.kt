package app.ui.settings

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The playback settings list's basics (app.home.ScreenLambda kind 3): the player's playback section
 * (ScreenRestartLambda kind 1), each switch saved through [dataSource].
 */
@Suppress("UNUSED_PARAMETER")
class PlaybackBasicsContent(
    private val playerSettings: PlayerSettings,
    focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val dataSource: DataSource2,
    shown: State<Any?>,
    private val state: MutableState<Any?>,
    kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(item: Any?, composer: Any?, changed: Any?) {
        val onChange: (Any?) -> Any? = { settings -> scope.launch { dataSource.saveSwitches(settings as PlayerSettings) } }
        // A row's click names its choices in [state] (PreferencePicker shows them).
        ScreenRestartLambda(playerSettings, onChange, { picked: Any? -> state.value = picked }, 0, 1).invoke(composer as app.state.Composer, 0)
    }
}
