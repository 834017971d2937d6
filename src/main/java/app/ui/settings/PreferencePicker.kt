package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.core.torrent.TorrentCacheSize
import com.sysalin.tv.core.torrent.TorrentProfile
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.LibassRenderType
import com.sysalin.tv.data.local.PlayerSettings
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The subtitle colours to choose from, by name. */
internal val SUBTITLE_COLORS = linkedMapOf("White" to 0xFFFFFFFF.toInt(), "Yellow" to 0xFFFFFF00.toInt(), "Black" to 0xFF000000.toInt(),
    "Gray" to 0xFF808080.toInt(), "Cyan" to 0xFF00FFFF.toInt())
/** The playback speeds to choose from (the global speed's row, the player's speed sheet). */
internal val PLAYBACK_SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
private val LAST_LINK_HOURS = listOf(1, 6, 12, 24, 48)

/** A colour as the rows show it: its name, or its hex value. */
internal fun colorName(argb: Int): String =
    SUBTITLE_COLORS.entries.firstOrNull { it.value and 0xFFFFFF == argb and 0xFFFFFF }?.key ?: "#%06X".format(argb and 0xFFFFFF)

/** A second language's choices: none, then every ISO 639 language. */
private val SECOND_LANGUAGES = listOf("none") + Locale.getISOLanguages()

/**
 * The choices of the row that [picked] names: a PlayerPreference (the first commit's SettingSelectionAction kinds 0-13)
 * or a PlaybackSettingsItem (AccountStats kinds 14-29), which a section row's click sets. A pick hands on the settings
 * with it made ([onChange] keeps them), or is written to [player]'s store, and closes the choices.
 */
