package app.mediaserver

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.emby.EmbyApi
import io.sentry.internal.debugmeta.c_2
import jellyfin.api.JellyfinRequestFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mediabrowser.replacement.LoopbackMediaServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The media-server jobs against the loopback Jellyfin/Emby replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaServerJobsTest {
    private val http = OkHttpClient()
    private val server = LoopbackMediaServer()
    private val userId = server.addUser("alice", "secret")
    private val movies = server.addLibrary("Movies", "movies")
    private val shows = server.addLibrary("Shows", "tvshows")
    private val movie = server.addItem(movies, "Night Train", "Movie", mapOf("Imdb" to "tt0000001"))

    private fun repository() = LibraryRepository(
        RuntimeEnvironment.getApplication(),
        listOf(JellyfinRequestFactory(http, c_2(0)), EmbyApi(http, c_2(0))),
    )

    @After
    fun stop() = server.close()

    private fun failureOf(block: suspend () -> Unit): ServerFailure? =
        try { runBlocking { block() }; null } catch (e: ServerException) { e.failure }

    @Test
    fun connectsWithPasswordAndRefusesAWrongOne() = runBlocking {
        val repository = repository()
        assertEquals(ServerFailure.INVALID_CREDENTIALS, failureOf { repository.connect("jellyfin", server.address, "alice", "wrong") })
        assertTrue(repository.connections().isEmpty())
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        assertEquals(userId, connection.remoteUserId)
        // Kept across a new repository, as after a restart.
        assertEquals(connection, repository().findConnection(connection.id))
    }

    @Test
    fun browsesLibrariesAndTheirItems() = runBlocking {
        val repository = repository()
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        assertEquals(listOf("Movies" to LibraryKind.MOVIE, "Shows" to LibraryKind.SERIES), connection.libraries.map { it.name to it.kind })
        server.addItem(shows, "Harbour", "Series")
        assertEquals(listOf("Movies", "Shows"), ServerCatalog(repository).addons.first().single().catalogs.map { it.name })
        val row = ServerCatalog(repository).fetchRow(connection.id, shows)
        assertEquals("Shows", row.catalogName)
        assertEquals(listOf("Harbour"), row.items.map { it.name })
        assertEquals(ServerItemRef(connection.id, movie).toServerKey(), ServerCatalog(repository).fetchRow(connection.id, movies).items.single().id)
    }

    @Test
    fun marksPlayedOnTheServerBothWays() = runBlocking {
        val repository = repository()
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        val ref = ServerItemRef(connection.id, movie)
        // Played on the server: the app reads it as played.
        server.setPlayed(userId, movie, true)
        assertTrue(repository.getServerDetails(ref.toServerKey())!!.userStates.single().played)
        // Marked in the app: the server follows, both ways.
        repository.withConnection(connection.id, ItemSemanticsLambda(ref, 1))
        assertFalse(server.isPlayed(userId, movie))
        repository.withConnection(connection.id, DeleteRequestLambda(ref, true))
        assertTrue(server.isPlayed(userId, movie))
    }

    @Test
    fun playsAnItemAndReportsProgress() = runBlocking {
        val repository = repository()
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        val manager = ServerPlaybackManager(repository)
        val target = ServerPlaybackTarget(ServerItemRef(connection.id, movie), null)
        val session = manager.start(ServerPlaybackRequest(target, ServerPlayerCapabilities(true), null, null))
        assertEquals(PlayMethod.DIRECT_PLAY, session.playMethod)
        assertTrue(session.url.startsWith(server.address + "/Videos/" + movie + "/stream"))
        manager.sessions[session.playSessionId]!!.sendCommand(PlaybackCommand.PROGRESS, 42_000, false)
        manager.stop(session.playSessionId)
        val progress = LoopbackMediaServer.Report("Progress", movie, 420_000_000, false, session.playSessionId)
        val deadline = System.currentTimeMillis() + 5_000
        while (synchronized(server) { "Stopped" !in server.reports.drop(1).map { it.state } } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf("Stopped", "Progress", "Stopped"), synchronized(server) { server.reports.map { it.state } })
        assertEquals(progress, server.reports[1])
    }

    @Test
    fun serverKeysKeepSeparatorsInItemIds() {
        val ref = ServerItemRef("c1", "a:b%3A")
        assertEquals("srv1:c1:a%3Ab%253A", ref.toServerKey())
        assertEquals(ref, ref.toServerKey().parseItemRef())
        assertNull("tt0000001:1:2".parseItemRef())
    }

    @Test
    fun embyServesUnderItsBasePathAndRefusesAJellyfinServer() = runBlocking {
        val repository = repository()
        assertEquals(ServerFailure.UNSUPPORTED, failureOf { repository.connect("emby", server.address, "alice", "secret") })
        LoopbackMediaServer("Emby Server", "4.8.0", "/emby").use { emby ->
            emby.addUser("bob", "pw")
            emby.addLibrary("Films", "movies")
            val connection = repository.connect("emby", emby.address, "bob", "pw")
            assertEquals(listOf("Films"), connection.libraries.map { it.name })
        }
    }
}
