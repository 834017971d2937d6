package app.player

import androidx.compose.runtime.Composer
import androidx.tv.material3.Text
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import x1.Slots

// The player's audio panel (app.home.UiLambda kind 5) and side panel (kind 6): their actions go to the view model as player
// events. Which event each kind number stands for is read from the panels' callback order; no caller builds them yet.

/** Kind 14 closes the panel, 15 opens the audio dialog, 16 the subtitle one. */
class PlayerAction(private val viewModel: PlayerViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.handleEvent(
        when (kind) {
            14 -> ClosePanelEvent
            15 -> AudioSwitchAction
            else -> SubtitleSwitchAction
        }
    )
}

/** Kind 7 closes the side panel, 9 opens the subtitle dialog. */
class PlayerPanelAction(private val viewModel: PlayerViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.handleEvent(if (kind == 7) ClosePanelEvent else SubtitleSwitchAction)
}

/** A panel's value: 21 picks an audio track, 0 the audio delay (ms), 1 the centre mix level (dB), 2 keeps the amplification, 6 the subtitle size, 7 the subtitle outline. */
class PlayerValueAction(private val viewModel: PlayerViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = viewModel.handleEvent(
        when (kind) {
            21 -> OnSelectAudioTrack(value as Int)
            0 -> OnSetAudioDelayMs(value as Int)
            1 -> OnSetCenterMixLevelDb(value as Int)
            2 -> OnSetPersistAudioAmplification(value as Boolean)
            6 -> SubtitleSizeEvent(value as Int)
            else -> SubtitleOutlineEnabledEvent(value as Boolean)
        }
    )
}

/** Kind 0: the side panel's dismiss: the panel closes, then the screen's own close runs. */
class PlayerDismissAction(
    private val onClose: Function0<*>, private val viewModel: PlayerViewModel, private val uiState: h1.k1_2<*>, private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.handleEvent(ClosePanelEvent)
        onClose()
    }
}

/**
 * The audio panel (UiLambda kind 5): the audio dialog (PlayerOverlayContent2) with the stream's audio tracks (a pick goes to
 * the first value action), the delay (the second), the centre mix level (the third) and the amplification's keeping (the fourth).
 */
object PlayerTrackPanel {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun panel(
        state: PlayerUiState, primaryRequester: c2.a0_2, secondaryRequester: c2.a0_2, onFirst: Function0<Unit>, onSecond: Function0<Unit>,
        onThird: Function0<Unit>, onFirstValue: Function1<Any?, Unit>, onSecondValue: Function1<Any?, Unit>, onThirdValue: Function1<Any?, Unit>,
        onFourthValue: Function1<Any?, Unit>, modifier: app.ui.modifier.Modifier?, composer: Composer?, changed: Int,
    ) {
        // The options column's values: the delay, the amplification, whether the levels are kept, the centre mix level.
        PlayerOverlayContent2(
            state.audioTracks, state.selectedAudioTrackIndex, null, primaryRequester, false, secondaryRequester, false, null, false, null,
            false, null, false, null, false, null, null, null, onFirstValue, state.audioDelayMs, state.audioAmplificationDb,
            state.persistAudioAmplification, state.centerMixLevelDb, false, false,
            onSecondValue, null, null, onThirdValue, onFourthValue,
        ).invoke(e0.v_2.a, composer as runtime.ComposerApi, 0)
    }
}

/**
 * The player's subtitle style panel (UiLambda kind 6): the subtitles' size, a step smaller or larger ([onFirstValue]), their
 * outline on or off ([onSecondValue]), and its close, which dismisses it, as Back does.
 */
object PlayerSidePanel {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun panel(
        state: PlayerUiState, focusRequester: c2.a0_2, onDismiss: Function0<Unit>, onFirst: Function0<Unit>, onFirstValue: Function1<Any?, Unit>,
        onSecondValue: Function1<Any?, Unit>, onSecond: Function0<Unit>, modifier: app.ui.modifier.Modifier?, composer: Composer?, changed: Int,
    ) {
        androidx.activity.compose.BackHandler(onBack = onDismiss)
        val style = state.subtitleStyle
        Text(stringResource(R.string.player_subtitle_size, style.size))
        Slots.clickable(composer, null, { onFirstValue(style.size - 10) }, true) { Text("-") }
        Slots.clickable(composer, null, { onFirstValue(style.size + 10) }, true) { Text("+") }
        Slots.clickable(composer, null, { onSecondValue(!style.outlineEnabled) }, true) {
            Text(stringResource(if (style.outlineEnabled) R.string.player_subtitle_outline_off else R.string.player_subtitle_outline_on))
        }
        Slots.clickable(composer, null, onDismiss, true) { Text(stringResource(R.string.action_close)) }
    }
}

/** The party panel's buttons (UiLambda kind 4): a labelled button; [primary] marks the main one. */
object PartyButtons {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun button(changed: Int, defaults: Int, composer: Composer?, text: String, onClick: Function0<Unit>, modifier: app.ui.modifier.Modifier?,
               primary: Boolean, loading: Boolean) =
        Slots.clickable(composer, modifier, onClick, !loading) { Text(text) }
}
