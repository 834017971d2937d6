package resolver

/** What resolving a stream gave: the url to play and, when known, the file's name and size (applyResolvedStream). */
data class ResolvedStream(val url: String, val filename: String? = null, val videoSize: Long? = null)
