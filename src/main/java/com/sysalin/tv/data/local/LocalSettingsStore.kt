package com.sysalin.tv.data.local

/** How subtitles look: size, colours, outline and position, and which tracks are picked. */
data class LocalSettingsStore(
    val preferredLanguage: String = "device",
    val secondaryPreferredLanguage: String? = null,
    val useForcedSubtitles: Boolean = false,
    val size: Int = 100,
    val verticalOffset: Int = 0,
    val bold: Boolean = false,
    val textColor: Int = 0xFFFFFFFF.toInt(),
    @JvmField val subtitleBackgroundColor: Int = 0,
    val outlineEnabled: Boolean = true,
    @JvmField val subtitleOutlineEnabled: Boolean = true,
    val outlineColor: Int = 0xFF000000.toInt(),
    /** Sidecar cues keep their file's own styling. */
    val useStyledCues: Boolean = false,
) {
    companion object {
        /** The player settings store that holds these (the settings editor's store, SettingsEditor.store). */
        @JvmStatic
        fun dataStoreOf(store: PlaybackKeys) = PlaybackKeys.keyOf(store)

        /** The same store, under the name that FloatUpdateLambda's write runs on. */
        @JvmStatic
        fun ioContext(store: PlaybackKeys) = PlaybackKeys.ioContext(store)
    }
}
