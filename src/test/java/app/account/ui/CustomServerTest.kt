package app.account.ui

import android.content.Intent
import android.os.Looper
import android.os.Process
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import app.auth.AuthManager
import app.di.ComponentRegistry
import app.design.tokens.ThemeProvider
import app.ui.content.SidebarContent
import app.ui3.ContextView
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.ServerConfigStore
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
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
    private var composition = accountRoute()

    private fun accountRoute(navController: ContextView = ContextView(controller.get())) = Recomposer.compose { composer, _ ->
        CompositionLocalProvider(LocalContext provides controller.get()) {
            ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                SidebarContent(navController, "auth_qr_sign_in", true).invoke(composer, 0)
            }
        }
    }

    @After
    fun close() {
        composition.dispose()
        controller.destroy()
        official.close()
        custom.close()
        System.clearProperty("sync.api.url")
    }

    private fun until(what: String, condition: (List<String>) -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(composition.texts)) return
            Thread.sleep(10)
        }
        throw AssertionError("$what; screen shows ${composition.texts}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun verify(address: String) {
        (composition.composer.handlers.filter { it[0] == "text field" }.last()[1] as (String) -> Unit)(address)
        shadowOf(Looper.getMainLooper()).idle()
        press("Action apply")
    }

    @Suppress("UNCHECKED_CAST")
    private fun press(label: String) = (composition.composer.handlers.last { it[0] == label }[1] as () -> Unit)()

    private fun restarted(): Boolean {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return intent.component?.className == MainActivity::class.java.name &&
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && ShadowProcess.wasKilled(Process.myPid())
    }

    @Test
    fun anotherServerIsVerifiedAppliedAfterARestartAndLeftForTheOfficialOne() {
        until("the server settings") { official.baseUrl() in it }
        verify(official.baseUrl() + "/none")
        until("the server's HTTP error") { "Custom server error http: 404" in it }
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
        composition.dispose()
        controller.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        composition = accountRoute()
        // The server in use, and its address without the discovery path in the field (LazyProvider kind 6).
        until("the custom server in use") { it.count { text -> text == custom.baseUrl() } == 2 }
        press("Official server")
        until("the restart") { "Custom server restart failed" in it }
        assertTrue(restarted())
        assertEquals(official.baseUrl(), (graph.serverConfigStoreProvider.get() as ServerConfigStore).active().backendUrl)
    }
}
