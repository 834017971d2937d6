package app.ui.settings

/** The player settings that open their own dialog when picked (SettingSelectionAction, ActionLambda kind 7). */
enum class PlayerPreference {
    INTERNAL_ENGINE,
    GLOBAL_PLAYBACK_SPEED,
    SECONDARY_SUBTITLE_LANGUAGE,
    SUBTITLE_TEXT_COLOR,
    SUBTITLE_BACKGROUND_COLOR,
    SUBTITLE_LANGUAGE,
    SUBTITLE_OUTLINE_COLOR,
    LIBASS_RENDER_TYPE,
    DV7_HANDLING_MODE,
    FRAME_RATE_MATCHING,
    MPV_HARDWARE_DECODE_MODE,
    PLAYER_PREFERENCE,
    P2P_CONSENT,
}
