/*
 * Shows the subtitles-and-audio group of a settings list. Three value rows open dialogs, and one
 * toggle writes straight to the data source from a coroutine. The value rows only set the caller's
 * MutableState flags to true, so the caller decides when each dialog appears. Every row is
 * disabled and the value rows show no value while playerSettings is null.
 */
package app.ui.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.AudioSubtitleSettingsContent(
    playerSettings: PlayerSettings?,
    scope: CoroutineScope,
    dataSource: DataSource2,
    showSubtitleLanguageDialog: MutableState<Boolean>,
    showAudioLanguageDialog: MutableState<Boolean>,
    showAudioDecoderDialog: MutableState<Boolean>
) {
    SettingsGroupCard(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(R.string.essential_subtitles_and_audio)
    ) {
        // The summary is worked out from subtitleStyle on each recomposition. The click lambda has
        // no remember keys, so the first composition keeps the state holder it captured.
        SettingsValueItem(
            title = stringResource(R.string.essential_subtitle_language),
            description = stringResource(R.string.essential_subtitle_language_subtitle),
            value = if (playerSettings == null) null else subtitleLanguageSummary(playerSettings.subtitleStyle),
            onClick = remember { { showSubtitleLanguageDialog.value = true } },
            enabled = playerSettings != null
        )
        SettingsToggleItem(
            title = stringResource(R.string.sub_use_forced_subtitles),
            description = stringResource(R.string.sub_use_forced_subtitles_desc),
            checked = playerSettings?.subtitleStyle?.useForcedSubtitles ?: false,
            onClick = remember(playerSettings, scope, dataSource) {
                {
                    scope.launch {
                        // Writes the opposite of the stored flag: true writes false, and false or
                        // a missing subtitle style writes true. The switch itself only changes
                        // once the caller passes in new playerSettings.
                        dataSource.setUseForcedSubtitles(playerSettings?.subtitleStyle?.useForcedSubtitles != true)
                    }
                }
            },
            enabled = playerSettings != null
        )
        SettingsValueItem(
            title = stringResource(R.string.essential_audio_language),
            description = stringResource(R.string.essential_audio_language_subtitle),
            value = if (playerSettings == null) null else playerSettings.preferredAudioLanguage.toLanguageDisplayName(),
            onClick = remember { { showAudioLanguageDialog.value = true } },
            enabled = playerSettings != null
        )
        // The summary comes from decoderPriority; clicking only asks the caller to open the
        // decoder dialog.
        SettingsValueItem(
            title = stringResource(R.string.audio_decoder_priority),
            description = stringResource(R.string.audio_decoder_controls),
            value = if (playerSettings == null) null else playerSettings.decoderPriority.audioDecoderSummary(),
            onClick = remember { { showAudioDecoderDialog.value = true } },
            enabled = playerSettings != null
        )
    }
}
