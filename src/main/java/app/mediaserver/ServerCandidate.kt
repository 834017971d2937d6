/*
 * Pairs a playback target with display text and an optional file name and byte size.
 */
package app.mediaserver

data class ServerCandidate(
    val target: ServerPlaybackTarget,
    val title: String,
    val description: String?,
    val filename: String?,
    val sizeBytes: Long?
)
