package app.privavia

import data.sync.MediaKind
import data.sync.ReferenceIds
import data.sync.StreamInfo
import data.sync.SyncMode
import data.sync.SyncResult2
import data.sync.WatchedItem2
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import trackers.PrivaViaServer

/** The PrivaVia account sync (TraktSyncClient pulls, PrivaViaSyncEngine pushes) against the loopback replacement. */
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
    fun droppedShowsAndSeasonsArePulledAndASeasonWithoutItsNumberFailsTheList() = runBlocking {
        server.add("dropped", """{"show":{"title":"Lost","ids":{"tmdb":4607}}}""")
        server.add("seasons/dropped", """{"show":{"ids":{"imdb":"tt0944947"}},"season":{"number":3}}""")
        assertEquals(listOf(PrivaViaDroppedRecord(PrivaViaIds(tmdb = 4607)), PrivaViaDroppedRecord(PrivaViaIds(imdb = "tt0944947"), 3)), sync.fetchDropped())
        server.add("seasons/dropped", """{"show":{"ids":{"tmdb":1}},"season":{"title":"S"}}""")
        assertEquals(true, runCatching { sync.fetchDropped() }.exceptionOrNull() is PrivaViaIncompleteResponseException)
    }

    @Test
    fun incompleteAnswersAndBadTokensThrow() = runBlocking {
        server.add("playback", """{"id":6,"type":"episode","progress":"150","paused_at":"2024-01-02T03:04:05Z","show":{"ids":{"tmdb":9}},"episode":{"season":1,"number":2}}""")
        assertEquals(true, runCatching { sync.fetchPlayback() }.exceptionOrNull() is PrivaViaIncompleteResponseException)
        val refused = runCatching { TraktSyncClient(ApiClient(OkHttpClient(), { "nope" }, server.baseUrl()), PrivaViaAuthScope(1)).fetchWatched() }
        assertEquals(401, (refused.exceptionOrNull() as PrivaViaRequestException).statusCode)
    }

    @Test
    fun watchedItemsGoToTheAccountInChunksAndInvalidateTheWatchedPull() = runBlocking {
        val repository = AddonRepository().apply { snapshot.value = PrivaViaSyncSnapshot(accountId = 1) }
        val items = (1..150).map { WatchedItem2(StreamInfo(ReferenceIds(tmdb = it.toLong()), MediaKind.MOVIE)) } + WatchedItem2(StreamInfo(ReferenceIds(imdb = "bad")))
        val result = PrivaViaSyncEngine(api, repository).syncChunks(PrivaViaAuthScope(1), items, false)
        assertEquals(SyncResult2(151, 1), result)
        assertEquals(150, sync.fetchWatched().size)
        assertEquals(setOf("watched"), repository.currentSnapshot()?.invalidatedBuckets)
        assertEquals(SyncMode.INVALIDATED, repository.mode.value)
    }
}
