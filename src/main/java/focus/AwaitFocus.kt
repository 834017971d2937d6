package focus

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/** Asks [requester] for focus, over at most [attempts] frames, until one request is taken. */
suspend fun awaitFocus(attempts: Int, requester: FocusRequester) {
    repeat(attempts) {
        withFrameNanos { }
        if (runCatching { requester.requestFocus() }.isSuccess) return
    }
}
