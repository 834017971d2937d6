/*
 * Serializable record of type, container and codecs; type defaults to "Video", the rest to null.
 */
package mediabrowser

import kotlinx.serialization.Serializable

@Serializable
data class DirectPlayProfile(
    val type: String = "Video",
    val container: String? = null,
    val videoCodec: String? = null,
    val audioCodec: String? = null,
)
