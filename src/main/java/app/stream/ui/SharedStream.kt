package app.stream.ui

import com.sysalin.tv.domain.model.Stream

/**
 * Pairs a stream with the name of the host it came from.
 */
data class SharedStream(
    val hostName: String,
    val stream: Stream,
)

/** The stream list's names for a stream shared in a party (StreamListContent, StreamItemContent). */
typealias PartySource = SharedStream
typealias PlaybackSelection = SharedStream
