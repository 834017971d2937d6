/*
 * A no-argument function with three behaviors chosen by mode, which is fixed by whichever of the
 * three constructors built it. Each constructor stores its differently typed arguments in the same
 * shared fields, and invoke casts them back to the types that constructor took. Mode 0 picks one
 * focus move or playback, mode 1 records a pending continue-watching index and opens the series
 * detail, and mode 2 resets a group of states.
 */
package app.ui

import app.home.ActionTarget
import app.home.HomeUiState
import app.home.InProgress
import app.home.NextUp
import app.home.contentType
import com.sysalin.tv.domain.model.TraktCommentReview
import app.state.k1_2
import app.state.r1_2
import v1.w_2

class MultiActionLambda : () -> Any? {
    constructor(
        payload: HomeUiState,
        counter: r1_2,
        flagState: k1_2<Any?>,
        visibilityState: k1_2<Any?>,
        counter2: r1_2,
        callback: Function4<*, *, *, *, *>,
        item: ActionTarget,
        pendingState: k1_2<Any?>,
    ) {
        // The constructor taking HomeUiState and ActionTarget sets mode 1.
        this.mode = 1
        this.payload = payload
        this.counter = counter
        this.flagState = flagState
        this.visibilityState = visibilityState
        this.counter2 = counter2
        this.callback = callback
        this.item = item
        this.pendingState = pendingState
    }

    /**
     * Fields typed Any? hold a different type in each mode, so a cast in invoke fails unless the
     * field was set by the constructor matching mode.
     */
    val counter: r1_2
    val pendingState: Any?
    val visibilityState: k1_2<Any?>
    val counter2: Any?
    val callback: Any?
    val payload: Any?
    val flagState: k1_2<Any?>
    val item: Any?
    val mode: Int

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // Only the first matching case runs: a review moves focus to comments, then a
                // visible overlay, then a visible panel; with none of these, playback starts.
                val playProgress = payload as TraktCommentReview?
                val redirectAccount = callback as FocusController
                val startPlayback = item as () -> Any?
                val showFullQualityProgress = counter2 as r1_2
                val pipInProgressCount = pendingState as r1_2
                if (playProgress != null) {
                    // The counter is set back to 0 before focus moves to the comments target.
                    counter.i(0)
                    redirectAccount.moveTo(CommentsTarget)
                } else if ((flagState.value as DetailUiState).overlayVisible) {
                    w_2.x(1, showFullQualityProgress)
                    redirectAccount.moveTo(OverlayTarget)
                } else if ((flagState.value as DetailUiState).panelVisible) {
                    // The count is raised by one through its h and i accessors, and visibility is
                    // set to false before focus moves to the panel.
                    pipInProgressCount.i(pipInProgressCount.h() + 1)
                    EpisodeStateUpdater.setVisibility(visibilityState, false)
                    redirectAccount.moveTo(PanelTarget)
                } else {
                    startPlayback.invoke()
                }
            }
            1 -> {
                val homeState = payload as HomeUiState
                val confirmRequests = counter2 as r1_2
                val openSeriesDetail = callback as Function4<Any?, Any?, Any?, Any?, Any?>
                val targetItem = item as ActionTarget
                val nextConfirmAt = counter
                // A pending index is kept only when the row holds at least two items.
                val updateTarget = homeState.continueWatchingItems.size > 1
                val pendingConfirmIndex = if (updateTarget) {
                    // The counter is clamped to the range 0 to size minus 2; for example, with 5
                    // items a counter of 7 gives 3 and a counter of -1 gives 0.
                    nextConfirmAt.h().coerceAtMost(homeState.continueWatchingItems.size - 2).coerceAtLeast(0)
                } else null
                // Only rows with more than one item keep a pending confirm index.
                flagState.value = if (pendingConfirmIndex != null) "continue_watching" else null
                visibilityState.value = pendingConfirmIndex
                // The confirm request count goes up on every invoke in this mode, whether or not
                // an index was stored.
                confirmRequests.i(confirmRequests.h() + 1)
                val type = contentType(targetItem)
                val isNextUp = targetItem is NextUp
                // Season and episode come from progress for InProgress and from info for NextUp.
                val season = when (targetItem) {
                    is InProgress -> targetItem.progress.season
                    is NextUp -> targetItem.info.season
                }
                val episode = when (targetItem) {
                    is InProgress -> targetItem.progress.episode
                    is NextUp -> targetItem.info.episode
                }
                // Receives the content type, season, episode and whether the target is NextUp;
                // pendingState is cleared afterwards.
                openSeriesDetail.invoke(type, season, episode, isNextUp)
                (pendingState as k1_2<Any?>).value = null
            }
            else -> {
                // Mode 2 sets the flag to false and visibility to true, clears four states to null
                // and sets pendingState to false.
                val payloadState = payload as k1_2<Any?>
                val callbackState = callback as k1_2<Any?>
                val itemState = item as k1_2<Any?>
                w_2.x(1, counter)
                flagState.value = false
                visibilityState.value = true
                payloadState.value = null
                callbackState.value = null
                itemState.value = null
                (counter2 as k1_2<Any?>).value = null
                (pendingState as k1_2<Any?>).value = false
            }
        }
        return Unit
    }

    /**
     * The constructor taking a review, a FocusController and a playback function sets mode 0.
     */
    constructor(
        payload: TraktCommentReview?,
        callback: FocusController,
        item: () -> Any?,
        counter: r1_2,
        flagState: k1_2<Any?>,
        counter2: r1_2,
        pendingState: r1_2,
        visibilityState: k1_2<Any?>,
    ) {
        this.mode = 0
        this.payload = payload
        this.callback = callback
        this.item = item
        this.counter = counter
        this.flagState = flagState
        this.counter2 = counter2
        this.pendingState = pendingState
        this.visibilityState = visibilityState
    }

    /**
     * The constructor taking only states sets mode 2, so every field cast in that branch matches.
     */
    constructor(
        counter: r1_2,
        flagState: k1_2<Any?>,
        visibilityState: k1_2<Any?>,
        payload: k1_2<Any?>,
        callback: k1_2<Any?>,
        item: k1_2<Any?>,
        counter2: k1_2<Any?>,
        pendingState: k1_2<Any?>,
    ) {
        this.mode = 2
        this.counter = counter
        this.flagState = flagState
        this.visibilityState = visibilityState
        this.payload = payload
        this.callback = callback
        this.item = item
        this.counter2 = counter2
        this.pendingState = pendingState
    }
}
