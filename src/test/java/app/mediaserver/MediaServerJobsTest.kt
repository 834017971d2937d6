package app.mediaserver

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.data.LoadResult
import app.data.MetaRepository
import app.emby.EmbyApi
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import com.sysalin.tv.data.local.ContextSource
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.Addon
import io.sentry.internal.debugmeta.c_2
import jellyfin.api.JellyfinRequestFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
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
import profile.ProfileManager
import tmdb.TmdbIdResolver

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

    private fun matcher(repository: LibraryRepository): ServerMatcher {
        val noAddons = object : AddonRepository {
            override val installedAddons = flowOf(emptyList<Addon>())
            override suspend fun fetchAddon(url: String): LoadResult<Addon> = error(url)
            override suspend fun addAddon(url: String) = Unit
            override suspend fun removeAddon(url: String) = Unit
            override suspend fun setAddonOrder(urls: List<String>) = Unit
            override suspend fun refreshManifests(urls: List<String>) = Unit
        }
        val metas = MetaRepository(RuntimeEnvironment.getApplication(), http, noAddons)
        return ServerMatcher(repository, TmdbIdResolver(http, server.address + "/tmdb", "key"), metas)
    }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!synchronized(server) { condition() } && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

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
        // Watched and unwatched in the app: the server follows; a mark it refuses comes back as failed.
        val syncer = WatchedSyncer(RuntimeEnvironment.getApplication(), repository, matcher(repository), ServerCatalog(repository))
        val mark = ServerWatchMark(ref.toServerKey(), "movie", null, null, null)
        syncer.syncPlayed(listOf(mark), false) {}
        await { !server.isPlayed(userId, movie) }
        assertFalse(server.isPlayed(userId, movie))
        syncer.syncPlayed(listOf(mark), true) {}
        await { server.isPlayed(userId, movie) }
        assertTrue(server.isPlayed(userId, movie))
        val gone = ServerWatchMark(ServerItemRef(connection.id, "gone").toServerKey(), "movie", null, null, null)
        val failed = java.util.concurrent.CopyOnWriteArrayList<ServerWatchMark>()
        syncer.syncPlayed(listOf(gone), true) { failed += it }
        await { failed.isNotEmpty() }
        assertEquals(listOf(gone), failed)
    }

    @Test
    fun importsPlayedStateFromTheServerAsWatched() = runBlocking {
        val repository = repository()
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        repository.updateConnection(connection.id) { it.copy(importWatchState = true) }
        val factory = SettingsStoreFactory(RuntimeEnvironment.getApplication())
        val watched = WatchedItemsPreferences(factory)
        val profiles = ProfileManager()
        val progress = ContextSource(factory)
        val sync = WatchStateSync(
            ServerCatalog(repository), repository, WatchProgressRepository(progress, factory, profiles), progress, watched, profiles,
        )
        val key = ServerItemRef(connection.id, movie).toServerKey()
        val watchedIds = { runBlocking { watched.watchedItemsFlow(UserProfile.PRIMARY_PROFILE_ID).first().map { it.contentId } } }
        server.setPlayed(userId, movie, true)
        sync.startSync()
        await { watchedIds() == listOf(key) }
        assertEquals(listOf(key), watchedIds())
        server.setPlayed(userId, movie, false)
        sync.startSync()
        await { watchedIds().isEmpty() }
        assertTrue(watchedIds().isEmpty())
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
        await { "Stopped" in server.reports.drop(1).map { it.state } }
        assertEquals(listOf("Stopped", "Progress", "Stopped"), synchronized(server) { server.reports.map { it.state } })
        assertEquals(progress, server.reports[1])
    }

    @Test
    fun matchesCatalogTitlesToServerItemsByTheirIds() = runBlocking {
        val repository = repository()
        val series = server.addItem(shows, "Harbour", "Series", mapOf("Imdb" to "tt0000002"))
        val episode = server.addItem(series, "Arrival", "Episode", season = 1, episode = 2)
        server.addItem(movies, "Other Train", "Movie", mapOf("Imdb" to "tt0000009"))
        val connection = repository.connect("jellyfin", server.address, "alice", "secret")
        val matcher = matcher(repository)
        assertTrue(matcher.hasExternalIdLookup(connection, LibraryKind.MOVIE))
        val movieRequest = matcher.parseVideoId(null, null, "movie", "tt0000001")!!
        assertEquals(listOf(ServerItemRef(connection.id, movie)), matcher.findMatches(connection, movieRequest, false))
        // Its server copy is offered as a stream that names the server item and source.
        val streams = StreamResolver(repository, matcher).queryStreams("movie", "tt0000001", null, null).single().streams()
        assertEquals(ServerPlaybackTarget(ServerItemRef(connection.id, movie), movie).targetKey, streams.single().url)
        val episodeRequest = matcher.parseVideoId(null, null, "series", "tt0000002:1:2")!!
        assertEquals(listOf(ServerItemRef(connection.id, episode)), matcher.findMatches(connection, episodeRequest, false))
        assertNull(matcher.parseVideoId(null, null, "series", "tt0000002"))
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
