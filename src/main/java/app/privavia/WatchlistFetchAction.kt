package app.privavia

/** The parts of a PrivaVia account that a sync pulls, each as the snapshot names it among its invalidated buckets. */
enum class WatchlistFetchAction(val bucket: String) { WATCHED("watched"), PLAYBACK("playback"), DROPPED("dropped") }
