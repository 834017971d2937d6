package app.common

import util.InstantParser

/** The release rule of a next-up episode (ReviewAction.loadTask). */
object BackdropHolder {
    /** Whether an episode released at [releaseDate] has aired by now; [current] stands when the date can't be read. */
    @JvmStatic
    fun computeFinished(releaseDate: String?, current: Boolean): Boolean =
        InstantParser.parse(releaseDate)?.let { it.toEpochMilli() <= System.currentTimeMillis() } ?: current
}
