package app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.media.DisplaySnapshot
import app.state.Composer
import com.sysalin.tv.data.local.PlayerSettings
import app.state.MutableState
import app.state.lambda.ComposableLambda
import com.manitux.nuviotv.R
import focus.FocusModifiers
import x1.Slots

/** A layout settings change (show on hero ...), handed to its view model's onEvent. */
abstract class ComposableActions : SettingsEvent() {
    companion object {
        /** A typed character: appended to the text that [text] holds; [other] is the state kept beside it. */
        @JvmStatic
        fun appendCharacter(c: Char, text: MutableState<String>, other: MutableState<*>) {
            text.value = text.value + c
        }

        /** [label] over [content]. */
        @JvmStatic
        fun LabelContent(label: String, content: ComposableLambda, composer: Composer, changed: Int) =
            composer.restartGroup(ContentBuilderLambda(label, content, changed, 0)) {
                Column {
                    Text(text = label)
                    content.invoke(composer, 0)
                }
            }

        /** A label in [fontSize] sp. */
        @JvmStatic
        fun LabelText(label: String, fontSize: Float, composer: Composer, changed: Int) = Text(text = label, fontSize = fontSize.sp)

        /** The display's modes: the header, each supported mode (the current one marked), then back, open and close. */
        @JvmStatic
        fun ScreenContent(snapshot: DisplaySnapshot, showHeader: Boolean, showFooter: Boolean, onBack: Function0<Unit>, onOpen: Function0<Unit>,
                          onClose: Function0<Unit>, focusRequester: focus.FocusRequester, composer: Composer, changed: Int) =
            composer.restartGroup(ScreenLambda(snapshot, showHeader, showFooter, onBack, onOpen, onClose, focusRequester, changed, 0)) {
                Column(modifier = FocusModifiers.focusRequester(Modifier, focusRequester)) {
                    if (showHeader) Text(text = stringResource(R.string.diag_label_display))
                    for (mode in snapshot.supportedModes) {
                        val text = "${mode.physicalWidth}x${mode.physicalHeight} ${mode.refreshRate}"
                        Slots.clickable(composer, null, onOpen, true) { Text(text = if (mode.modeId == snapshot.currentModeId) "$text *" else text) }
                    }
                    if (showFooter) {
                        Slots.clickable(composer, null, onBack, true) { Text(text = stringResource(R.string.cancel)) }
                        Slots.clickable(composer, null, onClose, true) { Text(text = stringResource(R.string.action_close)) }
                    }
                }
            }

        /** A debug switch row: its title, subtitle and switch, whose change hands on the new state. */
        @JvmStatic
        fun SwitchRow(title: String, subtitle: String, checked: Boolean, onToggle: Function1<Any?, Unit>, composer: h1.o_2, changed: Int) =
            SettingsComponents.ToggleRow(title, subtitle, checked, { onToggle(it) })

        /** The library generator's row: the number of items to generate; a click (when [enabled]) hands it on. */
        @JvmStatic
        fun SelectionRow(enabled: Boolean, value: Int, onChange: Function1<Any?, Unit>, composer: h1.o_2, changed: Int) =
            Slots.clickable(composer, null, { onChange(value) }, enabled) { Text(text = value.toString()) }

        /** The sign-in card's input: its text; a click hands on whether it is used, and the text. */
        @JvmStatic
        fun InputRow(enabled: Boolean, value: String, onChange: Function2<Any?, Any?, Unit>, composer: h1.o_2, changed: Int) =
            Slots.clickable(composer, null, { onChange(!enabled, value) }, true) { Text(text = value) }

        /** The player's playback section (PlayerSettingsSections). */
        @JvmStatic
        fun PlaybackSection(settings: PlayerSettings, onChange: Function1<Any?, Any?>, onSave: Function1<Any?, Any?>, composer: Composer, changed: Int) =
            playbackRows(settings, onChange)

        /** The streams section: the auto-play mode and regex (rows that open their dialogs), reuse of the last link, the next episode's autoplay and preloading. */
        @JvmStatic
        fun StreamSection(s: PlayerSettings, onChange: Function1<Any?, Any?>, onSave: Function1<Any?, Any?>, composer: Composer, changed: Int) {
            val modeDialog = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
            SettingsRow("Stream auto-play mode", displayName(s.streamAutoPlayMode)) { modeDialog.value = true }
            if (modeDialog.value) {
                BooleanToggle.StreamAutoPlayModeDialog(s.streamAutoPlayMode, { onChange(s.copy(streamAutoPlayMode = it)); modeDialog.value = false },
                    { modeDialog.value = false }, composer, 0)
            }
            val regexDialog = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
            SettingsRow("Stream regex", s.streamAutoPlayRegex) { regexDialog.value = true }
            if (regexDialog.value) {
                val draft = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(s.streamAutoPlayRegex) }
                val error = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
                androidx.compose.ui.window.Dialog(onDismissRequest = { regexDialog.value = false }) {
                    androidx.compose.material3.OutlinedTextField(draft.value, { draft.value = it }, singleLine = true)
                    error.value?.let { Text(it) }
                    val apply = { value: String -> onChange(s.copy(streamAutoPlayRegex = value)); regexDialog.value = false }
                    val save = app.ui.LambdaDispatcher4(stringResource(R.string.settings_stream_regex_invalid), apply, draft, error)
                    SettingsRow(stringResource(R.string.action_save), null) { save() }
                }
            }
            playerSwitch("Reuse the last link", s.streamReuseLastLinkEnabled, onChange) { s.copy(streamReuseLastLinkEnabled = !s.streamReuseLastLinkEnabled) }
            playerSwitch("Play the next episode", s.streamAutoPlayNextEpisodeEnabled, onChange) { s.copy(streamAutoPlayNextEpisodeEnabled = !s.streamAutoPlayNextEpisodeEnabled) }
            playerSwitch("Preload the next episode's sources", s.preloadNextEpisodeSources, onChange) { s.copy(preloadNextEpisodeSources = !s.preloadNextEpisodeSources) }
        }

        /** The advanced section: tunneling, skipping silence, HTTP/2. */
        @JvmStatic
        fun AdvancedSection(s: PlayerSettings, onChange: Function1<Any?, Any?>, onSave: Function1<Any?, Any?>, composer: Composer, changed: Int) {
            playerSwitch("Tunneling", s.tunnelingEnabled, onChange) { s.copy(tunnelingEnabled = !s.tunnelingEnabled) }
            playerSwitch("Skip silence", s.skipSilence, onChange) { s.copy(skipSilence = !s.skipSilence) }
            playerSwitch("HTTP/2", s.enableHttp2, onChange) { s.copy(enableHttp2 = !s.enableHttp2) }
        }

        /** The display section: matching the display's resolution to the video's. */
        @JvmStatic
        fun DisplaySection(s: PlayerSettings, onChange: Function1<Any?, Any?>, onSave: Function1<Any?, Any?>, composer: Composer, changed: Int) =
            playerSwitch("Match resolution", s.resolutionMatchingEnabled, onChange) { s.copy(resolutionMatchingEnabled = !s.resolutionMatchingEnabled) }
    }
}
