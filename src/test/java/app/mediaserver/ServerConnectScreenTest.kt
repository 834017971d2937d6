package app.mediaserver

import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import mediabrowser.replacement.LoopbackMediaServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Connecting a server from the start's settings route (content discovery's media servers): a wrong password is refused, the right one kept, and its page (app.home.ScreenLambda kind 4) turns a library off and the watch-state import on, refreshes the libraries, signs in again and removes the server. */
@RunWith(RobolectricTestRunner::class)
class ServerConnectScreenTest {
    @Test
    fun theSettingsServerFormRefusesAWrongPasswordAndKeepsTheConnection() = LoopbackMediaServer().use { server ->
        server.addUser("alice", "secret")
        server.addLibrary("Films", "movies")
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        fun until(what: String, condition: () -> Boolean) {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("$what; screen shows ${activity.shownTexts()}")
        }
        @Suppress("UNCHECKED_CAST")
        fun click(label: String) = (activity.shownHandlers().first { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()
        @Suppress("UNCHECKED_CAST")
        fun type(vararg values: String) = activity.shownHandlers().filter { it[0] == "text field" }.zip(values) { h, v -> (h[1] as (String) -> Unit)(v) }

        // Back at the start's home opens the sidebar, whose Settings item shows the settings.
        activity.onBackPressed()
        until("the sidebar") { "Settings" in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Settings" }[1] as () -> Unit)()
        until("sections") { "Settings content discovery" in activity.shownTexts() }
        click("Settings content discovery")
        until("content discovery") { "Settings media servers" in activity.shownTexts() }
        click("Settings media servers")
        // Each server kind's row (app.ui.ActionBar kind 3) tells what it adds.
        until("server kinds") { "Servers add description: Jellyfin" in activity.shownTexts() }
        // The page's title, then the list's headings and, with no server yet, its note (the first commit's SettingsComposableLambdas 18 to 20).
        assertEquals(listOf("Settings media servers", "Servers section connected", "Servers empty", "Servers section add"),
            activity.shownTexts().dropWhile { it != "Settings media servers" }.take(4))
        click("Jellyfin")
        until("form") { "Servers password" in activity.shownTexts() }
        type(server.address, "alice", "wrong")
        shadowOf(Looper.getMainLooper()).idle()
        click("Servers connect")
        until("refused") { "Servers error auth" in activity.shownTexts() }
        type(server.address, "alice", "secret")
        shadowOf(Looper.getMainLooper()).idle()
        click("Servers connect")
        until("connected") { "Jellyfin · alice" in activity.shownTexts() }
        val repository = graph.libraryRepositoryProvider.get() as LibraryRepository
        assertEquals(listOf("alice"), repository.connections().map { it.userName })
        // Its row (app.ui.CollectionContentLambda kind 3) tells the server's kind and user; it opens the server's page, which turns its library off.
        until("its row, no note") { "Jellyfin · alice" in activity.shownTexts() && "Servers empty" !in activity.shownTexts() }
        click("Loopback Jellyfin")
        until("server page") { "Films" in activity.shownTexts() }
        click("Films")
        until("library off") { repository.connections().single().libraries.single().selected.not() }
        click("Servers import watch state")
        until("watch state imported") { repository.connections().single().importWatchState }
        // Turned off, the server's libraries can no longer be switched.
        click("Servers enabled")
        until("libraries locked") { activity.shownHandlers().none { (it[0] as String?)?.startsWith("Films") == true } }
        // The page's refresh reads the server's libraries again (a new one comes selected); its remove, once confirmed, forgets the connection.
        server.addLibrary("Shows", "tvshows")
        click("Servers refresh libraries")
        until("libraries refreshed") { repository.connections().single().libraries.size == 2 }
        // The library turned off stays off; the new one comes selected (app.ui.DispatchLambda kind 19).
        assertEquals(listOf(false, true), repository.connections().single().libraries.map { it.selected })
        // Once the server has ended the connection's sign-in, the refresh is refused and a toast says why (ContextActionHandler).
        kotlinx.coroutines.runBlocking {
            val connection = repository.connections().single()
            TimedTask(1, repository, connection, repository.withConnection(connection.id) { _, session -> session }).run()
        }
        click("Servers refresh libraries")
        until("refused") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Servers failure auth" }
        // Its sign-in (CallbackInvoker kind 16's EditState) opens the sign-in form at the server's address and user; signed in again, the refresh works.
        click("Servers sign in")
        until("sign-in form") { activity.shownTexts().let { it.getOrNull(it.indexOf("Servers address") + 1) == server.address && "alice" in it.drop(it.indexOf("Servers username")) } }
        type(server.address, "alice", "secret")
        shadowOf(Looper.getMainLooper()).idle()
        click("Servers connect")
        until("signed in again") { "Servers password" !in activity.shownTexts() }
        server.addLibrary("Docs", "movies")
        click("Servers refresh libraries")
        until("refreshed") { repository.connections().single().libraries.size == 3 }
        click("Servers remove")
        val removes = { activity.shownHandlers().filter { (it[0] as String?)?.startsWith("Servers remove") == true } }
        until("confirmation") { removes().size == 2 }
        @Suppress("UNCHECKED_CAST")
        (removes().last()[1] as () -> Unit)()
        until("removed") { repository.connections().isEmpty() }
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
