/*
 * Runs PrivaViaRatingsClient.fetchRatings against a loopback PrivaViaServer that accepts only
 * key-1. JUnit builds a new instance for each test, so each test gets its own server, property and
 * client. The property is set when the instance is built and cleared in close.
 */
package app.privavia

import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import trackers.PrivaViaServer

/** PrivaVia ratings against the loopback replacement, which the privavia.api.url setting points at. */
class PrivaViaRatingsTest {
    private val server = PrivaViaServer("key-1")

    init {
        // Kotlin runs initializers in declaration order, so the property is set before the client
        // field below is built.
        System.setProperty("privavia.api.url", server.baseUrl())
    }

    @After
    fun close() {
        server.close()
        System.clearProperty("privavia.api.url")
    }

    private val client = PrivaViaRatingsClient(OkHttpClient())
    private val settings = PrivaViaSettings(enabled = true, apiKey = "key-1")

    @Test
    fun ratingsShowForATitleAndOnlyShownSources() = runBlocking {
        server.addRating("tt0113277", """{"source":"imdb","value":8.3}""")
        server.addRating("tt0113277", """{"source":"tmdb","value":7.9}""")
        val result = client.fetchRatings("tt0113277", settings)!!
        assertEquals("tt0113277", result.id)
        assertEquals(8.3, result.ratings.imdb!!, 0.0)
        assertEquals(7.9, result.ratings.tmdb!!, 0.0)
        // The server still holds the tmdb rating, but with showTmdb off the result leaves it null.
        assertNull(client.fetchRatings("tt0113277", settings.copy(showTmdb = false))!!.ratings.tmdb)
    }

    @Test
    fun offUnknownOrWrongKey() = runBlocking {
        assertNull(client.fetchRatings("tt1", settings.copy(enabled = false)))
        // An id the server has no ratings for yields null rather than an error.
        assertNull(client.fetchRatings("tt1", settings))
        // A wrong key makes the call throw, unlike the null results above.
        assertTrue(runCatching { client.fetchRatings("tt1", settings.copy(apiKey = "bad")) }.isFailure)
    }
}
