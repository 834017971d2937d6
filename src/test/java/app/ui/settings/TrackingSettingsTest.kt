package app.ui.settings

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import androidx.compose.runtime.currentComposer
import app.design.tokens.ThemeProvider
import app.ui.content.SidebarContent
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import app.ui3.ContextView
import com.sysalin.tv.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import trackers.TraktServer

@RunWith(RobolectricTestRunner::class)
class TrackingSettingsTest {
    private val server = TraktServer()

    init {
        System.setProperty("trakt.api.url", server.baseUrl())
    }

    @After
    fun close() {
        server.close()
        System.clearProperty("trakt.api.url")
    }

    @Test
    fun theSettingsRouteConnectsTraktWithADeviceCode() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val nav = ContextView(activity)
        // The start's navigation host at the settings route, in place of the activity's content.
        activity.setContent {
            ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                SidebarContent(nav, "settings", true).invoke(currentComposer, 0)
            }
        }
        fun until(what: String, condition: () -> Boolean) {
            repeat(500) {
                // The sign-in polls the service on the main looper's clock.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("$what; screen shows ${activity.shownTexts()}")
        }
        fun click(label: String) {
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()
        }
        until("sections") { "Tracking accounts title" in activity.shownTexts() }
        click("Tracking accounts title")
        until("tracking accounts") { "Trakt name" in activity.shownTexts() }
        // Opening Trakt asks the service for a device code and shows it with the address to enter it at.
        click("Trakt name")
        until("device code") { "Trakt awaiting instruction" in activity.shownTexts() }
        val code = activity.shownTexts()[activity.shownTexts().indexOf("Trakt awaiting instruction") + 1]
        server.approve(code)
        until("connected") { "Auth qr connected" in activity.shownTexts() }
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
