package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video

/** Lazy-list item content; only videos of [moviesItem] with both a season and an episode number are passed on. */
fun seasonEpisodesItem(
    moviesItem: Meta,
    entries: List<TraktCommentReview>,
    detailState: CommentsMode,
    isEnabled: Boolean,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    video: Video?,
    seasonNumber: Int,
    seasons: List<Int>,
    isLoading: Boolean,
    showSeasonTabs: Boolean,
    showComments: Boolean,
    title: String?,
    commentsFocusRequester: FocusRequester,
    selectedIndex: h1.r1_2,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onVideoSelected: (Any?) -> Unit,
    onSeasonSelected: (Any?) -> Unit,
    onCommentSelected: (Any?) -> Unit,
    listState: LazyListState,
    restoreFocusRequester: FocusRequester,
): @Composable LazyItemScope.() -> Unit = {
    val episodes: ArrayList<Video> = moviesItem.videos.filterTo(ArrayList()) { it.season != null && it.episode != null }
    val index = selectedIndex.intValue
    val id = moviesItem.id
    val rowSelector = remember(selectedIndex) { HomeSyncCollector(0, selectedIndex) }

    CommentsSection(
        entries, detailState, isEnabled, focusRequester, nextFocusRequester, video, episodes,
        seasonNumber, seasons, isLoading, showSeasonTabs, showComments, title, commentsFocusRequester,
        index, { rowSelector.invoke() }, onBack, onRetry, onVideoSelected, onSeasonSelected, onCommentSelected,
        listState, restoreFocusRequester, id,
    )
}
