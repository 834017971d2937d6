/*
 * Sets up addon servers and stored watch progress, starts MainActivity, and follows home's
 * continue watching row through the classic, grid and modern layouts. It checks which cards show
 * and in what order, what a card's click does, and how its long-press options open details or
 * delete it. It also checks that a next-up card opens its episode's streams when an addon streams
 * them. A third test adds a Trakt server and signs in through the device code flow. It checks that
 * the account's paused and history items join the device's until sign-out. Each test fills the
 * stores before building the activity. It then waits on shown texts or the back stack by idling
 * the main looper in bounded loops.
 */
package app.home

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.navigation.NavDestinations
import app.ui3.ContextView
import org.junit.Assert.assertEquals
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class ContinueWatchingStartTest {
    @Test
    fun theStartedHomeContinuesAFilmInProgressAndTheNextEpisodeOfAShow() {
        // Takes the singleton graph from the running application, through which the stores below
        // are written.
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        // This addon declares catalog and meta but no stream resource, so the next episode found
        // below cannot be played.
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie","series"],"resources":["catalog","meta"],
            "catalogs":[{"type":"movie","id":"top","name":"Top"}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt2","type":"movie","name":"Other Film"}""")
            // The show has only episodes 1 and 2, so once episode 1 is done the next up is episode
            // 2, shown as "S1E2".
            server.putMeta("series", "sh1", """{"id":"sh1","type":"series","name":"Show","videos":[
               {"id":"sh1:1:1","season":1,"episode":1},{"id":"sh1:1:2","season":1,"episode":2,"title":"Two"}]}""")
            // The film sits at 40 000 of 100 000 ms, and the show's episode 1 at 99 000 of 100
            // 000; the film's lastWatched of 2 000 is the newer.
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
                (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(
                    WatchProgress("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, 40_000, 100_000, 2_000),
                    WatchProgress("sh1", "series", "Show", null, null, null, "sh1:1:1", 1, 1, null, 99_000, 100_000, 1_000),
                ))
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // Up to 3000 rounds of 10 ms looper time plus a 10 ms sleep, about a minute at most; a
            // miss throws with the texts home shows.
            fun until(shown: (List<String>) -> Boolean) {
                repeat(3000) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
                    if (shown(controller.get().shownTexts())) return
                    Thread.sleep(10)
                }
                throw AssertionError("home shows ${controller.get().shownTexts()}")
            }
            // The first commit's row (ContinueWatchingCardContent, ContinueWatchingItemContent): a card's title, then its episode.
            until { it.containsAll(listOf("Continue watching", "Film", "Show", "S1E2", "Top - Type movie", "Other Film")) }
            // No addon streams its episode: its card says it cannot be played (PlayItemHandler), and home stays.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().first { it[0] == "Show S1E2" }[1] as () -> Unit)()
            // Clicking the card shows this toast instead of navigating.
            assertEquals("Playback unavailable message", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The next episode once begun: the show is continued, its next up goes (in progress first).
            storeCall { (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(
                WatchProgress("sh1", "series", "Show", null, null, null, "sh1:1:2", 1, 2, null, 30_000, 100_000, 3_000))) }
            // With episode 2 begun at lastWatched 3 000, newer than the film's 2 000, the show
            // moves ahead of the film and its card keeps "S1E2".
            until { it.dropWhile { t -> t != "Continue watching" }.take(4) == listOf("Continue watching", "Show", "S1E2", "Film") }
            // A card's long press opens its options, whose Delete takes it off continue watching and whose details open its
            // detail (ItemCallbackAdapter kind 2 on the classic home, the row's more handler deleting; kind 1 on the grid).
            @Suppress("UNCHECKED_CAST")
            fun click(label: String, long: Boolean = false) = (controller.get().shownHandlers().first { (it[0] as String?)?.let { l -> l.startsWith(label) && l.endsWith("(long press)") == long } == true }[1] as () -> Unit)()
            // Long-press handlers have labels ending in "(long press)"; click matches a label by
            // its prefix and by whether it has that suffix.
            click("Show", long = true)
            until { it.containsAll(listOf("Open details", "Action delete")) }
            click("Open details")
            // The detail has replaced home: the row's header is gone and episode 2's line "1 · 2
            // Two" shows.
            until { "Continue watching" !in it && "1 · 2 Two" in it }
            // Back leaves the detail and home shows the row again.
            controller.get().onBackPressedDispatcher.onBackPressed()
            until { "Continue watching" in it }
            click("Film", long = true)
            until { "Action delete" in it }
            click("Action delete")
            // After deletion the film is gone, the show remains and the options have closed.
            until { "Film" !in it && "Show" in it && "Action delete" !in it }
            val layout = graph.layoutPreferenceDataStoreProvider.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
            // Writes the GRID home layout through SettingsWriter kind 23 on the layout store's
            // active store.
            storeCall { app.storage.PreferencesEditor.edit(layout.activeStore(), app.ui.SettingsWriter(23, layout, com.sysalin.tv.domain.model.HomeLayout.GRID)) }
            // The grid's row (RowItemContentInternal2) is the same first-commit row; its texts are the classic's.
            until { storeCall { layout.homeLayout.first() } == com.sysalin.tv.domain.model.HomeLayout.GRID }
            // About a second more of looper time and sleep so the grid composes before its
            // handlers are looked up.
            repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); Thread.sleep(10) }
            click("Show", long = true)
            until { it.containsAll(listOf("Open details", "Action delete")) }
            click("Action delete")
            // Deleting the show leaves the catalog's Other Film visible, so home is still shown.
            until { "Show" !in it && "Other Film" in it }
            // The activity is destroyed while the server is still open.
            controller.destroy()
        }
    }

    @Test
    fun aNextUpCardOpensTheStreamsOfItsEpisode() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        // Unlike the first test, this addon also declares a stream resource, so the next-up card
        // can open its episode's streams.
        AddonServer("""{"id":"shows","name":"Shows","version":"1","types":["movie","series"],"resources":["catalog","meta","stream"],
            "catalogs":[{"type":"movie","id":"top","name":"Top"}]}""").use { server ->
            server.putMeta("series", "sh1", """{"id":"sh1","type":"series","name":"Show","videos":[
               {"id":"sh1:1:1","season":1,"episode":1},{"id":"sh1:1:2","season":1,"episode":2,"title":"Two"},{"id":"sh1:1:3","season":1,"episode":3}]}""")
            // Home's content shows once a catalog has items (HomeScreen's isContentReady); the modern one once its hero has a backdrop.
            server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Film","background":"http://127.0.0.1/b.jpg"}""")
            // Only the show is stored, at 99 000 of 100 000 ms of episode 1, so episode 2 is its
            // next up.
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
                (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(
                    WatchProgress("sh1", "series", "Show", null, null, null, "sh1:1:1", 1, 1, null, 99_000, 100_000, 1_000)))
            }
            // The app's main screen in the host, with its navigation at hand.
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            // The last NavHost handler gives the navigation controller used to check routes below.
            val nav = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
            // The same bounded wait as in the first test but on any condition; the message starts
            // with what was awaited.
            fun until(what: String, condition: () -> Boolean) {
                repeat(3000) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
                    if (condition()) return
                    Thread.sleep(10)
                }
                throw AssertionError(what + activity.shownTexts())
            }
            // Waits for the next-up card's "S1E2" before looking up its handler.
            until("next up shows") { "S1E2" in activity.shownTexts() }
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == "Show S1E2" }[1] as () -> Unit)()
            // Its addon streams it: PlayItemHandler opens the episode's streams, whose Back goes home.
            until("the episode's streams open") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern("stream/") }
            val streams = nav.currentBackStackEntry!!.arguments!!
            // The streams route gets episode 2's video id, its number as "2", and
            // returnToHomeOnBack as "true".
            assertEquals(listOf("sh1:1:2", "2", "true"), listOf("videoId", "episode", "returnToHomeOnBack").map { streams.getString(it) })
            // On the modern layout the card plays its episode too.
            val layout = graph.layoutPreferenceDataStoreProvider.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
            // Switches the stored home layout to MODERN.
            storeCall { app.storage.PreferencesEditor.edit(layout.activeStore(), app.ui.SettingsWriter(23, layout, com.sysalin.tv.domain.model.HomeLayout.MODERN)) }
            // Pops the streams route so home is current again.
            nav.popBackStack()
            // Gets HomeViewModel from the home entry's store under ViewModelProvider's default key
            // for the class, so this is the instance home already uses rather than a new one.
            val home = androidx.lifecycle.ViewModelProvider(nav.getBackStackEntry("home").viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + HomeViewModel::class.java.name, HomeViewModel::class.java] as HomeViewModel
            // Waits for both the modern layout in the state and the "S1E2" text, since the text
            // alone could still come from the earlier layout.
            until("the modern home's next up") { home.uiState.value.homeLayout == com.sysalin.tv.domain.model.HomeLayout.MODERN && "S1E2" in activity.shownTexts() }
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == "Show S1E2" }[1] as () -> Unit)()
            // The modern home's card opens the same streams route.
            until("the episode's streams open from the modern home") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern("stream/") }
            controller.destroy()
        }
    }

    @Test
    fun whileTraktIsSignedInHomeContinuesItsPausedTitlesWithTheDevicesAndAfterSignOutOnlyTheDevices() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        trackers.TraktServer().use { trakt ->
            System.setProperty("trakt.api.url", trakt.baseUrl())
            AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],
                "catalogs":[{"type":"movie","id":"top","name":"Top"}]}""").use { server -> AddonServer("""{"id":"shows","name":"Shows","version":"1","types":["series"],"resources":["meta"]}""").use { shows ->
                server.addCatalogItem("movie", "top", """{"id":"tt2","type":"movie","name":"Other Film"}""")
                // A paused movie at 40% progress with imdb id tt5, named "Night Film".
                trakt.add("playback", """{"id":1,"type":"movie","progress":40.0,"paused_at":"2026-01-01T00:00:00Z","movie":{"title":"Night Film","ids":{"imdb":"tt5"}}}""")
                // An episode in the account's history (watched to its end through loadWatchProgress) brings the next one up.
                shows.putMeta("series", "tt7", """{"id":"tt7","type":"series","name":"Dark","videos":[{"id":"tt7:1:1","season":1,"episode":1},{"id":"tt7:1:2","season":1,"episode":2}]}""")
                // Season 1 episode 1 of tt7 is in the history, so with the shows addon's meta its
                // episode 2 ("S1E2") comes up next.
                trakt.add("history", """{"id":3,"watched_at":"2026-01-02T00:00:00Z","action":"watch","episode":{"season":1,"number":1},"show":{"title":"Dark","ids":{"imdb":"tt7"}}}""")
                val tokens = graph.playbackPreferenceProvider.get() as com.sysalin.tv.data.local.PlaybackPreference
                storeCall {
                    val api = graph.traktApiProvider.get() as trakt.TraktApi
                    // Requests a device code, has the server approve its user code, then polls for
                    // the token; the !! fails the test if no token comes back.
                    val code = api.requestDeviceCode().also { trakt.approve(it.userCode) }
                    tokens.saveToken(api.pollDeviceToken(code.deviceCode, "secret")!!.accessToken, null, 0L)
                    (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                    (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
                    (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(shows.manifestUrl())
                    (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(
                        WatchProgress("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, 40_000, 100_000, 2_000)))
                }
                val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
                fun until(shown: (List<String>) -> Boolean) {
                    repeat(3000) {
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
                        if (shown(controller.get().shownTexts())) return
                        Thread.sleep(10)
                    }
                    throw AssertionError("home shows ${controller.get().shownTexts()}")
                }
                // While signed in, Trakt's paused film, the device's film and the next episode
                // from the history all show together.
                until { it.containsAll(listOf("Continue watching", "Night Film", "Film", "S1E2")) }
                // Clearing the saved tokens signs out.
                storeCall { tokens.clear() }
                // The next up that the device saved stays (as a saved next-up row does at a start); the paused film goes.
                until { "Night Film" !in it && "Film" in it }
                controller.destroy()
            } }
            // Cleared only after both addon servers have closed, while the Trakt server is still
            // open.
            System.clearProperty("trakt.api.url")
        }
    }
}
