package subtitles

import androidx.compose.foundation.lazy.LazyListState

/** One option of a subtitle list, found again by its [id] when focus comes back to the list. */
data class SubtitleOption(val id: String)

/** Scrolls the subtitle list to the option at [index]. */
suspend fun scrollToOption(state: LazyListState, index: Int) = state.scrollToItem(index)
