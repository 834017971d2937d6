/*
 * Checks ObserveKeyDismiss composed with Recomposer.compose, outside any activity, under a tracker
 * and a view given through composition locals. The first test shows that recomposition keeps the
 * running watch but hands it the newest callback, and that disposal ends it. The dialog tests give
 * the view a parent that reports a dialog window. While composed, the window callback is wrapped.
 * Leaving restores it and hides the overlay. A key down while the overlay shows hides it, calls
 * the callback and is consumed, as is its key up. Visibility is driven straight through the
 * tracker's _visible and hide().
 */
package ambient

import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObserveKeyDismissTest {
    /**
     * Recomposition and the watch's effects run on the main looper, so every state change is
     * followed by this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun hidingTheOverlayCallsTheLatestOnDismissWithoutRestartingTheWatch() {
        val tracker = KeyPressTracker()
        val calls = mutableListOf<String>()
        // Read inside the composition, so changing it recomposes with a new lambda capturing the
        // new name.
        val caller = mutableStateOf("first")
        val view = View(RuntimeEnvironment.getApplication())
        val composition = Recomposer.compose { _, _ ->
            val name = caller.value
            CompositionLocalProvider(LocalKeyPressTracker provides tracker, LocalView provides view) {
                ObserveKeyDismiss { calls += name }
            }
        }
        idle()
        // The watch starts as if the overlay were visible, so its hidden start already dismisses.
        assertEquals(listOf("first"), calls)

        caller.value = "second"
        idle()
        // Showing and then hiding the overlay is what fires the dismiss callback.
        tracker._visible.value = true
        idle()
        tracker.hide()
        idle()
        // Recomposing kept the running watch (no second call at recomposition) and handed it the new callback.
        assertEquals(listOf("first", "second"), calls)

        composition.dispose()
        tracker._visible.value = true
        idle()
        tracker.hide()
        idle()
        // A show and hide after disposal adds no call, so the watch ended with the composition.
        assertEquals(2, calls.size)
    }

    /**
     * Gives the composed view a parent that reports the dialog's window, the way a composed
     * dialog's content is hosted.
     */
    private class DialogHost(context: android.content.Context, override val window: Window) :
        FrameLayout(context), DialogWindowProvider

    @Test
    fun inADialogTheWatchWrapsTheWindowCallbackUntilItLeaves() {
        val context = RuntimeEnvironment.getApplication()
        val window = Dialog(context).window!!
        // Kept to check by identity that leaving puts back this exact callback.
        val original = window.callback
        val view = View(context).also { DialogHost(context, window).addView(it) }
        val tracker = KeyPressTracker()
        val shown = mutableStateOf(true)
        val composition = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalKeyPressTracker provides tracker, LocalView provides view) {
                // Toggling shown takes ObserveKeyDismiss in and out of the composition without
                // disposing it.
                if (shown.value) ObserveKeyDismiss {}
            }
        }
        idle()
        assertTrue(window.callback is WindowCallbackWrapper)

        // Shown and removed in one pass, so the leave finds the overlay visible and must hide it.
        tracker._visible.value = true
        shown.value = false
        idle()
        // Leaving the composition restores the dialog's own callback and hides the overlay.
        assertSame(original, window.callback)
        assertFalse(tracker.visible.value)
        composition.dispose()
    }

    @Test
    fun inADialogAKeyHidesTheShownOverlayAndIsConsumed() {
        val context = RuntimeEnvironment.getApplication()
        // The dialog's own views take the keys that the overlay leaves.
        val window = Dialog(context).window!!.also { it.decorView }
        val view = View(context).also { DialogHost(context, window).addView(it) }
        val tracker = KeyPressTracker()
        val calls = mutableListOf<String>()
        val composition = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalKeyPressTracker provides tracker, LocalView provides view) {
                ObserveKeyDismiss { calls += "dismissed" }
            }
        }
        idle()
        // Drops the call made at the watch's hidden start, so only the key's dismiss is counted.
        calls.clear()
        tracker._visible.value = true
        idle()

        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        // True from the window callback means the wrapper consumed the key down instead of passing
        // it on.
        assertTrue(window.callback.dispatchKeyEvent(down))
        idle()
        assertFalse(tracker.visible.value)
        assertEquals(listOf("dismissed"), calls)
        // The key-up of the press that hid the overlay is consumed as well.
        assertTrue(window.callback.dispatchKeyEvent(up))
        composition.dispose()
    }
}
