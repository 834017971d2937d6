package app.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A page that a PrivaVia load emits: whether it finished loading, and what it holds. */
data class PageResult(val isLoaded: Boolean, val payload: Any?)

/** The page that a PrivaVia screen shows, and the store that keeps a loaded one (ProgressCollector kind 1). */
class RowHolder(val store: Store) {
    val currentPage: MutableState<PageResult?> = mutableStateOf(null)

    /** Where a loaded page's payload is kept. */
    fun interface Store {
        fun save(payload: Any?)
    }
}
