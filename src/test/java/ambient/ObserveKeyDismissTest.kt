package ambient

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObserveKeyDismissTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun hidingTheOverlayCallsTheLatestOnDismissWithoutRestartingTheWatch() {
        val tracker = KeyPressTracker()
        val calls = mutableListOf<String>()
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
        assertEquals(2, calls.size)
    }
}
