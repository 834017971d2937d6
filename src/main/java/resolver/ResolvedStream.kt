package resolver

/** What resolving a stream gave: the url to play and, when known, the file's name and size (applyResolvedStream). */
data class ResolvedStream(val url: String, val filename: String? = null, val videoSize: Long? = null) {
    /** The player's stream lines (app.ui.SuspendTask2 kind 8): the file's name, and its size in MB. */
    fun primaryInfo(): String? = filename
    fun secondaryInfo(): String? = videoSize?.let { "${it / 1048576} MB" }
}
