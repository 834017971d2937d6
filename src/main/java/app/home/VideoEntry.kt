package app.home

/** A video of a home row as its date sort reads it: when it came out ([timestamp], ISO text). */
data class VideoEntry(val timestamp: String?)
