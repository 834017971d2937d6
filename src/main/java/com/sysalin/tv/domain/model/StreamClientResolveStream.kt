/*
 * Holds the raw torrent facts behind a stream that the client resolves itself.
 */
package com.sysalin.tv.domain.model

data class StreamClientResolveStream(
    val raw: StreamClientResolveRaw? = null,
)
