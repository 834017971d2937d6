/*
 * Serializable record in which only id must be supplied; the other fields default to null, false
 * or an empty stream list.
 */
package mediabrowser

import kotlinx.serialization.Serializable

@Serializable
data class MediaSource(
    val id: String,
    val type: String? = null,
    val name: String? = null,
    val path: String? = null,
    val container: String? = null,
    val size: Long? = null,
    val eTag: String? = null,
    val supportsDirectPlay: Boolean = false,
    val supportsDirectStream: Boolean = false,
    val transcodingUrl: String? = null,
    val defaultAudioStreamIndex: Int? = null,
    val mediaStreams: List<MediaStream> = emptyList(),
)
