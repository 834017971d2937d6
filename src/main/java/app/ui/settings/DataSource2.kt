package app.ui.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.torrent.TorrentCacheSize
import com.sysalin.tv.core.torrent.TorrentProfile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.LocalModeSetting
import com.sysalin.tv.data.local.LocalOptionSetting
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The player settings' view model, as the settings screen reads and writes them: each choice goes to the active
 * profile's player settings store, which the player reads through PlayerSettingsDataStore.
 */
class DataSource2(val playbackKeys: PlaybackKeys) : ViewModel() {
    /** The peer-to-peer setting written from a click (app.ui.CatalogActionLambda kind 28): the write runs in this model's scope. */
    val p2pSettingsDataStore = P2pSettings()

    inner class P2pSettings {
        fun setP2pEnabled(enabled: Boolean) {
            viewModelScope.launch { this@DataSource2.setP2pEnabled(enabled) }
        }
    }

    val settings: Flow<PlayerSettings> = PlayerSettingsDataStore(playbackKeys).playerSettings

    suspend fun setUseForcedSubtitles(enabled: Boolean) = edit { it[playbackKeys.forcedSubtitlesKey] = enabled }

    suspend fun setPreferredAudioLanguage(language: String) =
        edit { it[playbackKeys.audioLanguageKey] = PlaybackKeys.normalizeLanguage(language) }

    suspend fun setSubtitleLanguage(language: String) =
        edit { it[playbackKeys.subtitleLanguageKey] = PlaybackKeys.normalizeLanguage(language) }

    suspend fun setDecoderPriority(priority: Int) = edit { it[playbackKeys.decoderPriorityKey] = priority }

    /** The app's own buffer settings instead of the player's stock ones. */
    suspend fun setBufferEngineEnabled(enabled: Boolean) = edit { it[playbackKeys.bufferEngineKey] = enabled }

    /** The Dolby Vision profile 7 handling (the diagnostics' DV conversion row, DvConversionModeContent kind 14). */
    suspend fun setDv7HandlingMode(mode: com.sysalin.tv.data.local.DebugMode) = edit { it[playbackKeys.dv7HandlingModeKey] = mode.name }

    /** The buffer the player fills before (minimum) and at most (maximum); the maximum is never below the minimum. */
    suspend fun setBufferDurations(minBufferMs: Int, maxBufferMs: Int) = edit {
        it[playbackKeys.minBufferMsKey] = minBufferMs
        it[playbackKeys.maxBufferMsKey] = maxBufferMs.coerceAtLeast(minBufferMs)
        it[playbackKeys.bufferOverrideKey] = true
    }

    /** Back to the player's stock buffering: the stored buffer lengths and overrides go. */
    suspend fun refresh() = edit { prefs ->
        listOf(playbackKeys.minBufferMsKey, playbackKeys.maxBufferMsKey, playbackKeys.bufferForPlaybackMsKey,
            playbackKeys.bufferForPlaybackAfterRebufferMsKey, playbackKeys.targetBufferMbKey, playbackKeys.backBufferMsKey)
            .forEach { prefs.remove(it) }
        prefs.remove(playbackKeys.bufferOverrideKey)
        prefs.remove(playbackKeys.bufferSizeOverrideKey)
    }

    /** The stock buffering again, under the name that CacheMaintenanceTask kind 9 uses. */
    suspend fun reload() = refresh()

    suspend fun setP2pEnabled(enabled: Boolean) = edit { it[playbackKeys.p2pEnabledKey] = enabled }

    /** The store that the settings' edits (TaggedSuspendLambda kinds 15-26, as SettingsEditor) write. */
    val store: PlaybackKeys get() = playbackKeys

    suspend fun saveModeSetting(setting: LocalModeSetting) = edit { it[setting.key] = setting.mode }

    suspend fun saveOptionSetting(setting: LocalOptionSetting) = edit { it[setting.key] = setting.enabled }

    /** The subtitle colours' writes (ARGB), under the names that profileActionLambda calls them by. */
    val settingsStore: DataSource2 get() = this

    /** The subtitles' text colour. */
    suspend fun writeIntSetting(argb: Int) = edit { it[playbackKeys.subtitleTextColorKey] = argb }

    /** The subtitles' background colour. */
    suspend fun writeIntSettingDirect(argb: Int) = edit { it[playbackKeys.subtitleBackgroundColorKey] = argb }

    /** The subtitles' outline colour. */
    suspend fun writeAlternateIntSetting(argb: Int) = edit { it[playbackKeys.subtitleOutlineColorKey] = argb }

