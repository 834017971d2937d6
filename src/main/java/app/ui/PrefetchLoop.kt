/*
 * Requests focus up to three times, 80 ms apart. This happens only when nothing is loading, no
 * source or error is set, no season or episode is given and the content is not live.
 */
package app.ui

import app.state.ValueState
import focus.FocusHandle
import kotlinx.coroutines.delay

suspend fun prefetchLoop(
    playback: DetailReturnEpisodeFocusRequest?,
    isLive: Boolean,
    isLoading: ValueState<Boolean>,
    streamSource: ValueState<ContentType2?>,
    errorMessage: ValueState<String?>,
    focusHandle: FocusHandle,
) {
    if (isLoading.value || streamSource.value != null || errorMessage.value != null) return
    val season = playback?.season
    val episode = playback?.episode
    if (season != null || episode != null || isLive) return

    // Up to three attempts, skipped while loading.
    repeat(3) {
        // Loading is read again on each round, and a round skipped while loading adds no delay.
        if (!isLoading.value) {
            Launcher.requestFocus(2, focusHandle)
            delay(80)
        }
    }
}
