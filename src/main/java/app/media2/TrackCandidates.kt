/*
 * Holds four untyped lists and reports whether the list tied to a given BackgroundSelection kind
 * has entries.
 */
package app.media2

class TrackCandidates {
    val candidates = java.util.ArrayList<Any>()
    val fallbacks = java.util.ArrayList<Any>()
    val extras = java.util.ArrayList<Any>()
    val primaryList = java.util.ArrayList<Any>()

    fun hasCandidatesFor(kind: BackgroundSelection, playableVideo: app.ui.BoundFunction): Boolean {
        val hasItems = when (kind) {
            BackgroundSelection.AUDIO -> candidates.isNotEmpty()
            BackgroundSelection.VIDEO -> primaryList.isNotEmpty()
            // playableVideo is always invoked with fallbacks first, and its result must be a
            // Collection or the cast throws; extras is checked only when that collection is
            // non-empty.
            BackgroundSelection.SUBTITLE -> (playableVideo.invoke(fallbacks) as Collection<*>).isNotEmpty() && extras.isNotEmpty()
        }
        return hasItems
    }

    fun isAllEmpty(): Boolean {
        return extras.isEmpty() && primaryList.isEmpty() && candidates.isEmpty() && fallbacks.isEmpty()
    }
}
