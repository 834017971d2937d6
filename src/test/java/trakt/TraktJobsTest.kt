/*
 * Drives the Trakt view model and API client against a loopback Trakt server. The trakt.api.url
 * system property points the app at it; it is set in init and cleared in @After. viewModel() wraps
 * a TraktApi and a secret in a LockableState, builds a CatalogRepository on that state and the
 * profile's auth store, and builds the TraktViewModel over both. await idles the main looper in
 * 100 ms steps until the view model's state passes a test. Each test takes a new profile id from a
 * shared counter, so its stores use files of their own.
 */
package trakt

import android.app.Application
import android.os.Looper
import app.data.CatalogRepository
import app.data.LockableState
import androidx.lifecycle.viewModelScope
import app.ui.settings.ConnectionPoller
import app.ui.settings.ConnectionState
import kotlinx.coroutines.launch
import app.ui.settings.ConnectionStatus
import app.ui.settings.TraktViewModel
import com.sysalin.tv.data.local.DelayPreference
import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.data.local.SettingsStoreFactory
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import profile.ProfileManager
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import trackers.TraktServer
import testing.storeCall

/** Trakt jobs against the loopback Trakt replacement, which the trakt.api.url setting points at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TraktJobsTest {
    private val server = TraktServer()
    private val context = RuntimeEnvironment.getApplication()
    private val factory = SettingsStoreFactory(context)
    // Each test its own profile stores: a store file left open by an earlier test cannot be opened twice.
    private val profileId = profileIds.incrementAndGet()
    /**
     * The auth store for this test's profile holds the access token that the scrobble step reads.
     */
    private val authStore = PlaybackPreference(factory, profileId)

    init {
        // Properties and init run in the order they are written, so server already exists here,
        // and the property is set before any view model makes a request.
        System.setProperty("trakt.api.url", server.baseUrl())
    }

    companion object {
        /**
         * The counter lives in the companion object because JUnit creates a new instance for each
         * test. The first id it hands out is 1.
         */
        val profileIds = java.util.concurrent.atomic.AtomicInteger()
    }

    @After
    fun close() {
        server.close()
        System.clearProperty("trakt.api.url")
    }

    /**
     * The secret is passed in so a test can use an empty one to check missing credentials.
     */
    private fun viewModel(secret: String): Pair<TraktViewModel, CatalogRepository> {
        val auth = LockableState(TraktApi(OkHttpClient(), "client-id"), secret)
        val progress = CatalogRepository(auth, authStore)
        return TraktViewModel(auth, authStore, progress, DelayPreference(factory, ProfileManager().also { it.setActiveProfile(profileId) }), context) to progress
    }

    /**
     * Runs up to 1500 rounds. Each round advances the looper clock by 100 ms so delayed polling
     * steps run, then sleeps 20 ms. If the state never matches, it throws with the last state
     * seen.
     */
    private fun TraktViewModel.await(test: (ConnectionStatus) -> Boolean): ConnectionStatus {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (test(state.value)) return state.value
            Thread.sleep(20)
        }
        throw AssertionError("state never came: " + state.value)
    }

    @Test
    fun connectWithDeviceCodeThenScrobbleAndReadWatchlist() {
        // Queues one playback item and one watchlist show for the server to return.
        server.add("playback", """{"id":7,"progress":42.0,"type":"movie","movie":{"title":"Heat","ids":{"trakt":1}}}""")
        server.add("watchlist/shows", """{"rank":1,"type":"show","show":{"title":"Dark","ids":{"trakt":2}}}""")
        val (vm, progress) = viewModel("secret")
        // connect asks for a device code. The state then waits for approval, holding a
        // verification URL on the loopback server and the user code to approve.
        vm.connect()
        val awaiting = vm.await { it.state == ConnectionState.AWAITING_APPROVAL }
        assertTrue(awaiting.verificationUrl!!.startsWith(server.baseUrl()))
        // Approving the code on the server lets the view model's polling finish the sign-in.
        server.approve(awaiting.userCode!!)
        vm.await { it.state == ConnectionState.CONNECTED }
        // Forces a refresh and waits until a sync time is recorded.
        vm.refresh(true)
        vm.await { it.lastSyncAt != null }
        // The refresh (and the sync job that connecting starts) loaded the watch progress.
        assertEquals("Heat", progress.playback.value.single()["movie"]!!.jsonObject["title"]!!.jsonPrimitive.content)

        // The token is read inside storeCall so the store read does not block the main thread.
        val token = "Bearer " + storeCall { authStore.accessToken.first() }
        val api = vm.authService.api
        runBlocking {
            val movie = buildJsonObject { putJsonObject("movie") { put("title", "Heat") }; put("progress", 90.0) }
            // Stopping a scrobble at 90 percent progress adds exactly one history item on the
            // server.
            assertEquals("scrobble", api.scrobble(token, "stop", movie)["action"]!!.jsonPrimitive.content)
            assertEquals(1, server.items("history").size)
            // Reads the watchlist shows sorted by rank, page 1, for "me".
            val watchlist = api.getUserWatchlist(token, "me", "shows", "rank", null, 1)
            assertEquals("Dark", watchlist.b!!.single().jsonObject["show"]!!.jsonObject["title"]!!.jsonPrimitive.content)
        }
    }

    @Test
    fun connectWithoutCredentialsOnlySetsAnError() {
        // The secret is empty. The state is checked right after connect with no looper idling, so
        // the call itself must end loading and set the error.
        val (vm, _) = viewModel("")
        vm.connect()
        assertFalse(vm.state.value.isLoading)
        assertFalse(vm.state.value.hasCredentials)
        assertNotNull(vm.state.value.errorMessage)
    }

    @Test
    fun cancellingASignInDropsTheCode() {
        val (vm, _) = viewModel("secret")
        vm.connect()
        vm.await { it.state == ConnectionState.AWAITING_APPROVAL }
        // After the sign-in job is cancelled, the poller launched in the view model's scope must
        // leave the state DISCONNECTED with no user code.
        vm.authJob?.cancel()
        vm.viewModelScope.launch(block = ConnectionPoller(vm, null, 3))
        val status = vm.await { it.state == ConnectionState.DISCONNECTED }
        assertEquals(null, status.userCode)
    }

    @Test
    fun callsWithoutATokenAreRefused() {
        // No token was ever issued for "nope", so the server refuses the call with 401, which
        // reaches the test as the code of a TraktApiException.
        val e = runCatching { runBlocking { TraktApi(OkHttpClient(), "client-id").getUserLists("Bearer nope", "me") } }.exceptionOrNull()
        assertEquals(401, (e as TraktApiException).code)
    }
}
