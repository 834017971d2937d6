package com.sysalin.tv.core.torrent

/** The local torrent engine that streams a torrent's file over HTTP to the player. */
class TorrentService {
    /** Ends the stream that a torrent's file is served in (no engine streams one in this build). */
    fun stopStream() = Unit

    /** The local HTTP URL that the engine serves a torrent's file at; none, as no engine streams a torrent in this build. */
    fun streamUrl(infoHash: String, fileIdx: Int?): String? = null
}

/** The torrent engine's settings. */
class TorrentSettings

/** How hard the torrent engine works: peers and bandwidth. */
enum class TorrentProfile { SOFT, BALANCED, FAST }

/** How much a torrent's downloaded pieces may take on the device. */
enum class TorrentCacheSize { NONE, GB_2, GB_5, GB_10 }
