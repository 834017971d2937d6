/*
 * Completes a pending page-focus request by trying to focus that page's requester after each of up
 * to three frames, recording the page as last focused on success and then clearing the request.
 */
package app.ui5

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun PageRetryJob(
    pageCarouselRequesters: Map<Int, FocusRequester>,
    pendingPageFocusKeyState: MutableState<Int?>,
    lastFocusedPageKeyState: MutableIntState,
) {
    val pendingKey = pendingPageFocusKeyState.value ?: return
    // Negative keys return here and stay pending.
    if (pendingKey < 0) {
        return
    }

    val requester = pageCarouselRequesters[pendingKey]
    if (requester == null) {
        pendingPageFocusKeyState.value = null
        return
    }

    // Up to three attempts, each after waiting for a frame.
    var focused = false
    var attempts = 0
    while (!focused && attempts < 3) {
        withFrameNanos { }
        // Success only means the call did not throw, so an exception counts as a failed attempt.
        focused = runCatching { requester.requestFocus() }.isSuccess
        attempts++
    }

    if (focused) {
        lastFocusedPageKeyState.intValue = pendingKey
    }
    pendingPageFocusKeyState.value = null
}
