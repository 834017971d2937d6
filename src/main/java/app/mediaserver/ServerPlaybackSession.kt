package app.mediaserver

internal class ServerPlaybackSession(
    val target: ServerPlaybackTarget,
    val mediaSourceId: String,
    val url: String,
    val headers: Map<String, String>,
    val subtitles: List<Subtitle>,
    val playSessionId: String?,
    val playMethod: PlaybackMode,
    val audioTracks: List<ServerAudioTrack>,
    val burnInSubtitles: List<ServerSubtitleTrack>,
    val transcodeReasons: List<String>,
) {
    /**
     * Only the item id and play method are printed; url, headers and session id never appear.
     */
    override fun toString(): String =
        "ServerPlaybackSession(item=${target.item.itemId}, method=$playMethod)"
}
