package app.player

import androidx.compose.ui.platform.LocalContext
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import focus.FocusHandle
import lists.ListState
import runtime.ComposerApi

/**
 * The audio dialog's parts (PlayerOverlayContent2): its track list and its options. The delay (firstSetting, changed through
 * onSettingChange by 50 ms a step), the centre mix level (thirdSetting) and whether the levels are kept (firstToggle) are
 * the options shown; the rest are handed in for options that no first-commit line names.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
object AudioDialogContent {
    /** Each audio track, whose click hands its index to [onTrackSelected] (the first commit's IntegerCallbackAction): the first commit's
     *  track row (app.library.ui.ComposeContentHost kind 3: its label, language and codec, the chosen one checked). */
    @JvmStatic
    fun trackList(items: List<*>?, selectedIndex: Int, listState: ListState?, trackListFocus: FocusHandle?, optionFocus: FocusHandle?,
                  onTrackFocus: Function1<*, *>, onTrackSelected: Function1<*, *>?, composer: ComposerApi, changed: Int) {
        items.orEmpty().forEachIndexed { index, track ->
            Button(onClick = onTrackSelected?.let { IntegerCallbackAction(it, track as IntHolder, 0) as () -> Unit } ?: {}) {
                app.library.ui.ComposeContentHost(3, track, (track as IntHolder).codecLabel.orEmpty(), index == selectedIndex)(this)
            }
        }
    }

    @JvmStatic
    fun optionsColumn(firstSetting: Int, secondSetting: Int, firstToggle: Boolean, thirdSetting: Int, secondToggle: Boolean, thirdToggle: Boolean,
                      firstFocus: FocusHandle?, secondFocus: FocusHandle?, thirdFocus: FocusHandle?, fourthFocus: FocusHandle?,
                      fifthFocus: FocusHandle?, sixthFocus: FocusHandle?, seventhFocus: FocusHandle?, trackListFocus: FocusHandle?,
                      onSettingChange: Function1<*, *>?, onSettingsChange: Function2<*, *, *>, onOptionAction: Function1<*, *>?,
                      onOptionToggle: Function1<*, *>?, composer: ComposerApi, changed: Int) {
        val context = LocalContext.current
        val setDelay = onSettingChange as ((Any?) -> Any?)?
        Text(context.getString(R.string.player_audio_delay, firstSetting))
        Button(onClick = { setDelay?.invoke(firstSetting - 50) }) { Text(context.getString(R.string.player_audio_delay_less)) }
        Button(onClick = { setDelay?.invoke(firstSetting + 50) }) { Text(context.getString(R.string.player_audio_delay_more)) }
        // The centre mix level a dB a step ([onOptionAction]: OnSetCenterMixLevelDb), and whether the levels are kept
        // ([onOptionToggle]: OnSetPersistAudioAmplification).
        val setCenterMix = onOptionAction as ((Any?) -> Any?)?
        Text(context.getString(R.string.player_center_mix_level, thirdSetting))
        Button(onClick = { setCenterMix?.invoke(thirdSetting - 1) }) { Text(context.getString(R.string.player_center_mix_level_less)) }
        Button(onClick = { setCenterMix?.invoke(thirdSetting + 1) }) { Text(context.getString(R.string.player_center_mix_level_more)) }
        val keep = onOptionToggle as ((Any?) -> Any?)?
        Button(onClick = { keep?.invoke(!firstToggle) }) {
            Text(context.getString(if (firstToggle) R.string.player_persist_audio_amplification_on else R.string.player_persist_audio_amplification_off))
        }
    }
}