    /**
     * The switches of the player's sections (ScreenRestartLambda, SettingsItemComposable), the player and the auto-play mode and regex: a row
     * hands on the settings with its switch flipped or its choice made.
     */
    suspend fun saveSwitches(s: PlayerSettings) = edit {
        val k = playbackKeys
        it[k.autoSwitchOnErrorKey] = s.autoSwitchInternalPlayerOnError; it[k.rememberSpeedKey] = s.rememberPlaybackSpeedAcrossVideos
        it[k.useLibassKey] = s.useLibass; it[k.downmixKey] = s.downmixEnabled; it[k.tunnelingKey] = s.tunnelingEnabled
        it[k.opticalPassthroughKey] = s.forceOpticalPassthrough; it[k.skipSilenceKey] = s.skipSilence
        it[k.loadingOverlayKey] = s.loadingOverlayEnabled; it[k.loadingStatusKey] = s.showPlayerLoadingStatus
        it[k.issueReportsKey] = s.playbackIssueReportsEnabled; it[k.pauseOverlayKey] = s.pauseOverlayEnabled
        it[k.osdClockKey] = s.osdClockEnabled; it[k.skipIntroKey] = s.skipIntroEnabled; it[k.parentalGuideKey] = s.parentalGuideEnabled
        it[k.resolutionMatchingKey] = s.resolutionMatchingEnabled; it[k.autoPlayNextEpisodeKey] = s.streamAutoPlayNextEpisodeEnabled
        it[k.preloadNextEpisodeKey] = s.preloadNextEpisodeSources; it[k.reuseLastLinkKey] = s.streamReuseLastLinkEnabled; it[k.http2Key] = s.enableHttp2
        it[k.autoPlayModeKey] = s.streamAutoPlayMode.name; it[k.autoPlayRegexKey] = s.streamAutoPlayRegex
        it[k.playerPreferenceKey] = s.playerPreference.name
        // The pickers' choices (PreferencePicker).
        it[k.internalPlayerEngineKey] = s.internalPlayerEngine.name
        it[k.libassRenderTypeKey] = s.libassRenderType.name; it[k.dv7HandlingModeKey] = s.dv7HandlingMode.name
        it[k.frameRateMatchingKey] = s.frameRateMatchingMode.name; it[k.mpvHardwareDecodeModeKey] = s.mpvHardwareDecodeMode.name
        it[k.audioOutputChannelsKey] = s.audioOutputChannels.name; it[k.autoPlaySourceKey] = s.streamAutoPlaySource.name
        it[k.reuseLastLinkCacheHoursKey] = s.streamReuseLastLinkCacheHours; it[k.nextEpisodeThresholdModeKey] = s.nextEpisodeThresholdMode.name
        s.subtitleStyle.secondaryPreferredLanguage?.let { lang -> it[k.secondarySubtitleLanguageKey] = lang } ?: it.remove(k.secondarySubtitleLanguageKey)
        s.secondaryPreferredAudioLanguage?.let { lang -> it[k.fallbackLanguageKey] = lang } ?: it.remove(k.fallbackLanguageKey)
    }

    /** The torrent engine's choices, kept beside the player's (SettingsUpdateLambda cases 4-6). */
    val torrentPreferences: DataSource2 get() = this

    suspend fun setTorrentProfile(profile: TorrentProfile) = edit { it[stringPreferencesKey("torrent_profile")] = profile.name }

    suspend fun setCacheSize(size: TorrentCacheSize) = edit { it[stringPreferencesKey("torrent_cache_size")] = size.name }

    suspend fun setHideTorrentStats(hide: Boolean) = edit { it[booleanPreferencesKey("torrent_hide_stats")] = hide }

    /** The addons' (or the [plugins]') names whose streams the auto-play takes from (its source SELECTED_SOURCES). */
    suspend fun setAutoPlaySources(names: Set<String>, plugins: Boolean) =
        edit { it[if (plugins) playbackKeys.autoPlayPluginsKey else playbackKeys.autoPlayAddonsKey] = names }

    /** The torrent engine's kept choices (SettingsUpdateLambda cases 4 and 5 write them). */
    val torrentProfile: Flow<TorrentProfile> =
        PlaybackKeys.keyOf(playbackKeys).data.map { prefs -> TorrentProfile.entries.firstOrNull { it.name == prefs[stringPreferencesKey("torrent_profile")] } ?: TorrentProfile.BALANCED }
    /** P2P (turned on through its consent) and whether the torrent stats are hidden (SettingsUpdateLambda case 6 flips it). */
    val torrentStats: Flow<TorrentStatsSetting> =
        PlaybackKeys.keyOf(playbackKeys).data.map { prefs -> TorrentStatsSetting(prefs[playbackKeys.p2pEnabledKey] == true, prefs[booleanPreferencesKey("torrent_hide_stats")] == true) }
    val torrentCacheSize: Flow<TorrentCacheSize> =
        PlaybackKeys.keyOf(playbackKeys).data.map { prefs -> TorrentCacheSize.entries.firstOrNull { it.name == prefs[stringPreferencesKey("torrent_cache_size")] } ?: TorrentCacheSize.NONE }

    private suspend fun edit(change: (MutablePreferences) -> Unit) {
        PlaybackKeys.keyOf(playbackKeys).edit(change)
    }
}

/** The player settings' editor under the name that the settings' edits (TaggedSuspendLambda) cast to. */
typealias SettingsEditor = DataSource2
