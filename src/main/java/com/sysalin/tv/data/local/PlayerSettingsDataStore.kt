/*
 * Turns the active profile's player settings store into a stream of PlayerSettings, and writes the
 * P2P consent back to it. playerSettings follows the profile id, runs an edit on that profile's
 * store before reading it, and maps each stored Preferences to settings through
 * PlayerSettingsRepository and toPlayerSettings. It then adds the app-wide stats HUD flag. Missing
 * keys, and enum names that match no constant, fall back to a default PlayerSettings.
 * overlaySettings and autoPlayEnabled are projections of that same flow.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The player settings of the active profile: player and engine, subtitle renderer and languages,
 * and buffering. Unset or unknown values take PlayerSettings' defaults.
 */
class PlayerSettingsDataStore(val keys: PlaybackKeys) {
    /**
     * flatMapLatest cancels the previous profile's collection when the id changes, so an old
     * profile's values stop once a new id arrives. For each id, the inner flow first runs one edit
     * with SuspendTask2 kind 6 and then emits the store's data. That edit runs on every switch to
     * the profile and on every fresh collection, and nothing is emitted until it completes.
     * combine emits only once both the settings and the HUD flag have a value.
     * distinctUntilChanged drops equal results, such as after a write to a key toPlayerSettings
     * never reads, like the migration flags.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val playerSettings: Flow<PlayerSettings> = keys.profileManager.activeProfileId
        // Each profile's store is read after its one-time migrations (the first commit's SuspendTask2 kind 6).
        .flatMapLatest { keys.factory.dataStore(it, PlaybackKeys.STORE_NAME).let { store -> flow { store.edit { prefs -> app.ui.SuspendTask2(6, keys).invoke(prefs) }; emitAll(store.data) } } }
        .let { upstream -> flow { upstream.collect(PlayerSettingsRepository(this, this@PlayerSettingsDataStore)) } }
        // The player stats HUD is the Advanced page's app-wide flag (AppSettingsUpdate kind 10), not a profile's.
        .combine(AppSettingsDataStore(keys.factory.dataStore(0, "app_settings")).flag(SettingsFlagUpdate.keyOf(10))) { settings, hud -> settings.copy(showStatsOverlay = hud) }
        .distinctUntilChanged()

    /**
     * Returns the same cold flow, not a shared one, so each collector starts its own store
     * collection and runs the profile's edit again. This includes the collectors behind
     * overlaySettings and autoPlayEnabled.
     */
    fun getSettings(): Flow<PlayerSettings> = playerSettings

    /** The player's overlays that the settings switch: the loading overlay and its status, the pause overlay and the clock. */
    val overlaySettings: Flow<OverlaySettings> =
        playerSettings.map { OverlaySettings(it.loadingOverlayEnabled, it.showPlayerLoadingStatus, it.pauseOverlayEnabled, it.osdClockEnabled) }

    /** Whether the next episode plays by itself at an episode's end. */
    val autoPlayEnabled: Flow<Boolean> = playerSettings.map { it.streamAutoPlayNextEpisodeEnabled }

    /** Saves whether streams may play peer to peer (the P2P consent's answer). */
    suspend fun setP2pEnabled(enabled: Boolean) {
        // keyOf looks up the active profile when this runs, so after a profile switch the value
        // goes to the new profile's store.
        PlaybackKeys.keyOf(keys).edit { it[keys.p2pEnabledKey] = enabled }
    }

