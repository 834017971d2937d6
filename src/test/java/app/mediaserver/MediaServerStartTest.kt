package app.mediaserver

import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import androidx.lifecycle.ViewModelProvider
import app.di.SingletonComponentImpl
import app.home.HomeViewModel
import app.navigation.CatalogSeeAll
import app.navigation.NavDestinations
import app.navigation.NavigationAction
import app.ui3.ContextView
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import mediabrowser.replacement.LoopbackMediaServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeCall

/** A media server connected in the started app: its libraries on home and in the library, watched state both ways. */
@RunWith(RobolectricTestRunner::class)
class MediaServerStartTest {
    private val application = RuntimeEnvironment.getApplication() as SysalinApplication
    private val graph = application.b() as SingletonComponentImpl
    private val server = LoopbackMediaServer()
    private val userId = server.addUser("alice", "secret")
    private val movies = server.addLibrary("Movies", "movies")
    private val nightTrain = server.addItem(movies, "Night Train", "Movie")
    private val dayBoat = server.addItem(movies, "Day Boat", "Movie")
    // The app starts once the server is connected (connectAndOpenHome); its own navigation is its NavHost's controller.
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity by lazy { controller.get() }
    private val nav get() = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView

    @After
    fun stop() {
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
    }

    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    /** The server connected with its watch state imported; the app then starts at home. */
    private fun connectAndOpenHome(): ServerConnection {
        val repository = graph.libraryRepositoryProvider.get() as LibraryRepository
        val connection = storeCall { repository.connect("jellyfin", server.address, "alice", "secret") }
        repository.updateConnection(connection.id) { it.copy(importWatchState = true) }
        return connection
    }

