/*
 * Pairs an episode's item id with a premiere date that may be null.
 */
package app.mediaserver

data class ServerEpisode(
    val itemId: String,
    val premiereDate: String?
)
