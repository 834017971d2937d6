/*
 * Tests the ambient badge and its parts. The settings view model and its loader sit over the
 * component registry, and one local addon serves a single "top" movie catalog. Settings are
 * written straight into the store, and Robolectric's system clock is advanced to stand for idle
 * time. The composed badge shows catalog items that have a backdrop once the idle timeout passes,
 * and a key dismisses it. Loading again after 30 minutes picks up new items. The loader caches
 * results unless forced and gives nothing when the addon fails. The KeyPressTracker swallows the
 * dismissing key until its key up.
 */
package base

import addonserver.AddonServer
import ambient.AddonInstallerUseCase
import ambient.AmbientSettingsViewModel
import ambient.KeyPressTracker
import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.Recomposer
import androidx.datastore.preferences.core.edit
import app.di.ComponentRegistry
import app.flow.AddonRepository
import app.hilt.ComponentSupplier
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AmbientSettingsRepository
import com.sysalin.tv.data.local.SettingsStoreFactory
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import profile.ProfileManager
import storage.CatalogRepository
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmbientBadgeTest {
    /**
     * The manifest offers only a catalog resource, with one movie catalog "top"; the settings key
     * "films:movie:top" below matches its addon id, type and catalog id.
     */
    private val server = AddonServer(
        """{"id":"films","name":"Films","version":"1.0.0","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Top"}]}"""
    )
    /**
     * The registry supplies the settings store factory, the profile manager and the addon and
     * catalog repositories that the store and view model are built from.
     */
    private val registry = cc.g_2(ComponentSupplier(RuntimeEnvironment.getApplication(), 26)).b() as ComponentRegistry
    private val store = AmbientSettingsRepository(
        registry.settingsStoreFactoryProvider.get() as SettingsStoreFactory, registry.profileManagerProvider.get() as ProfileManager
    )
    private val viewModel = AmbientSettingsViewModel(
        store,
        AddonInstallerUseCase(registry.addonRepositoryProvider.get() as AddonRepository, registry.catalogRepositoryProvider.get() as CatalogRepository),
    )
    /**
     * A single tracker is shared by the composed badge and the direct key test; its visible flag
     * shows whether the badge is up.
     */
    private val tracker = KeyPressTracker()

    init {
        // Only tt1 has a background; the expected slides and loads below never include tt2, so
        // items without a backdrop are left out.
        server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest","background":"http://127.0.0.1/b1.jpg"}""")
        server.addCatalogItem("movie", "top", """{"id":"tt2","type":"movie","name":"No Backdrop"}""")
        // Clearing the saved addon URLs before installing leaves this server as the only addon.
        storeCall {
            (registry.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (registry.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
        }
    }

    @After
    fun stop() = server.close()

    /**
     * Every call writes all three keys, always selecting the one catalog, so a test changes only
     * the enabled flag and the timeout.
     */
    private fun settings(enabled: Boolean, minutes: Int) = storeCall {
        store.currentSettings().edit {
            it[store.enabledKey] = enabled
            it[store.timeoutMinutesKey] = minutes
            it[store.catalogKeysKey] = setOf("films:movie:top")
        }
    }

    // Runs the main looper until the condition holds, while the addon answers on other threads.
    private fun until(what: String, condition: () -> Boolean) {
        // Up to 3000 rounds with 10 ms sleeps, about 30 seconds, before failing with the given
        // description.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    @Test
    fun afterTheIdleTimeShowsTheCatalogBackdropsUntilAKey() {
        settings(true, 5)
        until("settings read") { viewModel.settings.value.timeoutMinutes == 5 }
        var dismissed = 0
        // The clock moves before the badge is composed, so two minutes have already passed when it
        // first checks.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        // The activity's view, as setContent provides it.
        val view = View(RuntimeEnvironment.getApplication())
        val screen = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalView provides view) { Badge.AmbientBadge(tracker, true, { dismissed++ }, viewModel) }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Two minutes idle of five: nothing shows; a one-minute setting has already passed.
        assertEquals(emptyList<String>(), screen.texts)
        // Lowering the timeout to one minute makes the two elapsed minutes enough, so the slides
        // appear without moving the clock again.
        settings(true, 1)
        until("slides shown") { screen.texts == listOf("Star Quest") }

        // Takes the onPreviewKeyEvent handler recorded by the composition and calls it directly
        // with a center key down; true means the key was consumed.
        @Suppress("UNCHECKED_CAST")
        val keys = screen.composer.handlers.first { it[0] == "onPreviewKeyEvent" }[1] as (p2.b_2) -> Boolean
        assertTrue(keys(p2.b_2(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))))
        until("dismissed") { screen.texts.isEmpty() && dismissed == 1 }
        assertFalse(tracker.visible.value)
        // Shown again over 30 minutes later, the catalogs load afresh (StateBranchCoroutine kind 22).
        server.addCatalogItem("movie", "top", """{"id":"tt3","type":"movie","name":"New","background":"http://127.0.0.1/b3.jpg"}""")
        // 31 minutes is past the 30-minute limit, so the view model fetches again and sees tt3.
        // tt2 stays absent because it has no backdrop.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31))
        until("reloaded") { viewModel.catalogs.value.map { it.id }.sorted() == listOf("tt1", "tt3") }
        screen.dispose()
    }

    @Test
    fun staysHiddenWhileAmbientModeIsOff() {
        // With one minute to wait and two minutes elapsed, the badge would show if enabled, so
        // staying hidden is due only to the flag.
        settings(false, 1)
        until("settings read") { viewModel.settings.value.timeoutMinutes == 1 }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        val screen = Recomposer.compose { _, _ -> Badge.AmbientBadge(tracker, true, {}, viewModel) }
        // A fixed five looper rounds rather than until, since the expected outcome is that nothing
        // changes.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(tracker.visible.value)
        screen.dispose()
    }

    @Test
    fun slidesStayCachedUntilAForcedRefreshAndAFailingAddonGivesNone() = storeCall {
        val loader = viewModel.ambientLoader
        // "films:movie:other" names no catalog in the manifest, so only Top is returned.
        val catalogs = loader.catalogs(setOf("films:movie:top", "films:movie:other"))
        assertEquals(listOf("Top"), catalogs.map { it.title })
        assertEquals(listOf("tt1"), loader.load(catalogs, forceRefresh = false).map { it.id })
        server.addCatalogItem("movie", "top", """{"id":"tt3","type":"movie","name":"New","background":"http://127.0.0.1/b3.jpg"}""")
        // Without forceRefresh the cached result comes back, so the newly added tt3 is not seen
        // until the forced load.
        assertEquals(listOf("tt1"), loader.load(catalogs, forceRefresh = false).map { it.id })
        assertEquals(listOf("tt1", "tt3"), loader.load(catalogs, forceRefresh = true).map { it.id })
        // With the server closed, the forced load fails and the loader returns an empty list
        // instead of throwing.
        server.close()
        assertEquals(emptyList<String>(), loader.load(catalogs, forceRefresh = true))
    }

    @Test
    fun theDismissingKeyIsSwallowedUntilItsKeyUpAndOtherKeysPass() {
        // Sets the badge visible directly, without composing it.
        tracker._visible.value = true
        assertTrue(tracker.handleKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(tracker.visible.value)
        // The last argument is a repeat count of 1; a repeat of the dismissing key is still
        // swallowed, as is its first key up. After that key up, a further back key up and any
        // other key pass through unhandled.
        assertTrue(tracker.handleKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)))
        assertTrue(tracker.handleKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertFalse(tracker.handleKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertFalse(tracker.handleKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)))
    }
}
