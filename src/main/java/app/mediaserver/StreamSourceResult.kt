package app.mediaserver

import com.sysalin.tv.domain.model.Stream

/** A server that can serve a video: its label, whether it stands in for catalog metadata, and how to load its streams. */
class StreamSourceResult(
    val useCatalogMetadata: Boolean,
    val serverName: String,
    val streams: suspend () -> List<Stream>,
)
