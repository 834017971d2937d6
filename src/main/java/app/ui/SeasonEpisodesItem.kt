package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video

/** Lazy-list item content; only videos of [moviesItem] with both a season and an episode number are passed on. */
fun seasonEpisodesItem(
    moviesItem: Meta,
    entries: List<*>,
    detailState: DetailState,
    isEnabled: Boolean,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    video: Video?,
    seasonNumber: Int,
    seasons: List<*>,
    isLoading: Boolean,
    showSeasonTabs: Boolean,
    showComments: Boolean,
    title: String?,
    commentsFocusRequester: FocusRequester,
    selectedIndex: MutableIntState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onVideoSelected: (Any?) -> Unit,
    onSeasonSelected: (Any?) -> Unit,
    onCommentSelected: (Any?) -> Unit,
    listState: LazyListState,
    restoreFocusRequester: FocusRequester,
): @Composable LazyItemScope.() -> Unit = {
    val episodes: List<Video> = moviesItem.videos.filter { it.season != null && it.episode != null }
    val index = selectedIndex.intValue
    val id = moviesItem.id
    val rowSelector = remember(selectedIndex) { HomeSyncCollector(0, selectedIndex) }

    ComposableActions.CommentsSection(
        entries, detailState, isEnabled, focusRequester, nextFocusRequester, video, episodes,
        seasonNumber, seasons, isLoading, showSeasonTabs, showComments, title, commentsFocusRequester,
        index, rowSelector, onBack, onRetry, onVideoSelected, onSeasonSelected, onCommentSelected,
        listState, restoreFocusRequester, id,
    )
}
