/*
 * Holds what is needed to play one target: stream URL and headers, subtitle and audio tracks, play
 * method, session id and transcode reasons.
 */
package app.mediaserver

import com.sysalin.tv.domain.model.Subtitle

class ServerPlaybackSession(
    val target: ServerPlaybackTarget,
    val mediaSourceId: String,
    val url: String,
    val headers: Map<String, String>,
    val subtitles: List<Subtitle>,
    val playSessionId: String?,
    val playMethod: PlayMethod,
    val audioTracks: List<ServerTrack>,
    val burnInSubtitles: List<ServerTrack>,
    val transcodeReasons: List<String>,
) {
    /**
     * Only the item id and play method are shown, so url and headers stay out of log output.
     */
    override fun toString(): String =
        "ServerPlaybackSession(item=${target.item.itemId}, method=$playMethod)"
}
