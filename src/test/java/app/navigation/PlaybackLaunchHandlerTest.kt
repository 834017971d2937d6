/*
 * Checks where launching from the player leads, on the started app's own navigation host. The
 * player() helper idles the main looper, then hands a fixed series episode's playback info to
 * PlaybackInfoHandler, which puts a player entry on top of the back stack. PlaybackLaunchHandler
 * is then built on that entry and invoked. One call asks for the next episode and lands on its
 * stream route in the player's place. The other goes to the title's detail route with its return
 * focus.
 */
package app.navigation

import androidx.activity.compose.shownHandlers
import android.os.Looper
import app.stream.ui.StreamPlaybackInfo
import app.ui.content.SidebarContent
import app.ui3.ContextView
import com.sysalin.tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackLaunchHandlerTest {
    /**
     * The activity is built, created, started and resumed before any test runs, so its navigation
     * host already shows home.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The last handler pair labelled "NavHost" holds the host as its second element; taking the
     * last one picks the host shown most recently.
     */
    private val nav = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView

    /** The main screen's navigation host, then a picked stream's player route. */
    private fun player(): m5.m_2 {
        // Idling first lets the start's pending navigation settle, so the player entry is pushed
        // on top of home and not overtaken by it.
        shadowOf(Looper.getMainLooper()).idle()
        val info = StreamPlaybackInfo(
            url = "http://s/e2.mkv", title = "Show", streamName = "1080p", headers = emptyMap(), sources = emptyList(),
            contentId = "tt1", contentType = "series", contentName = "Show", poster = null, backdrop = "http://img/b.jpg", logo = null,
            videoId = "tt1:1:2", season = 1, episode = 2, episodeTitle = null, addonName = "Films", addonLogo = null,
        )
        // The handler navigates for the info, so the current entry afterwards is the player route
        // that PlaybackLaunchHandler is handed.
        PlaybackInfoHandler(nav, false, false, true, 0).invoke(info)
        return nav.currentBackStackEntry!!
    }

    @Test
    fun theNextEpisodeOpensItsStreamsInThePlayersPlaceAndStreamSelectionOpensTheDetail() {
        // Video id "tt1:1:3" with season 1 and episode 3 stands for the episode after the one
        // playing (1x02).
        PlaybackLaunchHandler(player(), nav).invoke("tt1:1:3", 1, 3, false, false)
        val streams = nav.currentBackStackEntry!!
        // The stream route is compared through buildRoutePattern, because the entry reports its
        // route pattern and not the filled-in path.
        assertEquals(NavDestinations.buildRoutePattern("stream/"), streams.route)
        assertEquals(listOf("tt1:1:3", "1", "3"), listOf("videoId", "season", "episode").map { streams.arguments!!.getString(it) })
        // Only home and the stream route remain, so the player entry was popped rather than left
        // under the streams.
        assertEquals(listOf("home", NavDestinations.buildRoutePattern("stream/")), nav.currentBackStack.value.map { it.route })

        // A fresh player entry is pushed first, so this call starts from the player again and not
        // from the stream route.
        PlaybackLaunchHandler(player(), nav).invoke(null, 1, 4, false, true)
        val detail = nav.currentBackStackEntry!!
        assertEquals(SidebarContent.DETAIL_ROUTE, detail.route)
        // The item id and type come from the playback info's contentId and contentType. Season 1
        // and episode 4 are carried as the return focus, as strings.
        assertEquals(listOf("tt1", "series", "1", "4"),
            listOf("itemId", "itemType", "returnFocusSeason", "returnFocusEpisode").map { detail.arguments!!.getString(it) })
    }
}
