package app.account.ui

import android.content.Intent
import android.os.Looper
import android.os.Process
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.auth.AuthManager
import app.di.ComponentRegistry
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.ServerConfigStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import syncserver.SyncBackendServer
import testing.storeCall

/** The sync server settings on the started app's account route: verify another server, switch to it, and back. */
@RunWith(RobolectricTestRunner::class)
class CustomServerTest {
    private val official = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }
    private val custom = SyncBackendServer()
    private var controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity get() = controller.get()

    init { openAccountRoute() }

    /** Back at home opens the sidebar; its Settings item, the account section and its Sign In open the account route. */
    @Suppress("UNCHECKED_CAST")
    private fun openAccountRoute() {
        activity.onBackPressed()
        for (label in listOf("Settings", "Settings account", "Sign In")) {
            until(label) { activity.shownHandlers().any { h -> (h[0] as String?)?.startsWith(label) == true } }
            (activity.shownHandlers().last { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()
        }
    }

    @After
    fun close() {
        controller.destroy()
        official.close()
        custom.close()
        System.clearProperty("sync.api.url")
    }

    private fun until(what: String, condition: (List<String>) -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(activity.shownTexts())) return
            Thread.sleep(10)
        }
        throw AssertionError("$what; screen shows ${activity.shownTexts()}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun verify(address: String) {
        (activity.shownHandlers().filter { it[0] == "text field" }.last()[1] as (String) -> Unit)(address)
        shadowOf(Looper.getMainLooper()).idle()
        press("Action apply")
    }

    @Suppress("UNCHECKED_CAST")
    private fun press(label: String) = (activity.shownHandlers().last { it[0] == label }[1] as () -> Unit)()

    /** The server options icon (the first commit's account ScreenLambda kind 6), the sign-in screen's last unlabelled button, opens the settings. */
    @Suppress("UNCHECKED_CAST")
    private fun openServerOptions() {
        until("the sign-in screen") { "Action cancel" in it }
        (activity.shownHandlers().last { it[0] == null }[1] as () -> Unit)()
    }

    private fun restarted(): Boolean {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return intent.component?.className == MainActivity::class.java.name &&
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && ShadowProcess.wasKilled(Process.myPid())
    }

    @Test
    fun anotherServerIsVerifiedAppliedAfterARestartAndLeftForTheOfficialOne() {
        openServerOptions()
        until("the server settings") { official.baseUrl() in it }
        verify(official.baseUrl() + "/none")
        until("the server's HTTP error") { "Custom server error http: 404" in it }
        // Cancel (the first commit's account ScreenLambda kind 7) empties the address.
        press("Action cancel")
        until("the emptied address") { official.baseUrl() + "/none" !in it }
        verify(official.baseUrl())
        until("that it is the official server") { "Custom server error official active" in it }
        verify(custom.baseUrl() + "/")
        until("the verified server") { "Custom server verified label" in it && custom.baseUrl() in it }
        press("Action save")
        until("the restart") { "Custom server restart failed" in it }
        assertTrue(restarted())

        // The restarted app's graph talks to the custom server: its account signs in there.
        custom.addAccount("me@example.com", "secret")
        val graph = ComponentRegistry(dc.a_2(RuntimeEnvironment.getApplication()))
        storeCall { (graph.authManagerProvider.get() as AuthManager).signInWithEmail("me@example.com", "secret").getOrThrow() }

        // After the restart, the settings show the custom server and go back to the official one.
        ShadowProcess.clearKilledProcesses()
        controller.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        openAccountRoute()
        openServerOptions()
        // The server in use, and its address without the discovery path in the field (LazyProvider kind 6).
        until("the custom server in use") { it.count { text -> text == custom.baseUrl() } == 2 }
        press("Official server")
        until("the restart") { "Custom server restart failed" in it }
        assertTrue(restarted())
        assertEquals(official.baseUrl(), (graph.serverConfigStoreProvider.get() as ServerConfigStore).active().backendUrl)
    }
}
