package app.media

/**
 * What the player saw for the last stream it opened: the source, the display's HDR capabilities,
 * the Dolby Vision handling, buffering and the outcome. The player builds it when a stream loads
 * and updates it as playback goes on; the settings store writes it field by field as JSON
 * (SuspendTask2 kind 4) and the diagnostics screens and playback issue reports read it.
 */
data class DiagnosticsSnapshot(
    val timestampMs: Long = 0L,
    val host: String = "",
    val streamUrl: String? = null,
    val headersJson: String? = null,
    val videoBitrate: Int = 0,
    val durationMs: Long = 0L,
    val hdrCapsKnown: Boolean = false,
    val displayDv: Boolean = false,
    val displayHdr10: Boolean = false,
    val displayHdr10Plus: Boolean = false,
    val codecDv7Supported: Boolean = false,
    val dv81DecoderName: String? = null,
    val bridgeReady: Boolean = false,
    val bridgeVersion: String? = null,
    val bridgeReason: String? = null,
    val dv7ModeRequested: String = "",
    val dv7ModeEffective: String = "",
    val dv7AutoDecision: String? = null,
    val bufferEngineEnabled: Boolean = false,
    val parallelNetworkEnabled: Boolean = false,
    val vodCacheState: String = "",
    val vodCacheStats: String = "",
    val firstFrameMs: Long = 0L,
    val dv7DoviCalls: Int = 0,
    val dv7DoviSuccess: Int = 0,
    val dv7DoviSignalRewrites: Int = 0,
    val dvSourceProfile: String? = null,
    val dvConvertEndedAtMs: Long = 0L,
    val videoResolution: String? = null,
    val videoCodec: String? = null,
    val videoHdrType: String? = null,
    /** The Dolby Vision profile and level of the video track (0: none read). */
    val dvProfile: Int = 0,
    val dvLevel: Int = 0,
    val rebufferCount: Int = 0,
    val rebufferTotalMs: Long = 0L,
    val result: String = "",
) {
    /** The result without its detail: "Error: timeout" gives "Error", "Played" stays "Played". */
    fun playbackOutcome(): String = result.substringBefore(':').trim()

    companion object {
        /** The last playback's diagnostics, once its first frame showed (the advanced settings' cards read them). */
        val last = kotlinx.coroutines.flow.MutableStateFlow(DiagnosticsSnapshot())
    }
}
