/*
 * Drives the app's media-server code against an in-process loopback server that each test fills
 * with users, libraries and items. The app's dependency graph is built once per test, and the
 * repository, catalog and matcher are taken from it. Tests then sign in, browse, sync watched
 * state, play and match titles. They check both the app's results and what the server recorded:
 * devices, played flags and playback reports. Background work is awaited by polling under the
 * server's lock, and the server is closed after each test.
 */
package app.mediaserver

import android.app.Application
import app.di.ComponentRegistry
import app.hilt.ComponentSupplier
import app.library.ui.LibraryFlowTransform
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import mediabrowser.AuthorizedApiBase
import mediabrowser.ItemsResult
import mediabrowser.replacement.LoopbackMediaServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.storeCall

/** The media-server jobs against the loopback Jellyfin/Emby replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaServerJobsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server with this user,
     * these two libraries and one movie, created before the graph.
     */
    private val server = LoopbackMediaServer()
    private val userId = server.addUser("alice", "secret")
    private val movies = server.addLibrary("Movies", "movies")
    private val shows = server.addLibrary("Shows", "tvshows")
    private val movie = server.addItem(movies, "Night Train", "Movie", mapOf("Imdb" to "tt0000001"))

    /** The app's DI graph, as the start builds it; a new one reads what the last one stored. */
    private fun graph() = cc.g_2(ComponentSupplier(RuntimeEnvironment.getApplication(), 26)).b() as ComponentRegistry
    /**
     * The property is set before any provider below is fetched, so lookups through it reach the
     * loopback server's path; stop clears it so it does not leak into other tests.
     */
    private val graph = graph().also { System.setProperty("tmdb.baseUrl", server.address + "/tmdb") }
    private val repository = graph.libraryRepositoryProvider.get() as LibraryRepository
    private val catalog = graph.serverCatalogProvider.get() as ServerCatalog
    private val matcher = graph.serverMatcherProvider.get() as ServerMatcher

    /**
     * Polls every 20 ms for up to 30 s and then returns silently, so a timeout shows up as the
     * next assertion failing. The condition runs under the server's monitor, the same lock used
     * when reading its reports.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!synchronized(server) { condition() } && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("tmdb.baseUrl")
    }

    /**
     * Returns null when the block completes, or the failure carried by a ServerException; any
     * other exception propagates and fails the test.
     */
    private fun failureOf(block: suspend () -> Unit): ServerFailure? =
        try { runBlocking { block() }; null } catch (e: ServerException) { e.failure }

    @Test
    fun connectsWithPasswordAndRefusesAWrongOne() = storeCall {
        // A wrong password is refused before anything is stored, as the next line checks.
        assertEquals(ServerFailure.INVALID_CREDENTIALS, failureOf { repository.connect("jellyfin", server.address, "alice", "wrong") })
        assertTrue(repository.connections().isEmpty())
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        assertEquals(userId, connection.remoteUserId)
        // Kept across a new repository, as after a restart, which signs in as the same device.
        val restarted = graph().libraryRepositoryProvider.get() as LibraryRepository
        assertEquals(connection, restarted.findConnection(connection.id))
        restarted.connect("jellyfin", server.address, "alice", "secret")
        // Two sign-ins from two repositories still register exactly one distinct device on the
        // server.
        assertEquals(1, server.devices.distinct().size)
        // Signing out (as when the connection goes) ends its token on the server.
        val session = repository.withConnection(connection.id) { _, session -> session }
        // After this task runs, the same connection's next authorized call is refused with
        // INVALID_CREDENTIALS.
        TimedTask(1, repository, connection, session).run()
        assertEquals(ServerFailure.INVALID_CREDENTIALS, failureOf { repository.withConnection(connection.id) { api, s -> (api as AuthorizedApiBase).libraries(s) } })
    }

    @Test
    fun browsesLibrariesAndTheirItems() = storeCall {
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        // The server's collection types "movies" and "tvshows" map to MOVIE and SERIES, in server
        // order.
        assertEquals(listOf("Movies" to LibraryKind.MOVIE, "Shows" to LibraryKind.SERIES), connection.libraries.map { it.name to it.kind })
        server.addItem(shows, "Harbour", "Series")
        assertEquals(listOf("Movies", "Shows"), catalog.addons.first().single().catalogs.map { it.name })
        val row = catalog.fetchRow(connection.id, shows)
        assertEquals("Shows", row.catalogName)
        assertEquals(listOf("Harbour"), row.items.map { it.name })
        // Row items carry the server key built from connection id and item id, not the raw server
        // id.
        assertEquals(ServerItemRef(connection.id, movie).toServerKey(), catalog.fetchRow(connection.id, movies).items.single().id)
    }

    @Test
    fun aMarkTheServerRefusesComesBackAsFailed() = storeCall {
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        val syncer = WatchedSyncer(RuntimeEnvironment.getApplication(), repository, matcher, catalog)
        val gone = ServerWatchMark(ServerItemRef(connection.id, "gone").toServerKey(), "movie", null, null, null)
        // A thread-safe list, since the failure callback may run off the test thread.
        val failed = java.util.concurrent.CopyOnWriteArrayList<ServerWatchMark>()
        // The item id "gone" does not exist on the server, so the mark comes back through the
        // callback unchanged.
        syncer.syncPlayed(listOf(gone), true) { failed += it }
        await { failed.isNotEmpty() }
        assertEquals(listOf(gone), failed)
        // The user is told (SpeedTestLambda kind 0).
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.servers_watched_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun importsPlayedStateFromTheServerAsWatched() = storeCall {
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        // Import has to be turned on for the sync to copy played state into the watched
        // preferences.
        repository.updateConnection(connection.id) { it.copy(importWatchState = true) }
        val watched = graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences
        val sync = graph.watchStateSyncProvider.get() as WatchStateSync
        val key = ServerItemRef(connection.id, movie).toServerKey()
        val watchedIds = { runBlocking { watched.watchedItemsFlow(UserProfile.PRIMARY_PROFILE_ID).first().map { it.contentId } } }
        server.setPlayed(userId, movie, true)
        sync.startSync()
        // Polls until the primary profile's watched list holds exactly the item's server key;
        // unplaying on the server later empties it again.
        await { watchedIds() == listOf(key) }
        assertEquals(listOf(key), watchedIds())
        server.setPlayed(userId, movie, false)
        sync.startSync()
        await { watchedIds().isEmpty() }
        assertTrue(watchedIds().isEmpty())
    }

    @Test
    fun playsAnItemAndReportsProgress() = storeCall {
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        val manager = graph.serverPlaybackManagerProvider.get() as ServerPlaybackManager
        val target = ServerPlaybackTarget(ServerItemRef(connection.id, movie), null)
        val session = manager.start(ServerPlaybackRequest(target, ServerPlayerCapabilities(true), null, null))
        assertEquals(PlayMethod.DIRECT_PLAY, session.playMethod)
        // Direct play hands out the server's stream URL for the item itself.
        assertTrue(session.url.startsWith(server.address + "/Videos/" + movie + "/stream"))
        manager.sessions[session.playSessionId]!!.sendCommand(PlaybackCommand.PROGRESS, 42_000, false)
        await { "Progress" in server.reports.map { it.state } }
        // The server now lists it among the user's titles in progress.
        val inProgress = repository.withConnection(connection.id, LibraryFlowTransform.fetchPage) as ItemsResult
        assertEquals(listOf(movie), inProgress.items.map { it.id })
        manager.stop(session.playSessionId)
        // The 42,000 sent as progress is expected in the report as 420,000,000, a factor of
        // 10,000.
        val progress = LoopbackMediaServer.Report("Progress", movie, 420_000_000, false, session.playSessionId)
        // The first report is already a Stopped, so drop(1) makes the wait target the one sent by
        // stop.
        await { "Stopped" in server.reports.drop(1).map { it.state } }
        assertEquals(listOf("Stopped", "Progress", "Stopped"), synchronized(server) { server.reports.map { it.state } })
        assertEquals(progress, server.reports[1])
    }

    @Test
    fun aNewSessionUnderTheKeyOfTheLastOneIsKeptAndTheLastOneStopped() = storeCall {
        // With no play session ids from the server, sessions are tracked under the null key, so
        // the second start lands on the first one's key.
        server.givesPlaySessionIds = false
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        val manager = graph.serverPlaybackManagerProvider.get() as ServerPlaybackManager
        val request = ServerPlaybackRequest(ServerPlaybackTarget(ServerItemRef(connection.id, movie), null), ServerPlayerCapabilities(true), null, null)
        manager.start(request)
        val first = manager.sessions[null]!!
        val last = manager.start(request)
        assertNull(last.playSessionId)
        // The new session is the one tracked; the last one was stopped.
        assertEquals(listOf(last), manager.sessions.values.map { it.playback })
        // The replaced session's command channel is closed, which shows it was stopped.
        assertTrue(first.commands.trySend(ServerPlaybackEvent(PlaybackCommand.PROGRESS, 0, false)).isClosed)
    }

    @Test
    fun matchesCatalogTitlesToServerItemsByTheirIds() = storeCall {
        val series = server.addItem(shows, "Harbour", "Series", mapOf("Imdb" to "tt0000002"))
        val episode = server.addItem(series, "Arrival", "Episode", season = 1, episode = 2)
        // A movie with a different IMDb id, so a match must be by exact id and not by a similar
        // title.
        server.addItem(movies, "Other Train", "Movie", mapOf("Imdb" to "tt0000009"))
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        assertTrue(matcher.hasExternalIdLookup(connection, LibraryKind.MOVIE))
        val movieRequest = matcher.parseVideoId(null, null, "movie", "tt0000001")!!
        assertEquals(listOf(ServerItemRef(connection.id, movie)), matcher.findMatches(connection, movieRequest, false))
        // Its server copy is offered in the title's streams, under the server's name, as a stream that names the server item and source.
        val streams = ((graph.addonStreamRepositoryProvider.get() as app.streams.AddonStreamRepository).getStreams("movie", "tt0000001").last() as app.data.MetaLoaded<List<com.sysalin.tv.domain.model.AddonStreams>>).data.single()
        assertEquals(repository.labelOf(connection), streams.addonName)
        assertEquals(ServerPlaybackTarget(ServerItemRef(connection.id, movie), movie).targetKey, streams.streams.single().url)
        // The id "tt0000002:1:2" selects season 1, episode 2 of the series, which resolves to the
        // episode item; a bare series id parses to null.
        val episodeRequest = matcher.parseVideoId(null, null, "series", "tt0000002:1:2")!!
        assertEquals(listOf(ServerItemRef(connection.id, episode)), matcher.findMatches(connection, episodeRequest, false))
        assertNull(matcher.parseVideoId(null, null, "series", "tt0000002"))
    }

    @Test
    fun serverKeysKeepSeparatorsInItemIds() {
        val ref = ServerItemRef("c1", "a:b%3A")
        // Worked example: in "a:b%3A" the colon becomes %3A and the percent sign becomes %25,
        // giving "a%3Ab%253A" after the "srv1:c1:" prefix. This way item ids cannot break the
        // key's own separators.
        assertEquals("srv1:c1:a%3Ab%253A", ref.toServerKey())
        assertEquals(ref, ref.toServerKey().parseItemRef())
        // A string without the server-key prefix is not taken as an item reference.
        assertNull("tt0000001:1:2".parseItemRef())
    }

    @Test
    fun embyServesUnderItsBasePathAndRefusesAJellyfinServer() = storeCall {
        // Asking for Emby against the loopback Jellyfin server fails as UNSUPPORTED.
        assertEquals(ServerFailure.UNSUPPORTED, failureOf { repository.connect("emby", server.address, "alice", "secret") })
        // An Emby loopback serving under "/emby"; connecting through its address works, and use
        // closes it afterwards.
        LoopbackMediaServer("Emby Server", "4.8.0", "/emby").use { emby ->
            emby.addUser("bob", "pw")
            emby.addLibrary("Films", "movies")
            val connection = repository.connect("emby", emby.address, "bob", "pw")
            assertEquals(listOf("Films"), connection.libraries.map { it.name })
        }
    }
}
