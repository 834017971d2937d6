package app.player

import androidx.compose.runtime.Composer
import androidx.tv.material3.Text
import kotlinx.coroutines.flow.update
import x1.Slots
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup

/** The player's buttons in the form a restart lambda recomposes them (ComposeLambda). */
object PlayerLayout {
    /** A text button of the player's panels: its label; a click runs [onClick] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun PlayerTextButton(changed: Int, defaults: Int, composer: Composer?, label: String, onClick: Function0<*>, modifier: x1.q_2?, enabled: Boolean, primary: Boolean) =
        (currentComposer as app.state.Composer).restartGroup(ComposeLambda(label, onClick, enabled, primary, modifier, changed, defaults)) {
        Slots.clickable(composer, modifier, onClick, enabled) { Text(text = label) }
    }

    /** An action button of the player's controls: the text button's form. */
    @JvmStatic
    fun PlayerActionButton(changed: Int, defaults: Int, composer: Composer?, label: String, onClick: Function0<*>, modifier: x1.q_2?, enabled: Boolean, primary: Boolean) =
        (currentComposer as app.state.Composer).restartGroup(ComposeLambda(label, onClick, enabled, modifier, primary, changed, defaults)) {
            PlayerTextButton(changed, defaults, composer, label, onClick, modifier, enabled, primary)
        }

    /** The loading overlay: the stage that loading reached and, once known, how far it is ([progress] 0..1). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ProgressOverlay(host: PlayerHost, progress: Float?, composer: Composer?, changed: Int) {
        Text(text = host.uiState.value.loadingPhaseLabel)
        progress?.let { Text(text = "${(it * 100).toInt()}%") }
    }

    /**
     * The subtitle timing panel (InfoLambda variant 2): the selected subtitle's lines as they load, or why they could not;
     * a line's click hands it to [onPick] (to anchor it where playback stands), the close button runs [onClose].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun OverlayPanel(host: PlayerHost, modifier: x1.q_2?, selectedCue: SubtitleSyncCue?, subtitle: com.sysalin.tv.domain.model.Subtitle?,
                     cues: List<SubtitleSyncCue>, anchor: Long?, source: String?, error: String?, loading: Boolean,
                     onClose: Function0<*>, onPick: Function1<*, *>, composer: Composer?, changed: Int) {
        subtitle?.let { Text(text = listOfNotNull(it.lang, it.addonName).joinToString(" ")) }
        error?.let { Text(text = it) }
        @Suppress("UNCHECKED_CAST")
        cues.forEach { cue -> PlayerTextButton(0, 0, composer, cue.text, { (onPick as (Any?) -> Any?)(cue) }, null, true, cue == selectedCue) }
        PlayerTextButton(0, 0, composer, host.viewModel.context.getString(com.manitux.nuviotv.R.string.action_close), onClose, null, true, false)
    }

    /** The timing panel's picked line, anchored where playback stands (SubtitleIndexAction 20). */
    @JvmStatic
    fun pickSubtitleCue(host: PlayerHost, cue: SubtitleSyncCue) {
        host.viewModel._uiState.update { it.copy(selectedSubtitleCue = cue, subtitleCueAnchor = host.viewModel.playbackParams.value.currentPositionMs) }
    }

    /** The timing panel closes: its lines and picked line go (ActionLambdas 13). */
    @JvmStatic
    fun closeSubtitleCues(host: PlayerHost) {
        host.viewModel._uiState.update { it.copy(subtitleCues = emptyList(), selectedSubtitleCue = null, subtitleCueAnchor = null) }
    }
}
