package com.sysalin.tv.domain.model

/** One way to play a title or episode, as an addon, a plugin or a media server offers it. */
data class Stream(
    val name: String? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val ytId: String? = null,
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val externalUrl: String? = null,
    val behaviorHints: StreamBehaviorHints? = null,
    val addonName: String = "",
    val addonLogo: String? = null,
    val sources: List<String>? = null,
    val clientResolve: StreamClientResolve? = null,
    val subtitles: List<Subtitle> = emptyList(),
    val serverName: String? = null,
    val bellebexCacheStatus: StreamBellebexCacheStatus? = null,
    val badges: List<String> = emptyList(),
) {
    /** The URL to play, once there is one. */
    val streamUrl: String?
        get() = url?.takeIf { it.isNotBlank() }

    /** A stream that a debrid service serves directly, without a torrent lookup first. */
    val isDirectBellebex: Boolean
        get() = streamUrl == null && clientResolve?.service != null && clientResolve.infoHash == null

    /** A torrent without a URL, which the client has to resolve through a debrid service. */
    fun needsLocalBellebexResolve(): Boolean = streamUrl == null && effectiveInfoHash != null

    val isTorrent: Boolean
        get() = effectiveInfoHash != null && url == null

    val isExternal: Boolean
        get() = url == null && infoHash == null && externalUrl != null

    /** The info hash of the stream, or of the torrent that the client resolves. */
    val effectiveInfoHash: String?
        get() = infoHash ?: clientResolve?.infoHash

    val effectiveFileIdx: Int?
        get() = fileIdx ?: clientResolve?.fileIdx
}