@Composable
internal fun PreferencePicker(picked: MutableState<Any?>, s: PlayerSettings, onChange: (Any?) -> Any?, player: DataSource2?, scope: CoroutineScope?) {
    // Closing clears the row named (the first commit's StateFlagSetter kind 22 writes null).
    val close = StateFlagSetter(22, picked.let { it as app.state.MutableState<*> }) as () -> Unit
    val save: (PlayerSettings) -> Unit = { onChange(it); close() }
    // The colours, languages and playback speed (persistFloatUpdate) are written to the store itself (the player's dialog has none).
    val store: (suspend (DataSource2) -> Any?) -> Unit = { write -> if (player != null) scope?.launch { write(player) }; close() }
    val composer = currentComposer as h1.o_2
    val colorMode = listOf(PlayerPreference.SUBTITLE_TEXT_COLOR, PlayerPreference.SUBTITLE_BACKGROUND_COLOR).indexOf(picked.value)
    when (picked.value) {
        PlayerPreference.INTERNAL_ENGINE -> BooleanToggle.PlayerEngineDialog(s.internalPlayerEngine, { save(s.copy(internalPlayerEngine = it)) }, close, composer, 0)
        PlayerPreference.GLOBAL_PLAYBACK_SPEED -> Choices(PLAYBACK_SPEEDS, { "${it}x" }, close) { store { p -> app.ui.persistFloatUpdate(p, it) } }
        PlayerPreference.SECONDARY_SUBTITLE_LANGUAGE -> Choices(SECOND_LANGUAGES, { it.toLanguageDisplayName() }, close) {
            save(s.copy(subtitleStyle = s.subtitleStyle.copy(secondaryPreferredLanguage = it.takeUnless { it == "none" })))
        }
        // The colour's write (profileActionLambda: 0 text, 1 background, else outline); the background keeps its opacity.
        PlayerPreference.SUBTITLE_TEXT_COLOR, PlayerPreference.SUBTITLE_BACKGROUND_COLOR, PlayerPreference.SUBTITLE_OUTLINE_COLOR ->
            Choices(SUBTITLE_COLORS.keys.toList(), { it }, close) { name ->
                val rgb = SUBTITLE_COLORS.getValue(name)
                val argb = if (colorMode == 1) (s.subtitleBackgroundColor and 0xFF000000.toInt()) or (rgb and 0xFFFFFF) else rgb
                store(profileActionLambda(e2.g0_2.c(argb), if (colorMode < 0) 2 else colorMode))
            }
        PlayerPreference.SUBTITLE_LANGUAGE -> Choices(listOf("device") + SECOND_LANGUAGES, { it.toLanguageDisplayName() }, close) { store { p -> p.setSubtitleLanguage(it) } }
        PlayerPreference.LIBASS_RENDER_TYPE -> Dialog(onDismissRequest = close) { app.settings.SettingsDialogs.options(LibassRenderType.entries, s.libassRenderType, { save(s.copy(libassRenderType = it)) }) }
        PlayerPreference.DV7_HANDLING_MODE -> BooleanToggle.DebugModeDialog(s.dv7HandlingMode, { save(s.copy(dv7HandlingMode = it)) }, close, composer, 0)
        // Off is the settings task that turns it off (SettingSelectionAction kind 9, CacheMaintenanceTask 10).
        PlayerPreference.FRAME_RATE_MATCHING -> BooleanToggle.FrameRateMatchingModeDialog(s.frameRateMatchingMode, {
            if (it == com.sysalin.tv.data.local.FrameRateMatchingMode.OFF) SettingSelectionAction(9, { task -> store { p -> (task as app.ui.CacheMaintenanceTask)(p) } })()
            else save(s.copy(frameRateMatchingMode = it))
        }, close, composer, 0)
        PlayerPreference.MPV_HARDWARE_DECODE_MODE -> BooleanToggle.ModeChoiceDialog(s.mpvHardwareDecodeMode, { save(s.copy(mpvHardwareDecodeMode = it)) }, close, composer, 0)
        PlaybackSettingsItem.AUDIO_LANGUAGE -> Choices(listOf("device") + Locale.getISOLanguages(), { it.toLanguageDisplayName() }, close) { store { p -> p.setPreferredAudioLanguage(it) } }
        PlaybackSettingsItem.SECONDARY_AUDIO_LANGUAGE -> Choices(SECOND_LANGUAGES, { it.toLanguageDisplayName() }, close) {
            save(s.copy(secondaryPreferredAudioLanguage = it.takeUnless { it == "none" }))
        }
        PlaybackSettingsItem.DECODER_PRIORITY -> Choices(DECODER_PRIORITIES.indices.toList(), { it.audioDecoderSummary() }, close) { store { p -> p.setDecoderPriority(it) } }
        PlaybackSettingsItem.AUDIO_OUTPUT_CHANNELS -> BooleanToggle.AudioOutputChannelsDialog(s.audioOutputChannels, { save(s.copy(audioOutputChannels = it)) }, close, composer, 0)
        PlaybackSettingsItem.STREAM_AUTO_PLAY_MODE -> BooleanToggle.StreamAutoPlayModeDialog(s.streamAutoPlayMode, { save(s.copy(streamAutoPlayMode = it)) }, close, composer, 0)
        PlaybackSettingsItem.STREAM_REGEX -> {
            val draft = remember { mutableStateOf(s.streamAutoPlayRegex) }
            val error = remember { mutableStateOf<String?>(null) }
            Dialog(onDismissRequest = close) {
                val apply = { value: String -> save(s.copy(streamAutoPlayRegex = value)) }
                val check = app.ui.LambdaDispatcher4(stringResource(R.string.settings_stream_regex_invalid), apply, draft, error)
                // The field is the first commit's submitting field (app.ui.UiContentLambda kind 6): Done checks and keeps the pattern.
                @Suppress("UNCHECKED_CAST")
                app.ui.UiContentLambda(remember { c2.a0_2() }, check as kotlin.jvm.functions.Function0<*>, draft.let { it as app.state.MutableState<Any?> },
                    remember { mutableStateOf(false) } as app.state.MutableState<Any?>, "Stream regex")(e0.b0.a, currentComposer, 0)
                error.value?.let { Text(it) }
                SettingsRow(stringResource(R.string.action_save), null) { check() }
            }
        }
        PlaybackSettingsItem.STREAM_AUTO_PLAY_SOURCE -> BooleanToggle.AddonStoreDialog(s.streamAutoPlaySource, { save(s.copy(streamAutoPlaySource = it)) }, close, composer, 0)
        // A name picked is added to the sources, or taken out; EventWrapper kind 18 (addons) or 19 (plugins) hands its write on.
        PlaybackSettingsItem.STREAM_AUTO_PLAY_ADDONS, PlaybackSettingsItem.STREAM_AUTO_PLAY_PLUGINS -> {
            val addons = picked.value == PlaybackSettingsItem.STREAM_AUTO_PLAY_ADDONS
            val names = if (addons) hiltViewModel<app.addons.ui.AddonRepositoryHolder>().addonRepository.installedAddons.collectAsState(emptyList()).value.map { it.name }
                // The plugins': their enabled scrapers' names, none while plugins are off (the first commit's EnabledScraperNames 1).
                else hiltViewModel<app.actions.PluginsViewModel>().pluginManager.let { m -> remember(m) {
                    kotlinx.coroutines.flow.combine(m.installedScrapers, m.pluginsEnabled, app.profile.ui.EnabledScraperNames(1)::invoke) }
                }.collectAsState(emptyList<String>()).value as List<String>
            val chosen = if (addons) s.streamAutoPlaySelectedAddons else s.streamAutoPlaySelectedPlugins
            @Suppress("UNCHECKED_CAST")
            val choose = EventWrapper(if (addons) 18 else 19) { task -> if (player != null) scope?.launch { (task as suspend (Any?) -> Any?)(player) }; Unit }
            // The first commit's list (app.ui.UiContentLambda kind 10): None clears the picks, a name is added or taken out.
            val selection = remember { mutableStateOf<Any?>(chosen) }
            Dialog(onDismissRequest = close) {
                app.ui.UiContentLambda(chosen.firstOrNull(), remember { c2.a0_2() }, selection.let { it as app.state.MutableState<Any?> }, names,
                    stringResource(R.string.action_none), 10)(e0.b0.a, currentComposer, 0)
                // Its buttons, labelled by the first commit's settings.SettingsComposableLambdas 21 to 23: Cancel drops the picks,
                // None clears them (the list card's settings.StateAction 2), Save keeps them.
                val button = { label: Int, onClick: () -> Unit ->
                    y5.i1_2.a(onClick, null, true, null, null, null, null, null, settings.SettingsComposableLambdas(label), composer, 0, 0, 0)
                }
                button(21, close)
                button(22, settings.StateAction(2, selection.let { it as app.state.MutableState<Any?> }))
                button(23) { choose(selection.value); close() }
            }
        }
        PlaybackSettingsItem.TORRENT_PROFILE -> Dialog(onDismissRequest = close) { app.settings.SettingsDialogs.options(TorrentProfile.entries, null, { store(SettingsUpdateLambda(4, it)) }) }
        PlaybackSettingsItem.TORRENT_CACHE_SIZE -> Dialog(onDismissRequest = close) { app.settings.SettingsDialogs.options(TorrentCacheSize.entries, null, { store(SettingsUpdateLambda(5, it)) }) }
        PlaybackSettingsItem.REUSE_LAST_LINK_CACHE -> Choices(LAST_LINK_HOURS, { "$it h" }, close) { save(s.copy(streamReuseLastLinkCacheHours = it)) }
        PlaybackSettingsItem.NEXT_EPISODE_THRESHOLD_MODE -> BooleanToggle.ModeSettingDialog(s.nextEpisodeThresholdMode, { save(s.copy(nextEpisodeThresholdMode = it)) }, close, composer, 0)
        // P2P's consent (the first commit's dialog, app.ui.LambdaDispatcher kind 12): OK turns P2P on, declining closes it.
        PlayerPreference.P2P_CONSENT -> ui2.PluginSectionContent("", remember { c2.a0_2() }, { store { it.setP2pEnabled(true) } }, close, composer, 0)
        PlaybackSettingsItem.PLAYER_PREFERENCE -> BooleanToggle.PlayerPreferenceDialog(s.playerPreference, { save(s.copy(playerPreference = it)) }, close, composer, 0)
    }
}

/** A dialog of choices; a pick goes to [onPick], Back closes it. */
@Composable
private fun <T> Choices(choices: List<T>, label: @Composable (T) -> String, close: () -> Unit, onPick: (T) -> Unit) =
    Dialog(onDismissRequest = close) { choices.forEach { choice -> SettingsRow(label(choice), null) { onPick(choice) } } }
