/*
 * Runs one of two actions in a coroutine, chosen by a branch fixed at construction. The
 * UpdateViewModel constructor always selects branch 2, while the state constructor lets the caller
 * pass the branch.
 */
package app.home

import app.design.tokens.executeWithCallback
import app.update.UpdateViewModel
import com.sysalin.tv.data.local.SubscriptionStoreAction
import app.state.k1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedActionLambda private constructor(
    val branch: Int,
    val trailerEnabled: Boolean,
    val autoPlay: Boolean,
    val target: Any?,
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: UpdateViewModel, trailerEnabled: Boolean, autoPlay: Boolean) :
        this(2, trailerEnabled, autoPlay, viewModel)

    constructor(trailerEnabled: Boolean, autoPlay: Boolean, state: k1_2<Boolean>, branch: Int) :
        this(branch, trailerEnabled, autoPlay, state)

    // Branches 0 and 1 set the state after a delay; any other branch stores the flag and then refreshes.
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (branch) {
            // Branches 0 and 1 behave identically: only when both flags are true do they wait 2000
            // ms. Because delay is cancellable, cancelling the scope within that time leaves the
            // state unset.
            0 -> if (trailerEnabled && autoPlay) {
                delay(2000L)

                (target as k1_2<Boolean>).value = true
            }
            1 -> if (trailerEnabled && autoPlay) {
                delay(2000L)
                (target as k1_2<Boolean>).value = true
            }
            else -> {
                // The target must be an UpdateViewModel here. The preference action carrying
                // trailerEnabled is handed to the store's dispatcher before any update check runs.
                val viewModel = target as UpdateViewModel
                val store = viewModel.updatePreferences
                executeWithCallback(store.dispatcher, SubscriptionStoreAction(store, trailerEnabled, null, 6))
                if (trailerEnabled && autoPlay) {
                    viewModel.checkForUpdate(false, false)
                }
            }
        }
    }
}
