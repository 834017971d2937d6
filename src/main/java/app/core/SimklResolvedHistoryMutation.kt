/*
 * Holds a watched-item request with its optional resolved status, media type and anime type.
 */
package app.core

import data.sync.WatchedItem2

data class SimklResolvedHistoryMutation(
    val request: WatchedItem2,
    val status: PlaybackRepository?,
    val mediaType: SimklMediaType?,
    val animeType: String?
)
