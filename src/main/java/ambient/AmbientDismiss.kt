package ambient

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

val LocalKeyPressTracker = staticCompositionLocalOf<KeyPressTracker?> { null }

/**
 * Routes the key events of the hosting dialog window through the
 * [KeyPressTracker] from [LocalKeyPressTracker] and calls [onDismiss] once the
 * tracker reports the overlay hidden. Does nothing when no tracker is provided.
 */
@Composable
fun ObserveKeyDismiss(onDismiss: () -> Unit) {
    val tracker = LocalKeyPressTracker.current ?: return

    // Keeps the latest onDismiss without restarting the collecting effect on recomposition.
    val onDismissState = rememberUpdatedState(onDismiss)
    // Null outside a dialog; the effect then installs no wrapper.
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    DisposableEffect(window, tracker) {
        val outerCallback = window?.callback
            ?: return@DisposableEffect onDispose {}
        window.callback = WindowCallbackWrapper(outerCallback, tracker)
        onDispose {
            // Hiding before restoring the callback also restarts the idle timer when the dialog
            // leaves.
            tracker.hide()
            window.callback = outerCallback
        }
    }

    LaunchedEffect(tracker) {
        // Starting at true means a first collected value of false already calls onDismiss.
        var prevVisible = true
        tracker.visible.collect { visible ->
            if (prevVisible && !visible) {
                onDismissState.value.invoke()
            }
            prevVisible = visible
        }
    }
}