    @Test
    fun showsTheLibrariesOnHomeAndInTheLibrary() {
        val connection = connectAndOpenHome()
        until("home shows the server's library row") { activity.shownTexts().containsAll(listOf("Movies - Type movie", "Night Train", "Day Boat")) }
        // The library opened as a collection: its own screen.
        NavigationAction(nav, 8).invoke(ServerItemRef(connection.id, movies).toServerKey(), "collection", null)
        val screen = listOf("Movies", application.getString(R.string.home_search), "Night Train", "Day Boat")
        until("the library's screen shows") { activity.shownTexts() == screen }
        assertEquals(screen, activity.shownTexts())
        // Its search button opens search (ReconcileContinuation 17 through the first commit's RouteNavAction 27).
        (activity.shownHandlers().last { it[0] == application.getString(R.string.home_search) }[1] as () -> Unit)()
        until("search opens") { nav.currentBackStackEntry?.destination?.route == "search" }
        nav.popBackStack()
        nav.popBackStack()
        m5.y_2.p(nav, "library")
        // The library's servers mode (its tab): each server library's shelf, after the mode tabs.
        val servers = application.getString(R.string.library_source_servers)
        until("the library's mode tabs show") { servers in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == servers }[1] as () -> Unit)()
        val shelf = { activity.shownTexts().let { it.drop(it.indexOf(application.getString(R.string.library_source_cloud)) + 1) } }
        until("the library shows the server's shelf") { "Day Boat" in shelf() }
        assertEquals(listOf("Movies", "Night Train", "Day Boat"), shelf().take(3))
    }

    @Test
    fun theLibrarysServersTabIsStillShownAfterATitlesDetailIsLeft() {
        storeCall { (graph.libraryRepositoryProvider.get() as LibraryRepository).connect("jellyfin", server.address, "alice", "secret") }
        @Suppress("UNCHECKED_CAST")
        val click = { label: String -> (activity.shownHandlers().last { it[0] == label }[1] as () -> Unit)() }
        // From the start: Back at home opens the sidebar, whose Library item opens the library; its Servers tab, a title's detail, Back.
        activity.onBackPressed()
        until("the sidebar") { "Library" in activity.shownTexts() }
        click("Library")
        val servers = application.getString(R.string.library_source_servers)
        until("the library's tabs") { servers in activity.shownTexts() }
        click(servers)
        until("the server's shelf") { "Day Boat" in activity.shownTexts() }
        click("Day Boat")
        val play = application.getString(R.string.episodes_play)
        until("the detail shows") { play in activity.shownTexts() }
        // The detail is the library's detail pane; its play opens the server's streams on the app's host, and Back from them
        // finds the library with the pane's detail again.
        click(play)
        until("the server's stream shows") { "Loopback" in activity.shownTexts() }
        activity.onBackPressed()
        until("the detail shows again") { play in activity.shownTexts() && servers.uppercase() in activity.shownTexts() }
        activity.onBackPressed()
        until("the library shows the Servers tab again") { servers.uppercase() in activity.shownTexts() && "Day Boat" in activity.shownTexts() }
    }

    @Test
    fun aServerRowsSeeAllOpensItsLibrary() {
        val connection = connectAndOpenHome()
        until("home shows the server's library row") { "Night Train" in activity.shownTexts() }
        // Home's "See all" on the server's row (HomeRouteContent): the route names the library by addon and catalog id.
        m5.y_2.p(nav, CatalogSeeAll.buildUrl(movies, ServerCatalog.sourceIdFor(connection.id), "movie", false))
        val screen = listOf("Movies", application.getString(R.string.home_search), "Night Train", "Day Boat")
        until("the library's screen shows") { activity.shownTexts() == screen }
        // A title opens its detail (NavigationAction kind 10); Back returns to the library's screen.
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Day Boat" }[1] as () -> Unit)()
        until("the detail shows") { application.getString(R.string.episodes_play) in activity.shownTexts() }
        activity.onBackPressedDispatcher.onBackPressed()
        until("the library's screen shows again") { activity.shownTexts() == screen }
    }

    @Test
    fun aLibrarysScreenLoadsItsNextPageNearItsEnd() {
        repeat(99) { server.addItem(movies, "Film $it", "Movie") }
        val connection = connectAndOpenHome()
        until("home shows the server's library row") { "Night Train" in activity.shownTexts() }
        NavigationAction(nav, 8).invoke(ServerItemRef(connection.id, movies).toServerKey(), "collection", null)
        // A page holds 100 titles; shown to its end, the 101st follows (HomeCoroutine.collectCatalogRow): name, search and 101.
        until("the library's next page shows") { activity.shownTexts().size == 103 }
    }

    @Test
    fun marksWatchedOnTheServerAndImportsWhatWasPlayedThere() {
        val connection = connectAndOpenHome()
        until("home shows the server's titles") { "Night Train" in activity.shownTexts() }
        val home = ViewModelProvider(nav.getBackStackEntry("home").viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + HomeViewModel::class.java.name, HomeViewModel::class.java] as HomeViewModel
        val night = home.uiState.value.catalogRows.single().items.first { it.name == "Night Train" }
        val watched = { id: String -> home.uiState.value.watchedStatus.keys.any { it.contains(ServerItemRef(connection.id, id).toServerKey()) } }
        home.toggleWatched(night, true)
        until("the server marks it played") { server.isPlayed(userId, nightTrain) && watched(nightTrain) }
        home.toggleWatched(night, true)
        until("and unplayed again") { !server.isPlayed(userId, nightTrain) }
        // Played on the server: the app's start sync marks it watched.
        server.setPlayed(userId, dayBoat, true)
        application.watchStateSync.startSync()
        until("home shows it watched") { watched(dayBoat) }
    }

    @Test
    fun anItemPlayedOnTheServerShowsWatchedOnceItsDetailOpens() {
        val connection = connectAndOpenHome()
        until("home shows the server's titles") { "Day Boat" in activity.shownTexts() }
        val home = ViewModelProvider(nav.getBackStackEntry("home").viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + HomeViewModel::class.java.name, HomeViewModel::class.java] as HomeViewModel
        // Played on the server after the start's sync: its detail's read imports it (MultiTaskLambda kind 9).
        server.setPlayed(userId, dayBoat, true)
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Day Boat" }[1] as () -> Unit)()
        until("home shows it watched") { home.uiState.value.watchedStatus.keys.any { it.contains(ServerItemRef(connection.id, dayBoat).toServerKey()) } }
    }

    @Test
    fun playsAServerItemOpenedFromHome() {
        val connection = connectAndOpenHome()
        @Suppress("UNCHECKED_CAST")
        val click = { label: String -> (activity.shownHandlers().last { it[0] == label }[1] as () -> Unit)() }
        until("home shows the server's titles") { "Night Train" in activity.shownTexts() }
        click("Night Train")
        // Its detail comes from the server; Play lists the server's copy of it.
        val play = application.getString(R.string.episodes_play)
        until("the detail shows") { play in activity.shownTexts() }
        click(play)
        until("the server's stream shows") { "Loopback" in activity.shownTexts() }
        // Its card names the server after the title.
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { (it[0] as String).startsWith("Night Train ") && !(it[0] as String).endsWith("(long press)") }[1] as () -> Unit)()
        until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
        assertEquals(ServerPlaybackTarget(ServerItemRef(connection.id, nightTrain), nightTrain).targetKey,
            nav.currentBackStackEntry!!.arguments!!.getString("streamUrl"))
    }
}
