package app.mediaserver

import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import app.design.tokens.ThemeProvider
import app.di.SingletonComponentImpl
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import mediabrowser.replacement.LoopbackMediaServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Connecting a server in settings' media servers (view model from the start's graph): a wrong password is refused, the right one kept. */
@RunWith(RobolectricTestRunner::class)
class ServerConnectScreenTest {
    @Test
    fun theSettingsServerFormRefusesAWrongPasswordAndKeepsTheConnection() = LoopbackMediaServer().use { server ->
        server.addUser("alice", "secret")
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = Recomposer.compose { composer, _ ->
            CompositionLocalProvider(LocalContext provides controller.get()) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    app.ui.settings.MediaServersSection()
                }
            }
        }
        fun until(what: String, condition: () -> Boolean) {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("$what; screen shows ${screen.texts}")
        }
        @Suppress("UNCHECKED_CAST")
        fun click(label: String) = (screen.composer.handlers.first { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()
        @Suppress("UNCHECKED_CAST")
        fun type(vararg values: String) = screen.composer.handlers.filter { it[0] == "text field" }.zip(values) { h, v -> (h[1] as (String) -> Unit)(v) }

        until("server kinds") { "Jellyfin" in screen.texts }
        click("Jellyfin")
        until("form") { "Servers password" in screen.texts }
        type(server.address, "alice", "wrong")
        shadowOf(Looper.getMainLooper()).idle()
        click("Servers connect")
        until("refused") { "Servers error auth" in screen.texts }
        type(server.address, "alice", "secret")
        shadowOf(Looper.getMainLooper()).idle()
        click("Servers connect")
        until("connected") { "Loopback (alice)" in screen.texts }
        assertEquals(listOf("alice"), (graph.libraryRepositoryProvider.get() as LibraryRepository).connections().map { it.userName })
        screen.dispose()
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
