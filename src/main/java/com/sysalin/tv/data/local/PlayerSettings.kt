/*
 * Holds the player's settings as one immutable value, with a default for every field, so a fresh
 * PlayerSettings() is the full default configuration. Changes are made by copy, and equality
 * covers only the constructor fields. The getters below derive values from those fields: some read
 * through to subtitleStyle, and others combine switches with decoderPriority.
 * subtitleAutoSyncEnabled instead reads shared state held outside the instance, so two equal
 * instances can report different values for it. The companion supplies the default for
 * vodCacheSizeMode and a fixed list of step values.
 */
package com.sysalin.tv.data.local

/**
 * Being a data class, equals, hashCode, toString and copy cover only the constructor parameters,
 * so none of the computed getters take part in comparisons or copies. Calling copy(subtitleStyle =
 * …) is enough to change every subtitle getter at once.
 */
data class PlayerSettings(
    val playerPreference: PlayerPreference = PlayerPreference.INTERNAL,
    val internalPlayerEngine: PlayerEngine = PlayerEngine.EXOPLAYER,
    val autoSwitchInternalPlayerOnError: Boolean = false,
    val rememberPlaybackSpeedAcrossVideos: Boolean = false,
    val globalPlaybackSpeed: Float = 1f,
    val useLibass: Boolean = true,
    val libassRenderType: LibassRenderType = LibassRenderType.OVERLAY_OPEN_GL,
    val subtitleStyle: LocalSettingsStore = LocalSettingsStore(),
    val bufferSettings: BufferSettings = BufferSettings(),
    val decoderPriority: Int = 1,
    val downmixEnabled: Boolean = false,
    val audioOutputChannels: AudioOutputChannels = AudioOutputChannels.Auto,
    val maintainOriginalAudioOnDownmix: Boolean = true,
    val tunnelingEnabled: Boolean = false,
    val forceOpticalPassthrough: Boolean = false,
    val skipSilence: Boolean = false,
    val audioAmplificationDb: Int = 0,
    val centerMixLevelDb: Int = 0,
    val persistAudioAmplification: Boolean = false,
    val rememberAudioDelayPerDevice: Boolean = true,
    val preferredAudioLanguage: String = "device",
    val secondaryPreferredAudioLanguage: String? = null,
    val loadingOverlayEnabled: Boolean = true,
    val showPlayerLoadingStatus: Boolean = true,
    val playbackIssueReportsEnabled: Boolean = false,
    val pauseOverlayEnabled: Boolean = true,
    val osdClockEnabled: Boolean = true,
    val skipIntroEnabled: Boolean = true,
    val parentalGuideEnabled: Boolean = true,
    val autoSkipSegmentTypes: Set<String> = emptySet(),
    val dv5ToDv81Enabled: Boolean = false,
    val dv7ToDv81PreserveMappingEnabled: Boolean = false,
    val dv7HandlingMode: DebugMode = DebugMode.AUTO,
    val dv7LibdoviModeOverride: Int = -1,
    val stripHdr10PlusSei: Boolean = false,
    val mpvHi10pGnextSoftwareFallbackEnabled: Boolean = false,
    val mpvHardwareDecodeMode: MpvHardwareDecodeMode = MpvHardwareDecodeMode.AUTO_SAFE,
    val frameRateMatchingMode: FrameRateMatchingMode = FrameRateMatchingMode.OFF,
    val resolutionMatchingEnabled: Boolean = false,
    val streamAutoPlayMode: StreamAutoPlayMode = StreamAutoPlayMode.MANUAL,
    val streamAutoPlaySource: AddonStore = AddonStore.ALL_SOURCES,
    val streamAutoPlaySelectedAddons: Set<String> = emptySet(),
    val streamAutoPlaySelectedPlugins: Set<String> = emptySet(),
    val streamAutoPlayRegex: String = "",
    val postPlayRecommendationsEnabled: Boolean = true,
    val postPlayMovieThresholdPercent: Int = 96,
    val streamAutoPlayNextEpisodeEnabled: Boolean = false,
    val streamAutoPlayNextEpisodeFallbackEnabled: Boolean = true,
    val streamAutoPlayPreferBingeGroupForNextEpisode: Boolean = true,
    val streamAutoPlayReuseBingeGroup: Boolean = false,
    val streamAutoPlayTimeoutSeconds: Int = 10,
    val preloadNextEpisodeSources: Boolean = false,
    val stillWatchingEnabled: Boolean = false,
    val stillWatchingEpisodeThreshold: Int = 3,
    val nextEpisodeThresholdMode: NextEpisodeThresholdMode = NextEpisodeThresholdMode.PERCENTAGE,
    val nextEpisodeThresholdPercent: Float = 99f,
    val nextEpisodeThresholdMinutesBeforeEnd: Float = 2f,
    val streamReuseLastLinkEnabled: Boolean = true,
    val streamReuseLastLinkCacheHours: Int = 1,
    val externalPlayerForwardSubtitles: Boolean = false,
    val externalPlayerSendSkipSegments: Boolean = false,
    val subtitleOrganizationMode: SubtitleOrganizationMode = SubtitleOrganizationMode.NONE,
    // Buffer engine
    val bufferEngineEnabled: Boolean = false,
    val parallelNetworkEnabled: Boolean = false,
    val bufferBudgetManaged: Boolean = false,
    val allowLargeTargetBuffer: Boolean = false,
    val vodCacheEnabled: Boolean = false,
    val vodCacheSizeMode: SubtitleMode = defaultVodCacheSizeMode,
    val vodCacheSizeMb: Int = 500,
    val useParallelConnections: Boolean = false,
    val parallelConnectionCount: Int = 2,
    val parallelChunkSizeKb: Int = 16 * 1024,
    val enableHttp2: Boolean = false,
    val enableBufferLogs: Boolean = false,
    val resizeMode: Int = 0,
    val sysalinPerformanceModeEnabled: Boolean = false,
    val subtitleLetterSpacing: Float = 0f,
    val subtitleAutoSyncEnglishOnly: Boolean = false,
    val subtitleAutoSyncProvider: String = "",
    val gestureSeekEnabled: Boolean = false,
    val seekDurationToggleSeconds: Int = 10,
    // The Advanced page's player stats HUD (PlayerSettingsDataStore reads it from the app settings).
    val showStatsOverlay: Boolean = false,
    // Read by the player's load (PlayerLoadCoroutine); no settings row changes them yet.
    val controlsLayout: String = "default",
    val softwareAudioDecoding: Boolean = false,
    val legacyAudioSync: Boolean = false,
    val connectionMode: Int = 0,
    val segmentPrefetch: Boolean = false,
) {
    // The player host's names for the player preference and the subtitle style's values.
    val useExternalPlayer: Boolean get() = playerPreference == PlayerPreference.EXTERNAL
    /** The library's name for it (LibraryViewModel.fetchDefaultSideAbout: a cloud file plays in another app). */
    val useAboutForDefaultSide: Boolean get() = useExternalPlayer
    // This getter and the five below hold no value of their own; each read goes to the current
    // subtitleStyle, so they always match it.
    val defaultSubtitle: String get() = subtitleStyle.preferredLanguage
    val subtitleSize: Int get() = subtitleStyle.size
    val subtitleTextColor: Int get() = subtitleStyle.textColor
    val subtitleBackgroundColor: Int get() = subtitleStyle.subtitleBackgroundColor
    // This is a Boolean taken straight from subtitleStyle.bold, so it is true or false rather than
    // a numeric weight.
    val subtitleFontWeight: Boolean get() = subtitleStyle.bold
    val subtitleVerticalOffset: Int get() = subtitleStyle.verticalOffset
    /** Auto-sync's switch, kept by the settings screen in AutoSyncSettings. */
    val subtitleAutoSyncEnabled: Boolean get() = autosync.AutoSyncSettings.enabled.value
    // Downmix counts as active only when it is switched on and decoderPriority is exactly 2. With
    // the defaults (downmixEnabled false, priority 1) it is false, and turning downmixEnabled on
    // while the priority stays at 1 still gives false.
    val isDownmixActive: Boolean get() = downmixEnabled && decoderPriority == 2
    // This is the mirror of the rule above: tunneling needs a priority other than 2, so
    // isDownmixActive and isTunnelingActive are never true together. For example, with both
    // switches on and priority 2, only downmix is active; with priority 1, only tunneling is.
    val isTunnelingActive: Boolean get() = tunnelingEnabled && decoderPriority != 2

    // The companion's values are ready before any instance is built, which lets a constructor
    // default refer to them.
    companion object {
        /**
         * This holds sixteen ascending values: 0 to 10 in steps of one, then 15 to 30 in steps of
         * five, and finally Int.MAX_VALUE as the largest entry.
         */
        val stepOptions = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 25, 30, Int.MAX_VALUE)
        /**
         * This is the default for the vodCacheSizeMode parameter. Changing it alters that field
         * only for instances built without an explicit value.
         */
        val defaultVodCacheSizeMode: SubtitleMode = SubtitleMode.AUTO
    }
}
