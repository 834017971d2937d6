/*
 * Runs the started app against a local addon server to check the ambient slideshow from its
 * settings through to its dismissal. The addon and the ambient settings are written to the stores
 * before the activity is built, and a key through the window stamps the tracker's last
 * interaction. Moves of the shadow clock then carry the idle time past the timeout, so the tracker
 * turns visible and the slides show, and later the next slide. A centre key through the recorded
 * preview key handler ends it.
 */
package ambient

import addonserver.AddonServer
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AmbientSettingsRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class AmbientAtStartTest {
    /**
     * One manifest with a single movie catalog; the test's items become its entries, and stop()
     * closes the server after each test.
     */
    private val server = AddonServer(
        """{"id":"films","name":"Films","version":"1.0.0","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Top"}]}"""
    )
    /**
     * The application's own component, so the repositories used here are the ones the started app
     * reads.
     */
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl

    @After
    fun stop() = server.close()

    /**
     * Up to 3000 rounds of idling the main looper, then checking, with a 10 ms sleep in between;
     * throws with the label when the condition never holds. Idling runs only tasks already due, so
     * these waits never pass idle time; only ShadowSystemClock.advanceBy does.
     */
    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    /**
     * Each call writes enabled, the timeout in minutes and the one catalog key in a single edit,
     * so a later call changes only the timeout.
     */
    private fun settings(store: AmbientSettingsRepository, minutes: Int) = storeCall {
        store.currentSettings().edit {
            it[store.enabledKey] = true
            it[store.timeoutMinutesKey] = minutes
            it[store.catalogKeysKey] = setOf("films:movie:top")
        }
    }

    @Test
    fun theStartShowsTheAmbientSlidesAfterTheSettingsIdleTimeMovingOnByPresetAndAKeyDismissesThem() {
        // Star Quest is added first and is the slide the test expects first; Moon Run, added
        // second, is expected after it.
        server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest","background":"http://127.0.0.1/b1.jpg"}""")
        server.addCatalogItem("movie", "top", """{"id":"tt2","type":"movie","name":"Moon Run","background":"http://127.0.0.1/b2.jpg"}""")
        val store = graph.ambientSettingsRepositoryProvider.get() as AmbientSettingsRepository
        // Empties the stored addon URLs before adding the server's manifest, so home builds from
        // the served catalog.
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
        }
        // Written before the activity is built, so its view model starts from a five-minute
        // timeout.
        settings(store, 5)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Uses ViewModelProvider's default key format, so this is the same instance the activity's
        // screens get rather than a new one.
        val viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
            .get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + AmbientSettingsViewModel::class.java.canonicalName, AmbientSettingsViewModel::class.java) as AmbientSettingsViewModel
        until("settings read") { viewModel.settings.value.timeoutMinutes == 5 }
        val tracker = activity.keyPressTracker
        // A key through the window counts as an interaction.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50))
        activity.window.callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        // The clock does not move between the dispatch and this read, so the stamp equals the
        // current uptime.
        assertEquals(SystemClock.uptimeMillis(), tracker.lastInteraction.value)
        // Two idle minutes of five: nothing shows; a one-minute setting has already passed.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tracker.visible.value)
        // Counts a title's occurrences on screen: 1 is home alone, 2 is home plus the ambient
        // slide.
        fun slides(title: String = "Star Quest") = activity.shownTexts().count { it == title }
        // Home shows the catalog's titles once; the ambient screen shows the slide's again.
        until("home shown") { slides() == 1 }
        // Three idle minutes: one more minute after the two that passed.
        settings(store, 3)
        // With two minutes already idle, a three-minute timeout leaves one minute, so the idles
        // that follow must still show nothing.
        until("settings read") { viewModel.settings.value.timeoutMinutes == 3 }
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(tracker.visible.value)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // One more minute makes three since the key: the overlay turns visible and Star Quest
        // appears a second time.
        until("slides shown") { tracker.visible.value && slides() == 2 }
        // The first slide moves for its preset's minute, then the next one shows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        // After the preset's minute Moon Run is on screen twice and Star Quest back to its one
        // home entry.
        until("next slide") { slides("Moon Run") == 2 && slides() == 1 }

        @Suppress("UNCHECKED_CAST")
        val keys = activity.shownHandlers().last { it[0] == "onPreviewKeyEvent" }[1] as (p2.b_2) -> Boolean
        // True means the handler consumed the centre key.
        assertTrue(keys(p2.b_2(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))))
        until("dismissed") { !tracker.visible.value && slides() == 1 }
        // Idling after destroy lets the teardown's queued work run before the next test.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
