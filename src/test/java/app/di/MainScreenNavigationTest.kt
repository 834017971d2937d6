/*
 * Builds MainActivity under Robolectric and drives its main screen through the handlers and texts
 * the activity exposes through shownHandlers and shownTexts. The NavHost's controller is taken as
 * nav and handed to the navigation actions. The tests check the back stack's routes and arguments,
 * the handover of the pending hero backdrop, the player's arguments, the sidebar opened by keys
 * and by a panel pick, and the rail's timed label. The main looper is idled after each action so
 * posted navigation and recomposition have run before anything is asserted.
 */
package app.di

import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import com.sysalin.tv.MainActivity
import app.backdrop.BackdropHolder
import app.navigation.NavDestinations
import app.navigation.NavigationAction
import app.navigation.PlaybackInfoHandler
import app.navigation.RouteNavAction
import app.navigation.SettingsRouteAction
import app.ui.content.SidebarContent
import app.ui3.ContextView
import app.stream.ui.StreamPlaybackInfo
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenNavigationTest {
    /**
     * Built and set up at construction; JUnit makes a new test instance per method, so each test
     * starts from a fresh activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /** The app's own navigation (its NavHost's controller), which the actions are handed. */
    private val nav get() = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView

    @Test
    fun sectionActionsChangeTheRouteShown() {
        // Routes of the whole back stack, oldest first.
        fun routes() = nav.currentBackStack.value.map { it.route }
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        // Screens read their stores on IO threads: wait until the text shows.
        fun shows(text: String) = (1..600).any { idle(); text in activity.shownTexts() || run { Thread.sleep(50); false } } || throw AssertionError("$text never shown: ${activity.shownTexts()}")
        idle()
        assertEquals(listOf("home"), routes())
        assertTrue(shows("Home catalog source"))
        // Pushes "settings" over home, which the stack check below confirms.
        m5.y_2.p(nav, "settings")
        idle()
        assertTrue(shows("Settings appearance"))
        // These two actions push "search" and then "addon_manager", giving the four-route stack
        // checked next.
        RouteNavAction(nav, 27).invoke()
        SettingsRouteAction(nav, 1).invoke()
        idle()
        assertEquals(listOf("home", "settings", "search", "addon_manager"), routes())
        // Back to home from settings leaves home alone on the stack, and home shows again.
        SettingsRouteAction(nav, 9).invoke()
        idle()
        assertEquals(listOf("home"), routes())
        assertTrue(shows("Home catalog source"))
    }

    @Test
    fun openingATitleTakesThePendingBackdropToItsDetail() {
        // The URL contains a space, so the check below shows it reaches the detail's arguments
        // unaltered.
        BackdropHolder.pendingHeroBackdropUrl = "http://img/b c.jpg"
        // This action takes the item id, its type and the addon's base URL, in that order.
        NavigationAction(nav, 4).invoke("tt1", "movie", "http://addon")
        shadowOf(Looper.getMainLooper()).idle()
        val entry = nav.currentBackStackEntry!!
        assertEquals(SidebarContent.DETAIL_ROUTE, entry.route)
        assertEquals(listOf("tt1", "movie", "http://addon", "http://img/b c.jpg"),
            listOf("itemId", "itemType", "addonBaseUrl", "heroBackdropUrl").map { entry.arguments!!.getString(it) })
        // The holder is emptied once the backdrop is taken, so a later title cannot pick up the
        // same image.
        assertEquals(null, BackdropHolder.pendingHeroBackdropUrl)
    }

    @Test
    fun aPickedStreamOpensThePlayerWithItsArguments() {
        val info = StreamPlaybackInfo(
            url = "http://s/v 1.mkv?x=1", title = "A/B", streamName = "1080p", headers = mapOf("Referer" to "http://r"),
            sources = listOf("http://s2"), contentId = "tt1", contentType = "movie", contentName = "A/B", poster = null,
            backdrop = null, logo = null, videoId = "tt1", season = null, episode = 2, episodeTitle = null,
            addonName = "Films", addonLogo = null,
        )
        // The route is the player's pattern, and its arguments carry the stream's fields as
        // strings.
        PlaybackInfoHandler(nav, false, false, true, 0).invoke(info)
        val entry = nav.currentBackStackEntry!!
        assertEquals(NavDestinations.buildRoutePattern(null), entry.route)
        val args = entry.arguments!!
        // Every argument reads back as a string: episode 2 becomes "2", the null season becomes
        // "", and the two flags read "true" and "false".
        assertEquals(listOf("http://s/v 1.mkv?x=1", "A/B", "2", "", "true", "false"),
            listOf("streamUrl", "title", "episode", "season", "startFromBeginning", "autoPlayNav").map { args.getString(it) })
        // Headers travel as a JSON object and sources as a JSON array, each stored as text.
        assertEquals("http://r", JSONObject(args.getString("headers")!!).getString("Referer"))
        assertEquals("http://s2", JSONArray(args.getString("sources")!!).getString(0))
    }

    @Test
    fun theStartSideKeyOpensTheSidebarOnceFocusCannotMove() {
        shadowOf(Looper.getMainLooper()).idle()
        // The sidebar starts closed, so its "Settings" label is not shown.
        assertEquals(false, "Settings" in activity.shownTexts())
        @Suppress("UNCHECKED_CAST")
        val previewKeys = activity.shownHandlers().last { it[0] == "onPreviewKeyEvent" }[1] as (p2.b_2) -> Boolean
        // A true result means the handler consumed the key.
        assertTrue(previewKeys(p2.b_2(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT))))
        shadowOf(Looper.getMainLooper()).idle()
        // All four labels show only while the panel is open.
        assertTrue(listOf("Search", "Library", "Collections", "Settings").all { it in activity.shownTexts() })
    }

    @Test
    fun anItemPickedInTheOpenSidebarOpensItsRouteAndClosesThePanel() {
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        // The panel's pick runs SimklCollector variant 6: it navigates, then closes the panel.
        fun pick(label: String) {
            @Suppress("UNCHECKED_CAST")
            val previewKeys = activity.shownHandlers().last { it[0] == "onPreviewKeyEvent" }[1] as (p2.b_2) -> Boolean
            // Opens the panel before each pick, since a pick closes it again.
            previewKeys(p2.b_2(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT)))
            main.idle()
            (activity.shownHandlers().last { it[0] == label }[1] as () -> Unit)()
            main.idle()
        }
        pick("Home")
        // Picking Home closes the panel, so its Collections item is no longer registered.
        assertEquals(false, activity.shownHandlers().any { it[0] == "Collections" })
        pick("Library")
        // The Library route is now shown; the message lists the texts if it is not.
        assertTrue(activity.shownTexts().toString(), "Library title" in activity.shownTexts())
    }

    @Test
    fun aLongPressOfMenuOpensTheSidebar() {
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val contentKeys = activity.shownHandlers().last { it[1] is SidebarKeyHandler }[1] as (p2.b_2) -> Boolean
        // The press carries repeat count 1 and FLAG_LONG_PRESS.
        val down = android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU, 1, 0, 0, 0, android.view.KeyEvent.FLAG_LONG_PRESS)
        assertTrue(contentKeys(p2.b_2(down)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listOf("Search", "Library", "Collections", "Settings").all { it in activity.shownTexts() })
    }

    @Test
    fun theRailShowsTheSectionsLabelForThreeSeconds() {
        // At 2.5 s the label still shows; after one more second, 3.5 s in all, it has gone, which
        // brackets the three-second period.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500))
        assertTrue("Home" in activity.shownTexts())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        assertEquals(false, "Home" in activity.shownTexts())
    }
}
