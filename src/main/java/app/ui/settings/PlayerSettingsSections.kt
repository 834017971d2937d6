package app.ui.settings

import app.state.Composer
import app.ui.AccountStats
import com.sysalin.tv.data.local.PlayerSettings

/**
 * The player settings' sections and rows as plain switch rows: each shows a setting of [PlayerSettings]
 * and hands the settings with it flipped to onChange. (The first commit names the sections, not their
 * rows; each holds the switches that its name speaks of.)
 */
internal fun playerSwitch(label: String, checked: Boolean, onChange: Function1<Any?, Any?>, flipped: () -> PlayerSettings) =
    SettingsComponents.ToggleRow(label, null, checked, { onChange(flipped()) })

/**
 * The player choice and the playback overlays. A row with choices opens them through [onOpen], which the first commit's
 * click hands the row's name (AccountStats, SettingSelectionAction); PreferencePicker shows them.
 */
internal fun playbackRows(s: PlayerSettings, onChange: Function1<Any?, Any?>, onOpen: Function1<Any?, Any?>) {
    SettingsRow("Player", displayName(s.playerPreference), onClick = AccountStats(29, onOpen) as () -> Unit)
    SettingsRow("Internal player", displayName(s.internalPlayerEngine), onClick = SettingSelectionAction(0, onOpen) as () -> Unit)
    SettingsRow("Playback speed", "${s.globalPlaybackSpeed}x", onClick = SettingSelectionAction(1, onOpen) as () -> Unit)
    playerSwitch("Switch to the other internal player on error", s.autoSwitchInternalPlayerOnError, onChange) { s.copy(autoSwitchInternalPlayerOnError = !s.autoSwitchInternalPlayerOnError) }
    playerSwitch("Skip intro", s.skipIntroEnabled, onChange) { s.copy(skipIntroEnabled = !s.skipIntroEnabled) }
    playerSwitch("Pause overlay", s.pauseOverlayEnabled, onChange) { s.copy(pauseOverlayEnabled = !s.pauseOverlayEnabled) }
    playerSwitch("Clock", s.osdClockEnabled, onChange) { s.copy(osdClockEnabled = !s.osdClockEnabled) }
}

/** The subtitles' second language, colours and libass's renderer: rows that open their choices through [onOpen] (SettingSelectionAction). */
internal fun subtitleRows(s: PlayerSettings, onOpen: Function1<Any?, Any?>) {
    SettingsRow("Second subtitle language", (s.subtitleStyle.secondaryPreferredLanguage ?: "none").toLanguageDisplayName(),
        onClick = SettingSelectionAction(2, onOpen) as () -> Unit)
    SettingsRow("Subtitle text colour", colorName(s.subtitleTextColor), onClick = SettingSelectionAction(3, onOpen) as () -> Unit)
    SettingsRow("Subtitle background colour", colorName(s.subtitleBackgroundColor), onClick = SettingSelectionAction(4, onOpen) as () -> Unit)
    SettingsRow("Subtitle outline colour", colorName(s.subtitleStyle.outlineColor), onClick = SettingSelectionAction(6, onOpen) as () -> Unit)
    SettingsRow("libass renderer", displayName(s.libassRenderType), onClick = SettingSelectionAction(7, onOpen) as () -> Unit)
}

/**
 * The subtitle opacity dialog's confirm (SubtitleOpacityDialogBody, kind 9): the first commit's ActionLambda kind 9, which
 * hands [onChange] the colour in [chosen] with the stepper's percentage in [holder] as its alpha.
 */
class SettingsActions(
    onChange: Function1<*, *>,
    chosen: h1.k1_2<*>,
    holder: h1.r1_2,
    kind: Int,
) : () -> Any? by ActionLambda(onChange, chosen, holder, kind) {

  companion object {
    /** The audio output: downmix and passthrough. */
    @JvmStatic
    fun Content(settings: PlayerSettings, onChange: Function1<Any?, Any?>, onOpen: Function1<Any?, Any?>, composer: Composer, changed: Int) {
        SettingsRow("Audio output channels", displayName(settings.audioOutputChannels), onClick = AccountStats(16, onOpen) as () -> Unit)
        SettingsRow("Second audio language", (settings.secondaryPreferredAudioLanguage ?: "none").toLanguageDisplayName(), onClick = AccountStats(14, onOpen) as () -> Unit)
        playerSwitch("Downmix", settings.downmixEnabled, onChange) { settings.copy(downmixEnabled = !settings.downmixEnabled) }
        playerSwitch("Optical passthrough", settings.forceOpticalPassthrough, onChange) { settings.copy(forceOpticalPassthrough = !settings.forceOpticalPassthrough) }
    }

    /** The internal player's subtitle renderer (libass). */
    @JvmStatic
    fun playerSettingsEntry(settings: PlayerSettings, onChange: Function1<Any?, Any?>, composer: Composer, changed: Int) =
        playerSwitch("libass", settings.useLibass, onChange) { settings.copy(useLibass = !settings.useLibass) }

    /** The playback speed kept across videos. */
    @JvmStatic
    fun playerSettingsSwitch(settings: PlayerSettings, onChange: Function1<Any?, Any?>, composer: Composer, changed: Int) =
        playerSwitch("Remember playback speed", settings.rememberPlaybackSpeedAcrossVideos, onChange) {
            settings.copy(rememberPlaybackSpeedAcrossVideos = !settings.rememberPlaybackSpeedAcrossVideos)
        }
}
}

object StatusHandler {
    /** What the player reports: its loading status and playback issue reports. */
    @JvmStatic
    fun Content(settings: PlayerSettings, onChange: Function1<Any?, Any?>, onSave: Function1<Any?, Any?>, composer: Composer, changed: Int) {
        playerSwitch("Loading status", settings.showPlayerLoadingStatus, onChange) { settings.copy(showPlayerLoadingStatus = !settings.showPlayerLoadingStatus) }
        playerSwitch("Playback issue reports", settings.playbackIssueReportsEnabled, onChange) { settings.copy(playbackIssueReportsEnabled = !settings.playbackIssueReportsEnabled) }
    }
}
