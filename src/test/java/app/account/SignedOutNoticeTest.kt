/*
 * Checks the signed-out notice kept in the auth session data store against a started app. A stored
 * notice flag makes the start show the logged-out toast and is then set back to false. The second
 * test uses a local sync backend, whose URL goes into a system property that is cleared in
 * finally. A sign-in ended by the user's own sign-out leaves no notice for the next start, while
 * one that is still open when the app starts again shows it.
 */
package app.account

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.auth.AuthManager
import app.di.ComponentRegistry
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.data.local.AuthSessionDataStores
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syncserver.SyncBackendServer
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class SignedOutNoticeTest {
    @Test
    fun aSysalinSignedOutNoticeShowsAtTheStartAndIsCleared() {
        val app = RuntimeEnvironment.getApplication()
        // The keys come from AuthSessionDataStore, the store they are read from from
        // AuthSessionDataStores.
        val keys = AuthSessionDataStore(app)
        val store = AuthSessionDataStores.dataStore(app)
        // Set before the activity is built, so its start finds the notice pending.
        storeCall { store.edit { it[keys.sysalinNoticeKey] = true } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val text = activity.getString(R.string.auth_notice_sysalin_logged_out)
        // Idles, checks and sleeps 50 ms for up to 600 rounds, returning whether the condition
        // ever held; it does not throw, so an assertion or check follows each use.
        fun until(what: () -> Boolean) = (1..600).any { shadowOf(Looper.getMainLooper()).idle(); what() || run { Thread.sleep(50); false } }
        until { ShadowToast.getTextOfLatestToast() == text }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
        // Once shown, the notice is cleared.
        until { storeCall { store.data.first()[keys.sysalinNoticeKey] } == false }
        assertEquals(false, storeCall { store.data.first()[keys.sysalinNoticeKey] })
    }

    @Test
    fun aSessionThatEndsWithoutTheUsersSignOutLeavesTheNoticeForTheNextStart() {
        // Set before any component is built, so the auth code talks to the local backend.
        val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }
        try {
            backend.addAccount("me@example.com", "secret")
            val app = RuntimeEnvironment.getApplication()
            val keys = AuthSessionDataStore(app)
            val store = AuthSessionDataStores.dataStore(app)
            fun until(what: () -> Boolean) = (1..600).any { shadowOf(Looper.getMainLooper()).idle(); what() || run { Thread.sleep(50); false } }
            // An earlier run signs in, then the user signs out: the next start shows no notice.
            val earlier = ComponentRegistry(dc.a_2(app)).authManagerProvider.get() as AuthManager
            storeCall { earlier.signInWithEmail("me@example.com", "secret").getOrThrow() }
            earlier.signOut()
            // secondKey turning true is what marks this sign-out as the user's own.
            check(until { storeCall { store.data.first()[keys.secondKey] } == true }) { "the user's sign-out was not marked" }
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // The start sets firstKey to false once it has read the flags; waiting for it ensures
            // the start's check has run.
            check(until { storeCall { store.data.first()[keys.firstKey] } == false }) { "the start left the session flags" }
            // A sign-out by the user leaves nothing to show.
            assertNull(ShadowToast.getLatestToast())
            // Signed in again and not signed out: the next start finds the session lost and shows the notice.
            storeCall { earlier.signInWithEmail("me@example.com", "secret").getOrThrow() }
            // This start finds the session left open by the second sign-in and must show the
            // toast.
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val text = app.getString(R.string.auth_notice_sysalin_logged_out)
            until { ShadowToast.getTextOfLatestToast() == text }
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        } finally {
            // Runs even when an assertion fails, so a later test never reaches this backend or its
            // property.
            backend.close()
            System.clearProperty("sync.api.url")
        }
    }
}
