package selection

import app.home.ActionTarget
import app.home.InProgress
import app.home.NextUp
import com.sysalin.tv.domain.model.ContinueWatchingSortMode

/** Continue watching's selection rules under the names BackgroundSyncLambda kind 0 gives them: a.a_2's. */
object ContinueWatchingSelectionUtils {
    fun nextUpDismissalKey(contentId: String): String = a.a_2.n0(contentId)

    /** The entries in [sortMode]'s order; a next episode still to come is left out (home shows it under upcoming). */
    fun mergeAndSort(inProgress: List<ActionTarget>, nextUp: List<ActionTarget>, sortMode: ContinueWatchingSortMode): List<ActionTarget> =
        a.a_2.z0(inProgress + nextUp.filter { it !is NextUp || common.hasAired(it.info.released, it.info.hasAired) }, sortMode)

    /** One entry a series (the first in the sorted order), for the landscape and the portrait cards alike. */
    fun dedupeEpisodesPerSeries(items: List<ActionTarget>, sortMode: ContinueWatchingSortMode): Pair<List<ActionTarget>, List<ActionTarget>> {
        val deduped = items.distinctBy { (it as? InProgress)?.progress?.contentId ?: (it as NextUp).info.contentId }
        return deduped to deduped
    }
}
