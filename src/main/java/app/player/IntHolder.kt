package app.player

/** One audio or subtitle track of the playing stream, as the track menus list it. */
data class IntHolder(
    @JvmField val index: Int,
    val label: String,
    val language: String?,
    val trackId: String?,
    val codecLabel: String?,
    val channelCount: Int? = null,
    val sampleRate: Int? = null,
    val selected: Boolean,
    val isForced: Boolean = false,
    /** The track's MIME type (a subtitle's tells an ASS/SSA track). */
    val mimeType: String? = null,
)
