/*
 * Applies a boolean flag to one of four targets, chosen by an integer kind, when invoked as a
 * suspend callback. invoke picks the flag, then collect dispatches on kind: kind 0 updates a state
 * flow atomically, 1 may set a navigation state, 2 loads or invalidates a cache, and any other
 * kind writes a searching state.
 */
package app.ui

import androidx.lifecycle.y0
import app.profile.ui.CacheController
import app.ui.settings.AnimeSkipViewModel
import app.ui5.NavigationState

class FlagCollectorLambda private constructor(
    private val kind: Int,
    private val target: Any?,
    private val enabled: Boolean
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        // Kind 1 keeps the flag given at construction; the other kinds take the emitted flag.
        collect(if (kind == 1) enabled else value as Boolean)
    }

    private fun collect(enabled: Boolean) {
        when (kind) {
            0 -> {
                val stateFlow = (target as MetaDetailsViewModel).uiState
                // Retries until compareAndSet succeeds, so a change made to the state between the
                // read and the write is not overwritten; if the flag already matches, the same
                // state object is written back.
                do {
                    var value = stateFlow.value
                    var newState: DetailUiState = value as DetailUiState
                    if (newState.flagEnabled != enabled) {
                        newState = newState.copy(flagEnabled = enabled)
                    }
                } while (!stateFlow.compareAndSet(value, newState))
            }
            1 -> {
                val anime = target as NavigationState?
                if (!enabled) {
                    anime?.state?.value = true
                }
            }
            2 -> {
                val denseCache = (target as CacheController).catalogBackgroundLoader
                if (enabled) {
                    denseCache.ensureLoaded()
                } else {
                    denseCache.invalidateCache()
                }
            }
            else -> {
                val state = (target as AnimeSkipViewModel).searchingState
                state.value = enabled
            }
        }
    }

    constructor(viewModel: y0, kind: Int) : this(kind, viewModel, false)

    constructor(enabled: Boolean, navigationState: NavigationState?) : this(1, navigationState, enabled)
}
