/*
 * Composes two ButtonComposable calls and reads back the texts and click handlers the composer
 * recorded. Both titles must show, but only the first button, built with true where the second has
 * false, registers a handler.
 */
package app.ui.settings

import android.app.Application
import androidx.compose.runtime.Recomposer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsButtonTest {
    @Test
    fun buttonShowsItsTitleAndClickRunsItsAction() {
        var clicks = 0
        val composition = Recomposer.compose { composer, _ ->
            ButtonComposable(0, 0, "Clear cache", { clicks++ }, true, false).invoke(composer, 0)
            ButtonComposable(0, 0, "Disabled", { clicks += 10 }, false, false).invoke(composer, 0)
        }
        assertEquals(listOf("Clear cache", "Disabled"), composition.texts)
        val handlers = composition.composer.handlers
        assertEquals(listOf("Clear cache"), handlers.map { it[0] })
        @Suppress("UNCHECKED_CAST")
        (handlers[0][1] as () -> Unit)()
        assertEquals(1, clicks)
        composition.dispose()
    }
}
