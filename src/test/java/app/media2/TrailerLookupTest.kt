/*
 * Runs TrailerRepository end to end against two loopback servers: a TmdbServer holding canned
 * video lists, and an HttpServer that answers YouTube page and player requests. Each video id that
 * reaches the player endpoint is appended to players. Tests assert on that list to show which
 * lookups got that far. The status field lets a test switch the fake YouTube server into returning
 * 429. After each test, stop closes both servers and clears their base-URL properties.
 */
package app.media2

import app.di.SingletonComponentImpl
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.SysalinApplication
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.storeCall
import tmdbserver.TmdbServer

@RunWith(RobolectricTestRunner::class)
class TrailerLookupTest {
    /**
     * Field initializers run top to bottom, so both base-URL properties are set before graph and
     * repository are created below.
     */
    private val tmdb = TmdbServer().also { System.setProperty("tmdb.baseUrl", it.baseUrl()) }
    private val players = mutableListOf<String>()
    /**
     * The HTTP status the fake YouTube server sends for every request, including the page request.
     */
    private var status = 200
    // YouTube's watch page and player API on loopback: each video id plays as "<id>.mp4"; its larger VP9 stream has no decoder here.
    private val youtube = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val request = exchange.requestBody.readBytes().decodeToString()
            // Player requests are told apart by path, and the id found in the posted JSON is
            // recorded before the reply is built. Because of that order, an id is recorded even
            // when the reply carries a 429.
            val body = if (exchange.requestURI.path == "/youtubei/v1/player") {
                val id = Regex("\"videoId\":\"([^\"]+)\"").find(request)!!.groupValues[1].also { players += it }
                """{"streamingData":{"adaptiveFormats":[{"mimeType":"video/mp4","height":1080,"url":"http://v/$id.mp4"},
                    {"mimeType":"video/webm; codecs=\"vp9\"","height":2160,"url":"http://v/$id.webm"},
                    {"mimeType":"audio/mp4","bitrate":128,"url":"http://a/$id.m4a"}]}}"""
            } else {
                """<script>ytcfg.set({"INNERTUBE_API_KEY":"key1","VISITOR_DATA":"visitor"})</script>"""
            }
            // The character count is used as the length; it equals the byte count because every
            // body here is ASCII.
            exchange.sendResponseHeaders(status, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }.also { System.setProperty("youtube.baseUrl", "http://127.0.0.1:${it.address.port}") }
    /**
     * The repository comes from the application's own singleton component rather than being built
     * by hand.
     */
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
    private val repository = graph.trailerRepositoryProvider.get() as TrailerRepository

    @After
    fun stop() {
        tmdb.close()
        youtube.stop(0)
        System.clearProperty("tmdb.baseUrl")
        System.clearProperty("youtube.baseUrl")
    }

    @Test
    fun aFilmsTrailerIsTheBestRankedTmdbVideoPlayedThroughYoutube() = storeCall {
        tmdb.put(
            "movie/5/videos",
            """{"results":[
                {"key":"teaserAAAAA","site":"YouTube","type":"Teaser","official":true,"iso_639_1":"en"},
                {"key":"clipBBBBBBB","site":"YouTube","type":"Clip","official":true,"iso_639_1":"en"},
                {"key":"vimeoCCCCCC","site":"Vimeo","type":"Trailer","official":true,"iso_639_1":"en"},
                {"key":"fanDDDDDDDD","site":"YouTube","type":"Trailer","official":false,"iso_639_1":"en"},
                {"key":"trailerEEEE","site":"YouTube","type":"Trailer","official":true,"iso_639_1":"en"}]}""",
        )
        val trailer = repository.findTrailer("Film", "2020", "5", "movie")
        // Official before not, then trailers before teasers; clips and other sites are no candidates.
        assertEquals(TrailerResult("http://v/trailerEEEE.mp4", "http://a/trailerEEEE.m4a", "trailerEEEE"), trailer)
        // This lookup returns null and never reaches the player endpoint, since players still
        // holds only one id afterwards.
        assertNull(repository.findTrailer("Film", null, "tt5", "movie"))
        assertEquals(listOf("trailerEEEE"), players)
    }

    @Test
    fun youtubesRateLimitStopsTheLookup() = storeCall {
        tmdb.put("tv/7/videos", """{"results":[{"key":"trailerEEEE","site":"YouTube","type":"Trailer"}]}""")
        // The config is fetched while status is still 200, so the later 429 lands on the player
        // request, which still records its id.
        repository.youtubeApiClient.config()
        status = 429
        assertNull(repository.findTrailer("Show", null, "7", "series"))
        assertTrue(repository.youtubeApiClient.rateLimiter.isRateLimited())
        status = 200
        // Even with status back at 200, the limiter stays set, so this lookup adds no second
        // player call.
        assertNull(repository.findTrailer("Show", null, "7", "series"))
        assertEquals(listOf("trailerEEEE"), players)
    }

    @Test
    fun aYoutubeLinksTrailerIsExtractedUnlessYoutubeRateLimits() = storeCall {
        val trailer = repository.resolveYoutubeTrailer("https://www.youtube.com/watch?v=trailerEEEE", "Film", null)
        assertEquals(TrailerResult("http://v/trailerEEEE.mp4", "http://a/trailerEEEE.m4a", "trailerEEEE"), trailer)
        // Setting retryAt to Long.MAX_VALUE keeps the limiter active for the rest of the test
        // without any 429 from the server.
        repository.youtubeApiClient.rateLimiter.retryAt = Long.MAX_VALUE
        // The youtu.be link is never sent to the player endpoint, as the final check of players
        // shows.
        assertNull(repository.fetchYoutubeTrailer("https://youtu.be/clipBBBBBBB", null, "720p", "Film", null))
        assertEquals(listOf("trailerEEEE"), players)
    }
}
