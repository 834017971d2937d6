/*
 * Requests playback of a target with player capabilities and optional audio and subtitle stream
 * indexes.
 */
package app.mediaserver

data class ServerPlaybackRequest(
    val target: ServerPlaybackTarget,
    val capabilities: ServerPlayerCapabilities,
    val audioStreamIndex: Int?,
    val subtitleStreamIndex: Int?
)
