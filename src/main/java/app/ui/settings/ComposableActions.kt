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

        /** The player's playback section (PlayerSettingsSections); [onOpen] opens a row's choices. */
        @JvmStatic
        fun PlaybackSection(settings: PlayerSettings, onChange: Function1<Any?, Any?>, onOpen: Function1<Any?, Any?>, composer: Composer, changed: Int) =
            playbackRows(settings, onChange, onOpen)

        /**
         * The streams section: the auto-play mode, regex and source, the last link's hours and the next episode's threshold (rows
         * whose clicks, AccountStats, open their choices through [onOpen]), reuse of the last link, the next episode's autoplay and preloading.
         */
        @JvmStatic
        fun StreamSection(s: PlayerSettings, onChange: Function1<Any?, Any?>, onOpen: Function1<Any?, Any?>, composer: Composer, changed: Int) {
            SettingsRow("Stream auto-play mode", displayName(s.streamAutoPlayMode), onClick = app.ui.AccountStats(18, onOpen) as () -> Unit)
            SettingsRow("Stream regex", s.streamAutoPlayRegex, onClick = app.ui.AccountStats(19, onOpen) as () -> Unit)
            SettingsRow("Stream auto-play source", displayName(s.streamAutoPlaySource), onClick = app.ui.AccountStats(20, onOpen) as () -> Unit)
            SettingsRow("Auto-play addons", s.streamAutoPlaySelectedAddons.joinToString(), onClick = app.ui.AccountStats(21, onOpen) as () -> Unit)
            SettingsRow("Auto-play plugins", s.streamAutoPlaySelectedPlugins.joinToString(), onClick = app.ui.AccountStats(22, onOpen) as () -> Unit)
            SettingsRow("Last link kept", "${s.streamReuseLastLinkCacheHours} h", onClick = app.ui.AccountStats(23, onOpen) as () -> Unit)
            SettingsRow("Next episode threshold", displayName(s.nextEpisodeThresholdMode), onClick = app.ui.AccountStats(24, onOpen) as () -> Unit)
            playerSwitch("Reuse the last link", s.streamReuseLastLinkEnabled, onChange) { s.copy(streamReuseLastLinkEnabled = !s.streamReuseLastLinkEnabled) }
            playerSwitch("Play the next episode", s.streamAutoPlayNextEpisodeEnabled, onChange) { s.copy(streamAutoPlayNextEpisodeEnabled = !s.streamAutoPlayNextEpisodeEnabled) }
            playerSwitch("Preload the next episode's sources", s.preloadNextEpisodeSources, onChange) { s.copy(preloadNextEpisodeSources = !s.preloadNextEpisodeSources) }
        }

        /** The advanced section: tunneling, skipping silence, HTTP/2. */
        @JvmStatic
        fun AdvancedSection(s: PlayerSettings, onChange: Function1<Any?, Any?>, onOpen: Function1<Any?, Any?>, composer: Composer, changed: Int) {
            SettingsRow("Dolby Vision profile 7", displayName(s.dv7HandlingMode), onClick = SettingSelectionAction(11, onOpen) as () -> Unit)
            SettingsRow("mpv hardware decoding", displayName(s.mpvHardwareDecodeMode), onClick = SettingSelectionAction(13, onOpen) as () -> Unit)
            playerSwitch("Tunneling", s.tunnelingEnabled, onChange) { s.copy(tunnelingEnabled = !s.tunnelingEnabled) }
            playerSwitch("Skip silence", s.skipSilence, onChange) { s.copy(skipSilence = !s.skipSilence) }
            playerSwitch("HTTP/2", s.enableHttp2, onChange) { s.copy(enableHttp2 = !s.enableHttp2) }
        }

        /** The display section: matching the display's resolution to the video's. */
        @JvmStatic
        fun DisplaySection(s: PlayerSettings, onChange: Function1<Any?, Any?>, onOpen: Function1<Any?, Any?>, composer: Composer, changed: Int) {
            SettingsRow("Frame rate matching", displayName(s.frameRateMatchingMode), onClick = SettingSelectionAction(12, onOpen) as () -> Unit)
            // Turning it off hands on the settings task that does it (SettingSelectionAction kind 10, CacheMaintenanceTask 11).
            if (s.resolutionMatchingEnabled) SettingsComponents.ToggleRow("Match resolution", null, true, { SettingSelectionAction(10, onOpen)() })
            else playerSwitch("Match resolution", false, onChange) { s.copy(resolutionMatchingEnabled = true) }
        }
    }
}
