package app.account.ui

import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.ServerConfigStore
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syncserver.SyncBackendServer

/**
 * The account route of the started app (AuthScreenKt), against the sync backend's replacement: a TV
 * code on a server that offers TV sign-in (the official one), the email form on one that does not.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    private val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity by lazy { controller.get() }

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
        backend.close()
        System.clearProperty("sync.api.url")
    }

    private fun until(what: String, condition: (List<String>) -> Boolean) {
        repeat(3000) {
            // The main looper's clock moves on, so that the TV code's polls (every 2 s) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition(activity.shownTexts())) return
            Thread.sleep(10)
        }
        throw AssertionError("$what; screen shows ${activity.shownTexts()}")
    }

    // A button is pressed once it takes clicks (the primary one not while the sign-in is still loading).
    @Suppress("UNCHECKED_CAST")
    private fun press(label: String) {
        until("$label takes clicks") { activity.shownHandlers().any { h -> h[0] == label } }
        (activity.shownHandlers().last { it[0] == label }[1] as () -> Unit)()
    }

    @Suppress("UNCHECKED_CAST")
    private fun signIn(email: String, password: String) {
        val fields = activity.shownHandlers().filter { it[0] == "text field" }
        (fields[0][1] as (String) -> Unit)(email)
        (fields[1][1] as (String) -> Unit)(password)
        shadowOf(Looper.getMainLooper()).idle()
        press("Sign In")
    }

    @Test
    fun aWrongPasswordShowsTheErrorTheRightOneShowsTheAccountAndSignOutEndsIt() {
        ServerConfigStore(RuntimeEnvironment.getApplication()).save(
            ServerConfiguration(backend.baseUrl(), backend.baseUrl() + "/.well-known/sysalin", ServerCapabilities(true, false)))
        backend.addAccount("me@example.com", "secret")
        openAccountRoute()
        until("the sign-in form") { "Auth email instruction" in it }
        signIn("me@example.com", "wrong")
        until("the backend's error") { "Invalid login credentials" in it }
        signIn("me@example.com", "secret")
        until("the account's email and totals") { "me@example.com" in it && "Account stat addons" in it && "Auth qr synced data" in it }
        press("Sign Out")
        until("the confirm dialog") { "Account sign out" in it && "Action cancel" in it }
        press("Account sign out")
        until("the sign-in form again") { "Auth email instruction" in it && "me@example.com" !in it }
    }

    @Test
    fun aTvCodeApprovedOnThePhoneSignsInAndAfterSignOutANewCodeIsPolled() {
        backend.addAccount("tv@example.com", "pw")
        fun shownCode(): String {
            until("the code") { texts -> texts.any { it.startsWith("Auth qr manual instruction: ") } }
            val texts = activity.shownTexts()
            return texts[texts.indexOfFirst { it.startsWith("Auth qr manual instruction: ") } + 1]
        }
        openAccountRoute()
        val code = shownCode()
        // The terms link under the code opens the policy page (ActionFactory kind 1).
        (activity.shownHandlers().first { it[1] is app.serial.OpenUrlAction }[1] as () -> Unit)()
        assertEquals("https://media-app.example/privacy-policy", shadowOf(controller.get()).nextStartedActivity.dataString)
        // A television with no app for web links: the link does nothing rather than crash.
        shadowOf(controller.get().application).checkActivities(true)
        (activity.shownHandlers().first { it[1] is app.serial.OpenUrlAction }[1] as () -> Unit)()
        shadowOf(controller.get().application).checkActivities(false)
        check(backend.approveTvLogin(code, "tv@example.com"))
        until("the signed-in account") { "tv@example.com" in it && "Account stat addons" in it }
        press("Sign Out")
        until("the confirm dialog") { "Account sign out" in it }
        press("Account sign out")
        until("a new code") { code !in it && "tv@example.com" !in it && it.any { t -> t.startsWith("Auth qr manual instruction: ") } }
        check(backend.approveTvLogin(shownCode(), "tv@example.com"))
        until("signed in again") { "tv@example.com" in it }
    }
}
