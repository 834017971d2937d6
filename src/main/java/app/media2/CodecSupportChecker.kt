/*
 * Decides whether the device has a video decoder for a codec string, with optional size and frame
 * rate, and caches each answer in a thread-safe map for the life of the process. Codec strings
 * that match no known family count as decodable.
 */
package app.media2

import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import java.util.concurrent.ConcurrentHashMap

object CodecSupportChecker {

    // Results cached per "codecs|width|height|frameRate" key.
    private val codecCache = ConcurrentHashMap<String, Boolean>()

    fun canDecode(codecs: String, width: Int, height: Int, frameRate: Int): Boolean {
        // For a new key under concurrent calls, the block may run more than once, but the first
        // stored result is the one kept.
        return codecCache.getOrPut("${codecs}|${width}|$height|$frameRate") {
            // Matching is by substring in this order, so a list such as "avc1.64001f,hvc1.1" maps
            // to video/avc.
            val mime = codecs.lowercase().let {
                when {
                    it.contains("av01") -> "video/av01"
                    it.contains("vp09") || it.contains("vp9")  -> "video/x-vnd.on2.vp9"
                    it.contains("avc1") -> "video/avc"
                    it.contains("hev1") || it.contains("hvc1") -> "video/hevc"
                    else -> null
                }
            }

            if (mime != null) {
                val fmt = Format.Builder()
                    .setSampleMimeType(mime)
                    .setCodecs(codecs).apply {
                        // Size is set only when both sides are positive, so zero or negative
                        // values check support without a size limit.
                        if (width > 0 && height > 0) {
                            setWidth(width)
                            setHeight(height)
                        }
                        if (frameRate > 0) setFrameRate(frameRate.toFloat())
                    }.build()
                // If the decoder lookup fails, assume the format is playable.
                try {
                    // Only non-secure, non-tunneling decoders are queried, and an empty decoder
                    // list gives false.
                    MediaCodecUtil.getDecoderInfos(mime, false, false)
                        .any { it.isFormatSupported(fmt) }
                } catch (e: Exception) {
                    true
                }
            } else true
        }
    }
}
