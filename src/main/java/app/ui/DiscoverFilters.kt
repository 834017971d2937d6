package app.ui

import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/** The detail's related tabs as app.ui.SearchContentLambda kind 0 composes them ("cast_more_like_tabs"). */
object DiscoverFilters {
    /**
     * One tab per entry of [tabs] (cast, collection, more like this), or only the [selection] when not
     * [showAll] (a company or network is focused); a click hands the tab to [onSelect]. The focus
     * requesters are carried (focus moves are the stand-in driver's).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun FilterRow(selection: PlaybackViewModel?, tabs: List<*>, showAll: Boolean, requester: focus.FocusRequester?, focusTarget: focus.FocusRequester?,
                  onSelect: Function1<*, *>, composer: app.state.Composer, changed: Int) {
        for (tab in tabs) {
            // A tab entry stands for its section (SeriesVideosCollector reads the same).
            val section = (tab as SettingsUiState).section
            if (!showAll && section != selection) continue
            Surface(onClick = { (onSelect as (Any?) -> Any?)(section) }) { Text(tab.toString()) }
        }
    }
}
