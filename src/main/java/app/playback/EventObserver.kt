/*
 * Reacts to lifecycle events in one of four ways chosen by kind, casting the three slots back to
 * the types each branch needs. Kind 0 runs start effects on ON_START and their stop effect on
 * ON_STOP, keeping the result in a ref that DisposableAction kind 0 also reads. Kind 1 flips two
 * flags on resume, and kind 2 adds and removes a menu provider as the lifecycle crosses a target
 * state. Any other kind updates the stream view model after external playback on resume and marks
 * the screen inactive on stop.
 */
package app.playback

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.lifecycle.viewModelScope
import app.media.ZidooMonitor
import app.stream.ui.ScreenResumed
import app.stream.ui.StreamScreenViewModel
import app.ui.MultiTaskLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Lifecycle observers merged into one class; [kind] picks the behaviour and
 * [first], [second] and [third] hold the values it works on.
 */
class EventObservers(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : f5.b_2(), LifecycleEventObserver {

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val effectScope = first as LifecycleStartStopEffectScope
                val effectResult = second as Ref.ObjectRef<Any?>
                val effects = third as (LifecycleStartStopEffectScope) -> Any?
                when (event) {
                    Lifecycle.Event.ON_START -> effectResult.element = effects(effectScope)
                    Lifecycle.Event.ON_STOP -> {
                        val result = effectResult.element as LifecycleStopOrDisposeEffectResult?
                        result?.runStopOrDisposeEffect()
                        // Clearing the ref stops a later dispose from running the same stop effect
                        // a second time.
                        effectResult.element = null
                    }
                    else -> {}
                }
            }
            1 -> {
                val armed: State<Boolean> = first as MutableState<Boolean>
                val setOnResume = second as MutableState<Boolean>
                val clearOnResume = third as MutableState<Boolean>
                // Nothing changes while armed is false, and repeated resumes only rewrite the same
                // values.
                if (event == Lifecycle.Event.ON_RESUME && armed.value) {
                    setOnResume.value = true
                    clearOnResume.value = false
                }
            }
            2 -> {
                val menuHostHelper = first as MenuHostHelper
                val state = second as Lifecycle.State
                val provider = third as MenuProvider
                val invalidateMenu = menuHostHelper.mOnInvalidateMenuCallback
                val providers = menuHostHelper.mMenuProviders
                // upTo gives the event that reaches state, for example ON_START for STARTED, and
                // downFrom(STARTED) gives ON_STOP. The provider is therefore listed only while the
                // lifecycle is at or above state. For a state with no such event, upTo returns
                // null and this branch never matches.
                if (event == Lifecycle.Event.upTo(state)) {
                    providers.add(provider)
                    invalidateMenu.run()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // ON_DESTROY is tested before downFrom, so with state CREATED destruction
                    // takes this branch and removes the provider through the helper rather than
                    // from the list directly.
                    menuHostHelper.removeMenuProvider(provider)
                } else if (event == Lifecycle.Event.downFrom(state)) {
                    providers.remove(provider)
                    invalidateMenu.run()
                }
            }
            else -> {
                val viewModel = first as StreamScreenViewModel
                val pendingFlag = second as MutableState<Boolean>
                val appliedFlag = third as MutableState<Boolean>
                if (event == Lifecycle.Event.ON_RESUME) {
                    val tracker = viewModel.externalPlaybackTracker
                    // Dismiss the external-playback overlay once at least 500 ms have passed since launch.
                    if (viewModel.awaitingExternalReturn &&
                        viewModel.externalLaunchTime != Long.MAX_VALUE &&
                        System.currentTimeMillis() - viewModel.externalLaunchTime >= 500L
                    ) {
                        viewModel.awaitingExternalReturn = false
                        // With the flag false and the time reset to 0, this block does not run
                        // again on the next resume.
                        viewModel.externalLaunchTime = 0L
                        if (viewModel.streaming) {
                            viewModel.streamer.stopStream()
                            viewModel.streaming = false
                        }
                        // While the Zidoo monitor runs, the tracker session is left open; active
                        // is cleared in both cases.
                        if (ZidooMonitor.isRunning()) {
                            Log.d("ExtPlaybackTracker", "Dismissed overlay only (Zidoo monitor still running)")
                        } else {
                            tracker.endSession()
                        }
                        viewModel.externalPlaybackTracker.active = false
                        viewModel.uiState.update { current ->
                            val cleared = current.copy(
                                externalPlayerOverlayVisible = false,
                                externalOverlayTitle = null,
                                externalOverlayMessage = null,
                            )
                            // When the overlay fields were already cleared, the existing state
                            // object is returned unchanged.
                            if (cleared != current) cleared else current
                        }
                        // The previous refresh job is cancelled first so refreshes started here do
                        // not overlap.
                        viewModel.refreshJob?.cancel()
                        viewModel.refreshJob =
                            viewModel.viewModelScope.launch(block = MultiTaskLambda(24, viewModel, null))
                    }
                    // Sent on every resume, whether or not the overlay was dismissed.
                    viewModel.onEvent(ScreenResumed)
                    // A pending request moves into the applied flag at most once per resume.
                    if (pendingFlag.value) {
                        appliedFlag.value = true
                        pendingFlag.value = false
                    }
                } else if (event == Lifecycle.Event.ON_STOP) {
                    // This observer only ever clears screenActive and never sets it back.
                    viewModel.screenActive.value = false
                }
            }
        }
    }
}
