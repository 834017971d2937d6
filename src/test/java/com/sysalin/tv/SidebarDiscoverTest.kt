/*
 * Checks, in Robolectric, that Discover set to live in the sidebar is reached from there rather
 * than shown on the first screen. The test starts a local addon server with one movie catalog.
 * Inside storeCall it clears the saved addon URLs, installs that addon and stores the Discover
 * location, all before MainActivity is built, so the first screen already reads them. It then
 * polls the shown texts, presses Back to open the sidebar and runs the Discover entry's click
 * handler.
 */
package com.sysalin.tv

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import androidx.datastore.preferences.core.edit
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.local.DiscoverPreferenceKeys
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class SidebarDiscoverTest {
    @Test
    fun discoverKeptInTheSidebarIsOneOfItsSectionsAndBrowsesTheCatalogs() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],
            "catalogs":[{"type":"movie","id":"top","name":"Top"}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest"}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
                (graph.cardDepthStoreProvider.get() as CardDepthStore).activeStore().edit { it[DiscoverPreferenceKeys.DISCOVER_LOCATION] = "IN_SIDEBAR" }
            }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Polls up to 600 times, idling the main looper and sleeping 50 ms after each miss, so
            // about 30 seconds in all; on timeout the assertion message lists the texts shown at
            // that moment.
            fun until(what: () -> Boolean) = assertTrue(activity.shownTexts().toString(), (1..600).any { shadowOf(Looper.getMainLooper()).idle(); what() || run { Thread.sleep(50); false } })
            until { "Star Quest" in activity.shownTexts() }
            activity.onBackPressed()
            until { "Discover" in activity.shownTexts() }
            // Before the sidebar entry is clicked no catalog type shows, so Discover's type list
            // appears only through the sidebar.
            assertFalse("movie" in activity.shownTexts())
            // Each shown handler is a label followed by its callback; the last one labelled
            // Discover is taken and called with no arguments.
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().last { it[0] == "Discover" }[1] as () -> Unit)()
            // Discover's type, catalog and titles.
            until { activity.shownTexts().containsAll(listOf("movie", "Top", "Star Quest")) }
        }
    }
}