    /**
     * Builds the settings by copying a default PlayerSettings, so any field not named here, such
     * as showStatsOverlay, keeps its default until the combine in playerSettings sets it.
     * secondaryPreferredAudioLanguage and the secondary subtitle language stay null when unset.
     * useForcedSubtitles falls back to false rather than to the default style.
     */
    internal fun toPlayerSettings(prefs: Preferences): PlayerSettings {
        val defaults = PlayerSettings()
        // BufferSettings is rebuilt whole below from positional arguments, so they must stay in
        // constructor order: min, max, keyframe retention, playback, after rebuffer, target MB,
        // back buffer.
        val buffer = defaults.bufferSettings
        // In bufferSettings, disable_back_buffer set to true wins over any stored duration. With
        // back_buffer_ms at 30000 and the flag on, the back buffer is 0; with the flag off or
        // unset it is 30000; with neither key it takes the default.
        return defaults.copy(
            playerPreference = enumOf(prefs[keys.playerPreferenceKey], defaults.playerPreference),
            internalPlayerEngine = enumOf(prefs[keys.internalPlayerEngineKey], defaults.internalPlayerEngine),
            dv7HandlingMode = enumOf(prefs[keys.dv7HandlingModeKey], defaults.dv7HandlingMode),
            useLibass = prefs[keys.useLibassKey] ?: defaults.useLibass,
            libassRenderType = enumOf(prefs[keys.libassRenderTypeKey], defaults.libassRenderType),
            preferredAudioLanguage = prefs[keys.audioLanguageKey] ?: defaults.preferredAudioLanguage,
            secondaryPreferredAudioLanguage = prefs[keys.fallbackLanguageKey],
            subtitleStyle = defaults.subtitleStyle.copy(
                preferredLanguage = prefs[keys.subtitleLanguageKey] ?: defaults.subtitleStyle.preferredLanguage,
                secondaryPreferredLanguage = prefs[keys.secondarySubtitleLanguageKey],
                useForcedSubtitles = prefs[keys.forcedSubtitlesKey] ?: false,
                textColor = prefs[keys.subtitleTextColorKey] ?: defaults.subtitleStyle.textColor,
                subtitleBackgroundColor = prefs[keys.subtitleBackgroundColorKey] ?: defaults.subtitleStyle.subtitleBackgroundColor,
                outlineColor = prefs[keys.subtitleOutlineColorKey] ?: defaults.subtitleStyle.outlineColor,
            ),
            bufferSettings = BufferSettings(
                prefs[keys.minBufferMsKey] ?: buffer.minBufferMs,
                prefs[keys.maxBufferMsKey] ?: buffer.maxBufferMs,
                prefs[keys.retainBackBufferFromKeyframeKey] ?: buffer.retainBackBufferFromKeyframe,
                prefs[keys.bufferForPlaybackMsKey] ?: buffer.bufferForPlaybackMs,
                prefs[keys.bufferForPlaybackAfterRebufferMsKey] ?: buffer.bufferForPlaybackAfterRebufferMs,
                prefs[keys.targetBufferMbKey] ?: buffer.targetBufferSizeMb,
                if (prefs[keys.disableBackBufferKey] == true) 0 else prefs[keys.backBufferMsKey] ?: buffer.backBufferDurationMs,
            ),
            bufferEngineEnabled = prefs[keys.bufferEngineKey] ?: defaults.bufferEngineEnabled,
            decoderPriority = prefs[keys.decoderPriorityKey] ?: defaults.decoderPriority,
            frameRateMatchingMode = enumOf(prefs[keys.frameRateMatchingKey], defaults.frameRateMatchingMode),
            resolutionMatchingEnabled = prefs[keys.resolutionMatchingKey] ?: defaults.resolutionMatchingEnabled,
            streamAutoPlayNextEpisodeEnabled = prefs[keys.autoPlayNextEpisodeKey] ?: defaults.streamAutoPlayNextEpisodeEnabled,
            streamAutoPlayMode = enumOf(prefs[keys.autoPlayModeKey], defaults.streamAutoPlayMode),
            streamAutoPlayRegex = prefs[keys.autoPlayRegexKey] ?: defaults.streamAutoPlayRegex,
            vodCacheSizeMode = enumOf(prefs[keys.subtitleModeKey], defaults.vodCacheSizeMode),
            autoSwitchInternalPlayerOnError = prefs[keys.autoSwitchOnErrorKey] ?: defaults.autoSwitchInternalPlayerOnError,
            rememberPlaybackSpeedAcrossVideos = prefs[keys.rememberSpeedKey] ?: defaults.rememberPlaybackSpeedAcrossVideos,
            globalPlaybackSpeed = prefs[keys.globalPlaybackSpeedKey] ?: defaults.globalPlaybackSpeed,
            downmixEnabled = prefs[keys.downmixKey] ?: defaults.downmixEnabled,
            tunnelingEnabled = prefs[keys.tunnelingKey] ?: defaults.tunnelingEnabled,
            forceOpticalPassthrough = prefs[keys.opticalPassthroughKey] ?: defaults.forceOpticalPassthrough,
            skipSilence = prefs[keys.skipSilenceKey] ?: defaults.skipSilence,
            persistAudioAmplification = prefs[keys.persistAmplificationKey] ?: defaults.persistAudioAmplification,
            audioAmplificationDb = prefs[keys.amplificationDbKey] ?: defaults.audioAmplificationDb,
            centerMixLevelDb = prefs[keys.centerMixLevelDbKey] ?: defaults.centerMixLevelDb,
            loadingOverlayEnabled = prefs[keys.loadingOverlayKey] ?: defaults.loadingOverlayEnabled,
            showPlayerLoadingStatus = prefs[keys.loadingStatusKey] ?: defaults.showPlayerLoadingStatus,
            playbackIssueReportsEnabled = prefs[keys.issueReportsKey] ?: defaults.playbackIssueReportsEnabled,
            pauseOverlayEnabled = prefs[keys.pauseOverlayKey] ?: defaults.pauseOverlayEnabled,
            osdClockEnabled = prefs[keys.osdClockKey] ?: defaults.osdClockEnabled,
            skipIntroEnabled = prefs[keys.skipIntroKey] ?: defaults.skipIntroEnabled,
            parentalGuideEnabled = prefs[keys.parentalGuideKey] ?: defaults.parentalGuideEnabled,
            preloadNextEpisodeSources = prefs[keys.preloadNextEpisodeKey] ?: defaults.preloadNextEpisodeSources,
            streamReuseLastLinkEnabled = prefs[keys.reuseLastLinkKey] ?: defaults.streamReuseLastLinkEnabled,
            enableHttp2 = prefs[keys.http2Key] ?: defaults.enableHttp2,
            mpvHardwareDecodeMode = enumOf(prefs[keys.mpvHardwareDecodeModeKey], defaults.mpvHardwareDecodeMode),
            audioOutputChannels = enumOf(prefs[keys.audioOutputChannelsKey], defaults.audioOutputChannels),
            streamAutoPlaySource = enumOf(prefs[keys.autoPlaySourceKey], defaults.streamAutoPlaySource),
            streamReuseLastLinkCacheHours = prefs[keys.reuseLastLinkCacheHoursKey] ?: defaults.streamReuseLastLinkCacheHours,
            nextEpisodeThresholdMode = enumOf(prefs[keys.nextEpisodeThresholdModeKey], defaults.nextEpisodeThresholdMode),
            streamAutoPlaySelectedAddons = prefs[keys.autoPlayAddonsKey] ?: defaults.streamAutoPlaySelectedAddons,
            streamAutoPlaySelectedPlugins = prefs[keys.autoPlayPluginsKey] ?: defaults.streamAutoPlaySelectedPlugins,
        )
    }

    /**
     * Compares the stored name exactly, case included, against the enum's constants. A null name,
     * or one that no constant has, gives the default instead of throwing as valueOf would. For
     * PlayerEngine, "EXOPLAYER" yields EXOPLAYER, while "exoplayer" yields the default.
     */
    private inline fun <reified E : Enum<E>> enumOf(name: String?, default: E): E =
        name?.let { stored -> enumValues<E>().firstOrNull { it.name == stored } } ?: default
}

/** The player's overlays that the settings switch on or off. */
data class OverlaySettings(val loadingOverlay: Boolean, val loadingStatus: Boolean, val pauseOverlay: Boolean, val clock: Boolean)
