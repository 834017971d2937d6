package app.auth

import app.platform.DismissCallback
import focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 28, the search screen's way back to its field (SearchSubmitAction): the results list goes
 * back to its top, the field takes focus after two frames and the keyboard stays closed.
 */
class PlaybackSyncTask(
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val keyboard: DismissCallback,
    private val field: FocusRequester,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(0)
        repeat(2) { h1.d1_2.a(scope.coroutineContext).withFrameNanos { } }
        runCatching { field.requestFocus() }
        keyboard.hide()
    }
}
