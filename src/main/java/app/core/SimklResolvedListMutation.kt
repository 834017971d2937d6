/*
 * Bundles a stream request with its required status and response media, plus optional media and
 * anime types.
 */
package app.core

import data.sync.StreamInfo

data class SimklResolvedListMutation(
    val request: StreamInfo,
    val status: PlaybackRepository,
    val responseMedia: SimklMedia,
    val resolvedMediaType: SimklMediaType?,
    val animeType: String?
)
