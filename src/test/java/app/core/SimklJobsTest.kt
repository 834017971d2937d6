/*
 * Tests run the Simkl auth repository, loader and sync service against a loopback server, whose
 * base URL goes into the simkl.api.url system property before any of them is built. The first test
 * signs in with a PIN, then waits for the sync service's state to turn true. It then marks a movie
 * watched and unwatched, and sends pause and stop scrobbles for it. The second test checks that
 * calls fail before sign-in and that polling an unknown PIN gives false.
 */
package app.core

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import trackers.SimklServer

/** Simkl jobs against the loopback Simkl replacement, which the simkl.api.url setting points at. */
class SimklJobsTest {
    private val server = SimklServer()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the property is
     * set before auth, library and service below are constructed.
     */
    init {
        System.setProperty("simkl.api.url", server.baseUrl())
    }

    @After
    fun close() {
        server.close()
        // Clearing the property keeps this server's URL from reaching later tests in the same JVM.
        System.clearProperty("simkl.api.url")
    }

    private val auth = SimklAuthRepository(OkHttpClient(), SimklApiConfiguration(clientId = "client-id", appVersion = "1"))
    private val library = SimklLoader(auth)
    private val service = SimklSyncService(auth, library)

    private fun obj(text: String) = Json.parseToJsonElement(text).jsonObject

    @Test
    fun connectWithPinThenSyncWatchedState() = runBlocking {
        val pin = auth.startPin()
        assertEquals(ConnectionResult.AWAITING_APPROVAL, auth.authStateFlow.value.connectionStatus())
        // Polling gives false until the server has approved the PIN's user code.
        assertFalse(auth.pollPin())
        server.approve(pin.userCode)
        assertTrue(auth.pollPin())
        // The cast exposes the state as a StateFlow, and first { it } suspends until it turns
        // true; the timeout fails the test instead of letting it hang.
        withTimeout(30_000) { (service.getState() as kotlinx.coroutines.flow.StateFlow<Boolean>).first { it } }
        auth.fetchUserInfo()
        assertEquals("simkl-user", auth.authStateFlow.value.username)

        val heat = SimklMedia(title = "Heat", year = 1995, ids = obj("""{"imdb":"tt0113277"}"""))
        library.setWatched(listOf(heat), emptyList(), true)
        assertEquals(heat, library.watchedItems("movies").single())
        val activities = library.activities()
        // Only the movies activity records a completion, and the shows activity stays null.
        assertTrue(activities.forType(SimklMediaType.MOVIES).completed != null && activities.forType(SimklMediaType.SHOWS).completed == null)
        // The title is dropped here, yet the movie still leaves the watched list, so removal
        // matches on its ids.
        library.setWatched(listOf(heat.copy(title = null)), emptyList(), false)
        assertTrue(library.watchedItems("movies").isEmpty())

        val movie = obj("""{"movie":{"title":"Heat","ids":{"imdb":"tt0113277"}}}""")
        // A pause at 42 keeps the scrobble active and stores 42 as the playback progress.
        assertEquals(SimklScrobbleOutcome.ACTIVE, library.scrobble("pause", movie, 42f).outcome)
        assertEquals(42f, library.playback().single()["progress"]!!.jsonPrimitive.content.toFloat())
        val done = library.scrobble("stop", movie, 95f)
        assertEquals(SimklScrobbleOutcome.COMPLETED to SimklMediaType.MOVIES, done.outcome to done.mediaType)
        assertEquals("Heat", library.watchedItems("movies").single().title)
    }

    @Test
    fun callsBeforeSignInAndUnknownPinsFail() = runBlocking {
        // The loader's failure is wrapped, and its cause is the SimklException.
        assertTrue(runCatching { library.watchedItems("movies") }.exceptionOrNull()?.cause is SimklException)
        assertFalse(auth.pollPin())
    }
}
