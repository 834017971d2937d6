package app.bellebex

import com.sysalin.tv.domain.model.BellebexSettings
import com.sysalin.tv.domain.model.BellebexStreamCodecFilter
import com.sysalin.tv.domain.model.BellebexStreamResolution
import com.sysalin.tv.domain.model.Stream

/** The words by which a stream's texts name each codec. */
private val CODEC_WORDS = mapOf(
    BellebexStreamCodecFilter.HEVC to listOf("hevc", "x265", "h265", "h.265"),
    BellebexStreamCodecFilter.H264 to listOf("avc", "x264", "h264", "h.264"),
    BellebexStreamCodecFilter.AV1 to listOf("av1"),
)

/**
 * Whether the debrid stream filters keep a stream: a torrent that the service resolves must reach
 * the minimum quality (an unknown resolution does not) and have the codec asked for, as its name,
 * title, description or file name tell. Other streams are not the filters' business.
 */
fun BellebexSettings.accepts(stream: Stream): Boolean {
    if (!stream.needsLocalBellebexResolve()) return true
    val text = listOfNotNull(stream.name, stream.title, stream.description, stream.behaviorHints?.filename, stream.bellebexCacheStatus?.cachedFileName)
        .joinToString(" ").lowercase()
    val resolution = BellebexStreamResolution.defaultOrder.firstOrNull { it != BellebexStreamResolution.UNKNOWN && it.label in text }
        ?: if ("4k" in text) BellebexStreamResolution.P2160 else BellebexStreamResolution.UNKNOWN
    if (resolution.value < streamMinimumQuality.minResolution) return false
    val words = CODEC_WORDS[streamCodecFilter] ?: return true
    return words.any { it in text }
}
