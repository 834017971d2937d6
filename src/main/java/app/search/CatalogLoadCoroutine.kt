/*
 * Two suspend helpers. One makes a first focus request after two frames, unless it is skipped or a
 * field or row already has focus. The other runs a catalog load while holding the mutex for that
 * key.
 */
package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.sync.CatalogLoader
import kotlinx.coroutines.sync.withLock

internal suspend fun SearchViewModel.requestInitialFocus(
    searchFieldFocused: MutableState<Boolean>,
    rowFocused: MutableState<Boolean>,
    focusRequester: FocusRequester,
) {
    if (skipInitialFocus) return
    if (searchFieldFocused.value || rowFocused.value) return
    // Wait two frames before requesting focus
    repeat(2) {
        withFrameNanos { }
    }
    // Any exception from requestFocus is swallowed, so the call ends quietly.
    runCatching { focusRequester.requestFocus() }
}

internal suspend fun CatalogLoader.loadLocked(key: Int, items: Collection<String>): Result<Unit> =
    mutexFor(key).withLock {
        loadItems(key, items)
    }
