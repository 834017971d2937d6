package app.ui

/** The detail screen's lower tabs under the title: the cast, the title's collection, and more like this. */
enum class PlaybackViewModel { CAST, COLLECTION, MORE_LIKE_THIS }
