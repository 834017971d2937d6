package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.normalizeLanguageCode
import profile.ProfileManager

/**
 * The keys of the player settings store ("player_settings") of each profile: player and engine,
 * subtitle renderer, buffering, languages, and the flags of the one-time migrations.
 */
class PlaybackKeys(
    val context: Context,
    val factory: SettingsStoreFactory,
    val profileManager: ProfileManager,
) {
    val minBufferMsKey = intPreferencesKey("min_buffer_ms")
    val maxBufferMsKey = intPreferencesKey("max_buffer_ms")
    val bufferForPlaybackMsKey = intPreferencesKey("buffer_for_playback_ms")
    val bufferForPlaybackAfterRebufferMsKey = intPreferencesKey("buffer_for_playback_after_rebuffer_ms")
    val targetBufferMbKey = intPreferencesKey("target_buffer_mb")
    val backBufferMsKey = intPreferencesKey("back_buffer_ms")
    val boundedIntKey = intPreferencesKey("bounded_int")

    /** The player's values that are kept under [boundedIntKey] (CollectorLambda kind 1 hands each to SyncCollector kind 2). */
    val eventBus = app.core.EventBus(kotlinx.coroutines.flow.MutableSharedFlow<Int>())
    val disableBackBufferKey = booleanPreferencesKey("disable_back_buffer")
    val bufferOverrideKey = booleanPreferencesKey("buffer_override")
    val bufferEngineKey = booleanPreferencesKey("buffer_engine_enabled")
    val bufferSizeOverrideKey = booleanPreferencesKey("buffer_size_override")
    val defaultBufferingKey = booleanPreferencesKey("default_buffering")
    val retainBackBufferFromKeyframeKey = booleanPreferencesKey("retain_back_buffer_from_keyframe")
    val forcedSubtitlesKey = booleanPreferencesKey("forced_subtitles")
    /** Whether streams may play peer to peer (torrents); asked for with the P2P consent. */
    val p2pEnabledKey = booleanPreferencesKey("p2p_enabled")
    val frameRateMatchingKey = stringPreferencesKey("frame_rate_matching_mode")
    val resolutionMatchingKey = booleanPreferencesKey("resolution_matching_enabled")
    val useLibassKey = booleanPreferencesKey("use_libass")
    val diagnosticsKey = stringPreferencesKey("diagnostics")
    val playerPreferenceKey = stringPreferencesKey("player_preference")
    val dv7HandlingModeKey = stringPreferencesKey("dv7_handling_mode")
    val internalPlayerEngineKey = stringPreferencesKey("internal_player_engine")
    val libassRenderTypeKey = stringPreferencesKey("libass_render_type")
    val audioLanguageKey = stringPreferencesKey("audio_language")
    val subtitleLanguageKey = stringPreferencesKey("subtitle_language")
    val subtitleTextColorKey = intPreferencesKey("subtitle_text_color")
    val subtitleBackgroundColorKey = intPreferencesKey("subtitle_background_color")
    val subtitleOutlineColorKey = intPreferencesKey("subtitle_outline_color")
    val secondarySubtitleLanguageKey = stringPreferencesKey("secondary_subtitle_language")
    val fallbackLanguageKey = stringPreferencesKey("fallback_language")
    val subtitleModeKey = stringPreferencesKey("subtitle_mode")
    val decoderPriorityKey = intPreferencesKey("decoder_priority")
    val autoPlayNextEpisodeKey = booleanPreferencesKey("stream_auto_play_next_episode")
    /** How the stream screen picks a stream to play without asking (StreamAutoPlayMode's name). */
    val autoPlayModeKey = stringPreferencesKey("stream_auto_play_mode")
    /** The pattern that the regex auto-play mode looks for in a stream's name, title or description. */
    val autoPlayRegexKey = stringPreferencesKey("stream_auto_play_regex")
    val libraryEntriesKey = stringSetPreferencesKey("library_entries")
    val migration1Key = booleanPreferencesKey("playback_migration_1")
    val migration2Key = booleanPreferencesKey("playback_migration_2")
    val migration3Key = booleanPreferencesKey("playback_migration_3")
    val migration4Key = booleanPreferencesKey("playback_migration_4")
    val migration5Key = booleanPreferencesKey("playback_migration_5")
    val migration6Key = booleanPreferencesKey("playback_migration_6")
    val migration7Key = booleanPreferencesKey("playback_migration_7")
    val migration8Key = booleanPreferencesKey("playback_migration_8")
    val migration9Key = booleanPreferencesKey("playback_migration_9")
    val migration10Key = booleanPreferencesKey("playback_migration_10")
    val migration11Key = booleanPreferencesKey("playback_migration_11")
    val migration12Key = booleanPreferencesKey("playback_migration_12")
    val migration13Key = booleanPreferencesKey("playback_migration_13")

    /** The switches of the player's sections (the settings' playback pane), one key each. */
    val autoSwitchOnErrorKey = booleanPreferencesKey("auto_switch_internal_player_on_error")
    val rememberSpeedKey = booleanPreferencesKey("remember_playback_speed_across_videos")
    val globalPlaybackSpeedKey = floatPreferencesKey("global_playback_speed")
    val downmixKey = booleanPreferencesKey("downmix_enabled")
    val tunnelingKey = booleanPreferencesKey("tunneling_enabled")
    val opticalPassthroughKey = booleanPreferencesKey("force_optical_passthrough")
    val skipSilenceKey = booleanPreferencesKey("skip_silence")
    /** Whether the player keeps its audio amplification and centre mix level for the next videos, and the two kept levels. */
    val persistAmplificationKey = booleanPreferencesKey("persist_audio_amplification")
    val amplificationDbKey = intPreferencesKey("audio_amplification_db")
    val centerMixLevelDbKey = intPreferencesKey("center_mix_level_db")
    /** The context that the player's settings writes (SuspendWorkLambda mode 1) run on. */
    val ioDispatcher: kotlin.coroutines.CoroutineContext = kotlinx.coroutines.Dispatchers.IO
    val loadingOverlayKey = booleanPreferencesKey("loading_overlay_enabled")
    val loadingStatusKey = booleanPreferencesKey("show_player_loading_status")
    val issueReportsKey = booleanPreferencesKey("playback_issue_reports_enabled")
    val pauseOverlayKey = booleanPreferencesKey("pause_overlay_enabled")
    val osdClockKey = booleanPreferencesKey("osd_clock_enabled")
    val skipIntroKey = booleanPreferencesKey("skip_intro_enabled")
    val parentalGuideKey = booleanPreferencesKey("parental_guide_enabled")
    val preloadNextEpisodeKey = booleanPreferencesKey("preload_next_episode_sources")
    val reuseLastLinkKey = booleanPreferencesKey("stream_reuse_last_link_enabled")
    val http2Key = booleanPreferencesKey("enable_http2")
    /** The choices that the playback section's pickers keep (PreferencePicker): mpv's decoding, the audio channels, the auto-play source, the last link's hours, the next episode's threshold. */
    val mpvHardwareDecodeModeKey = stringPreferencesKey("mpv_hardware_decode_mode")
    val audioOutputChannelsKey = stringPreferencesKey("audio_output_channels")
    val autoPlaySourceKey = stringPreferencesKey("stream_auto_play_source")
    val reuseLastLinkCacheHoursKey = intPreferencesKey("stream_reuse_last_link_cache_hours")
    val nextEpisodeThresholdModeKey = stringPreferencesKey("next_episode_threshold_mode")
    val autoPlayAddonsKey = stringSetPreferencesKey("stream_auto_play_selected_addons")
    val autoPlayPluginsKey = stringSetPreferencesKey("stream_auto_play_selected_plugins")

    companion object {
        const val STORE_NAME = "player_settings"

        /** Languages that are choices rather than codes. */
        private val SPECIAL_LANGUAGES = setOf("device", "none", "forced")

        /** The player settings store of the profile that is active now. */
        fun keyOf(keys: PlaybackKeys): DataStore<Preferences> =
            keys.factory.dataStore(keys.profileManager.activeProfileId.value, STORE_NAME)

        /** Keeps a value of the player's events (SyncCollector kind 2) under the bounded int setting. */
        suspend fun persist(value: Int, keys: PlaybackKeys) {
            keyOf(keys).edit { it[keys.boundedIntKey] = value }
        }

        /** The same store as keyOf, under the name the cache tasks use. */
        fun ioContext(keys: PlaybackKeys): DataStore<Preferences> = keyOf(keys)

        /** A stored language as a two-letter code; "device", "none" and "forced" stay as they are. */
        fun normalizeLanguage(language: String): String {
            val trimmed = language.trim().lowercase()
            if (trimmed in SPECIAL_LANGUAGES) return trimmed
            return normalizeLanguageCode(trimmed) ?: trimmed
        }

        /** The fallback audio language; "none" or a blank one means no fallback. */
        fun normalizeFallbackLanguage(keys: PlaybackKeys, language: String): String? =
            normalizeLanguage(language).takeUnless { it.isBlank() || it == "none" }

        /** Whether any buffer value differs from the defaults. */
        fun hasCustomBuffering(keys: PlaybackKeys, prefs: Preferences): Boolean {
            val defaults = BufferSettings()
            return listOf(
                Pair(keys.minBufferMsKey, defaults.minBufferMs),
                Pair(keys.maxBufferMsKey, defaults.maxBufferMs),
                Pair(keys.bufferForPlaybackMsKey, defaults.bufferForPlaybackMs),
                Pair(keys.bufferForPlaybackAfterRebufferMsKey, defaults.bufferForPlaybackAfterRebufferMs),
                Pair(keys.targetBufferMbKey, defaults.targetBufferSizeMb),
                Pair(keys.backBufferMsKey, defaults.backBufferDurationMs),
            ).any { (key, default) -> (prefs[key] ?: default) != default }
        }
    }
}
