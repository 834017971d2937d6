package app.privavia

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import trackers.PrivaViaServer

/** The PrivaVia account sync (TraktSyncClient) against the loopback replacement. */
class PrivaViaSyncTest {
    private val server = PrivaViaServer("key-1")
    private val token = server.issueToken()
    private val api = ApiClient(OkHttpClient(), { token }, server.baseUrl())
    private val sync = TraktSyncClient(api, PrivaViaAuthScope(1))

    @After
    fun close() = server.close()

    @Test
    fun pullsActivitiesWatchedInPagesAndPlayback() = runBlocking {
        server.pageSize = 2
        for (i in 1..3) server.add("watched", """{"type":"movie","movie":{"title":"M$i","year":2000,"ids":{"tmdb":$i}}}""")
        server.add("playback", """{"id":5,"type":"episode","progress":"37.5","paused_at":"2024-01-02T03:04:05Z","show":{"title":"Dark","ids":{"tmdb":9}},"episode":{"season":1,"number":2,"title":"Lies"}}""")
        assertNotNull(sync.fetchLastActivities().activities["watched_at"])
        assertEquals(listOf("M1", "M2", "M3"), sync.fetchWatched().map { it.title })
        val paused = sync.fetchPlayback().single()
        assertEquals(PrivaViaItemType.EPISODE, paused.type)
        assertEquals(37.5f, paused.progress)
        assertEquals(2, paused.episode)
        assertEquals(9L, paused.media.ids.tmdb)
    }

    @Test
    fun incompleteAnswersAndBadTokensThrow() = runBlocking {
        server.add("playback", """{"id":6,"type":"episode","progress":"150","paused_at":"2024-01-02T03:04:05Z","show":{"ids":{"tmdb":9}},"episode":{"season":1,"number":2}}""")
        assertEquals(true, runCatching { sync.fetchPlayback() }.exceptionOrNull() is PrivaViaIncompleteResponseException)
        val refused = runCatching { TraktSyncClient(ApiClient(OkHttpClient(), { "nope" }, server.baseUrl()), PrivaViaAuthScope(1)).fetchWatched() }
        assertEquals(401, (refused.exceptionOrNull() as PrivaViaRequestException).statusCode)
    }
}
