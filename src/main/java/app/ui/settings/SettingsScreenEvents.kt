package app.ui.settings

/** The settings screen's events that app.ui.AccountStats hands its callbacks: open, close, reset. */
object OpenSettingsEvent : SettingsEvent()

object CloseSettingsEvent : SettingsEvent()

object ResetSettingsEvent : SettingsEvent()

/** The subtitles' size, bottom margin and vertical offset set (AccountStats kind 8 resets them to 28, 10 and 0). */
data class SizeChangeEvent(val size: Int) : SettingsEvent()

data class MarginChangeEvent(val margin: Int) : SettingsEvent()

data class OffsetChangeEvent(val offset: Int) : SettingsEvent()

/** The playback settings' rows that open their own choice (AccountStats kinds 14-28). */
enum class PlaybackSettingsItem {
    AUDIO_LANGUAGE, SECONDARY_AUDIO_LANGUAGE, DECODER_PRIORITY, AUDIO_OUTPUT_CHANNELS, STREAM_AUTO_PLAY_MODE, STREAM_REGEX,
    STREAM_AUTO_PLAY_SOURCE, STREAM_AUTO_PLAY_ADDONS, STREAM_AUTO_PLAY_PLUGINS, REUSE_LAST_LINK_CACHE, NEXT_EPISODE_THRESHOLD_MODE,
    TORRENT_PROFILE, TORRENT_CACHE_SIZE, PLAYER_PREFERENCE,
}
