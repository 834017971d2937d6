package app.account.ui

import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import com.sysalin.tv.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syncserver.SyncBackendServer

/** The started app's settings: signed out, the account section's notes and sign-in, which opens the account route (AuthScreenKt). */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountTest {
    private val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun close() {
        backend.close()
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
    private fun click(label: String) = (activity.shownHandlers().last { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()

    @Test
    fun theAccountSectionsSignInOpensTheAccountRoute() {
        // Back at home opens the sidebar, whose Settings item shows the settings.
        activity.onBackPressed()
        until("the sidebar") { "Settings" in it }
        click("Settings")
        until("the settings' sections") { "Settings account" in it }
        click("Settings account")
        // Signed out, the section lists the first commit's items (app.ui.ScreenLambda kind 25): the info and the sync note (one note card), the sign-in.
        until("the account section") { it.count { t -> t == "Account sync restart note" } == 2 && activity.shownHandlers().any { h -> h[0] == "Sign In" } }
        click("Sign In")
        until("the account route's TV code") { texts -> texts.any { it.startsWith("Auth qr manual instruction: ") } }
    }
}
