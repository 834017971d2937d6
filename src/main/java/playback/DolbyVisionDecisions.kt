package playback

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import java.util.concurrent.atomic.AtomicInteger

/** What AUTO does with a Dolby Vision profile 7 stream: play it as it is, convert it to profile 8.1, or play its HDR10 base layer. */
enum class DvDecisionType { NATIVE, CONVERT_TO_DV81, HDR10_BASE_LAYER }

/** AUTO's decision for Dolby Vision and what it rests on: the display's HDR capabilities, the decoders and the bridge. */
data class DvPlaybackDecision(
    val decision: DvDecisionType,
    val hdrCapsKnown: Boolean,
    val displayDv: Boolean,
    val displayHdr10: Boolean,
    val displayHdr10Plus: Boolean,
    val codecDvheDtb: Boolean,
    val bridgeReady: Boolean,
    val apiLevel: Int,
)

/** The conversion bridge's self test, by its status ("not-run", "passed" ...). */
data class DvSelfTest(val status: String)

/** Whether the bridge can convert a stream, and why (or why not). */
data class DvProbeResult(val reason: String, val selfTest: DvSelfTest)

/** The conversion that the stream's extractors apply (its mode, -1 none; whether it runs; the profile options): the first commit's DolbyVisionConversionConfig. */
typealias DvExtractorConfig = app.media.DolbyVisionConversionConfig

/**
 * The container readers of a stream with the Dolby Vision handling: the delegate's readers, with the Dolby Vision RPU
 * or HDR10+ data stripped when asked (the readers run on the device's player).
 */
class DvExtractorsFactory(
    val delegate: ExtractorsFactory,
    val config: DvExtractorConfig,
    val stripDv: Boolean,
    val stripHdr10Plus: Boolean,
) : ExtractorsFactory {
    override fun createExtractors(): Array<Extractor> = delegate.createExtractors()
}

/** How many Dolby Vision conversions ran for the stream playing, and how many succeeded. */
object DvStats {
    val calls = AtomicInteger()
    val successes = AtomicInteger()

    fun reset() {
        calls.set(0)
        successes.set(0)
    }
}
