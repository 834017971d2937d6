/*
 * Serializable record whose container, codecs and protocol must be supplied; the rest default,
 * with maxAudioChannels held as a string.
 */
package mediabrowser

import kotlinx.serialization.Serializable

@Serializable
data class TranscodingProfile(
    val type: String = "Video",
    val container: String,
    val videoCodec: String,
    val audioCodec: String,
    val protocol: String,
    val context: String = "Streaming",
    val maxAudioChannels: String = "8",
    val minSegments: Int = 1,
    val breakOnNonKeyFrames: Boolean = false,
)
