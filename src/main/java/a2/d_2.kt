package a2

import app.privavia.PrivaViaIds
import app.privavia.PrivaViaItemType
import app.privavia.PrivaViaMedia
import app.privavia.SnapshotData

/**
 * Two classes that R8 put under one name: the watch history's title lookup, built on a snapshot (I: what the
 * history knows of a title), and Compose's drag-and-drop event, whose e is the platform DragEvent.
 */
class d_2 private constructor(private val state: SnapshotData?, @JvmField val e: Any?) {
    constructor(state: SnapshotData) : this(state, null)

    /** The media of the history's first entry of that title (a show's episodes count for the show), else the ids alone. */
    fun I(type: PrivaViaItemType, ids: PrivaViaIds): PrivaViaMedia =
        state?.entries?.firstOrNull { (it.type == PrivaViaItemType.MOVIE) == (type == PrivaViaItemType.MOVIE) && it.media.ids.sharesIdWith(ids) }
            ?.media ?: PrivaViaMedia(ids)
}
