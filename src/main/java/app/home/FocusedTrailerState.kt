package app.home

/**
 * The trailer of the focused poster, as TrailerPlaybackContent holds it: [label] is what the trailer
 * player is handed (the trailer's stream); the content's effects restart when it changes.
 */
data class FocusedTrailerState(@JvmField val label: String)
