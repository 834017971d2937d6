package com.sysalin.tv.core.torrent

import kotlinx.coroutines.flow.MutableStateFlow

/** What the torrent engine does with the stream that the player waits on. */
sealed class TorrentState {
    object Idle : TorrentState()
    object Connecting : TorrentState()
    data class Streaming(val downloadSpeed: Long, val loadedBytes: Long, val deliveredBytes: Long, val seeds: Int, val peers: Int) : TorrentState()
    data class Error(val message: String?) : TorrentState()
}

/** The torrent engine's latest state, which the stream screen follows while a torrent loads. */
class TorrentStatus {
    val state = MutableStateFlow<TorrentState>(TorrentState.Idle)
}
