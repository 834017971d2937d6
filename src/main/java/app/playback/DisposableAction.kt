/*
 * Undoes what a Compose effect set up when that effect leaves composition: it removes a lifecycle
 * observer, detaches a player, finishes a dialog entry or drops a navigation listener. Each
 * instance holds three untyped values whose meaning depends on kind, and dispose casts them back.
 * The creator must therefore pass them in the order each branch expects, or dispose fails with
 * ClassCastException.
 */
package app.playback

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.DialogNavigator
import app.navigation.DestinationListener
import app.navigation.NavControllerEntry
import app.navigation.NavControllerRegistry
import kotlin.jvm.internal.Ref

/**
 * Dispose actions merged into one class; [kind] picks which one runs on [dispose].
 */
class DisposableAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : DisposableEffectResult {

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (kind) {
            0 -> {
                (first as LifecycleOwner).lifecycle.removeObserver(second as EventObservers)
                val effectResult = (third as Ref.ObjectRef<*>).element as LifecycleStopOrDisposeEffectResult?
                effectResult?.runStopOrDisposeEffect()
            }
            1 -> {
                (third as MutableState<(Any?) -> Unit>).value.invoke(null)
                val playerView = first as PlayerView
                // The view is cleared only if it still shows this exact player, so a player
                // attached by someone else stays in place.
                if (playerView.player === second as ExoPlayer?) {
                    playerView.player = null
                }
            }
            2 -> {
                val dialogNavigator = first as DialogNavigator
                val entry = second as NavBackStackEntry
                dialogNavigator.state.markTransitionComplete(entry)
                (third as SnapshotStateList<NavBackStackEntry>).remove(entry)
            }
            else -> {
                // Any kind other than 0 to 2 ends up in this branch.
                val navController = first as NavHostController
                val listener = second as DestinationListener
                navController.removeOnDestinationChangedListener(listener)
                val registrations = NavControllerRegistry.byController
                // The registry entry is removed only if it is still the one this effect added, so
                // a newer registration for the same controller survives.
                if (registrations[navController] === third as NavControllerEntry?) {
                    registrations.remove(navController)
                }
            }
        }
    }
}
