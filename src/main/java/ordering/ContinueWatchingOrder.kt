package ordering

import app.home.ActionTarget
import com.sysalin.tv.domain.model.ContinueWatchingSortMode

/** The entries in [sortMode]'s order, split into the shown ones and those past the visible limit. */
fun sortContinueWatching(items: List<ActionTarget>, sortMode: ContinueWatchingSortMode): Pair<List<ActionTarget>, List<ActionTarget>> =
    a.a_2.A0(a.a_2.z0(items, sortMode), sortMode)
