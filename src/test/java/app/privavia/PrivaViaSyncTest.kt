/*
 * Starts MainActivity with a saved PrivaVia key and checks the account sync in each direction.
 * Watched marks go up at start and after a later change. The account's watched marks come down
 * into the active profile, and its paused episode shows as in progress. Each test polls up to 1000
 * rounds, each idling the main looper and sleeping 10 ms, for about 10 s. It then asserts, so a
 * timeout shows as an assertion failure. The privavia.api.url property is set in init, before the
 * graph field is read, and cleared in close.
 */
package app.privavia

import android.os.Looper
import app.di.SingletonComponentImpl
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PrivaViaSettingsDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.ProfileManager
import testing.storeCall
import trackers.PrivaViaServer

/** The started app's PrivaVia account sync against the loopback replacement, which the privavia.api.url setting points at. */
@RunWith(RobolectricTestRunner::class)
class PrivaViaSyncTest {
    private val server = PrivaViaServer("pv-key")

    init {
        System.setProperty("privavia.api.url", server.baseUrl())
    }

    @After
    fun close() {
        server.close()
        System.clearProperty("privavia.api.url")
    }

    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl

    @Test
    fun withAKeyKeptTheWatchedMarksGoToTheAccountWhenTheAppComesToTheFront() {
        val profile = (graph.profileManagerProvider.get() as ProfileManager).activeProfileId.value
        // The key and marks are stored before setup, so the first sync on coming to the front
        // finds them.
        storeCall {
            (graph.privaViaSettingsDataStoreProvider.get() as PrivaViaSettingsDataStore).saveApiKey("pv-key")
            (graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences).setWatchedItems(listOf(WatchedItem("tt0113277", "movie", "Heat", watchedAt = 0L),
                WatchedItem("tt0903747", "series", "Breaking Bad", 1, 2, 0L)), profile)
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Once the server holds two items, the remaining rounds skip idling and sleeping and
        // finish at once.
        repeat(1000) { if (server.items("watched").size < 2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        controller.destroy()
        // A watchedAt of 0L goes out as the Unix epoch. The series mark's 1 and 2 become the
        // episode's season and number under show.
        assertEquals(listOf("""{"movie":{"ids":{"imdb":"tt0113277"},"watched_at":"1970-01-01T00:00:00Z"}}""",
            """{"show":{"ids":{"imdb":"tt0903747"},"watched_at":"1970-01-01T00:00:00Z","season":1,"number":2}}"""), server.items("watched"))
    }

    @Test
    fun theAccountsWatchedMovieAndEpisodeAreMarkedWatchedOnceTheAppComesToTheFront() {
        // The movie entry gives last_watched_at and the episode gives watched_at, and both must be
        // read for two marks to arrive.
        server.add("watched", """{"movie":{"ids":{"imdb":"tt0133093"},"title":"The Matrix"},"last_watched_at":"2026-01-01T00:00:00Z"}""")
        server.add("watched", """{"show":{"ids":{"imdb":"tt0903747"},"watched_at":"2026-01-02T00:00:00Z","season":1,"number":2}}""")
        storeCall { (graph.privaViaSettingsDataStoreProvider.get() as PrivaViaSettingsDataStore).saveApiKey("pv-key") }
        val marks = graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences
        val profile = (graph.profileManagerProvider.get() as ProfileManager).activeProfileId.value
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(1000) { if (storeCall { marks.load(profile) }.size < 2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        controller.destroy()
        // The episode entry has no title, so its mark's title comes out as the show's imdb id. The
        // movie mark has null season and episode.
        assertEquals(listOf("tt0133093 movie null null The Matrix", "tt0903747 series 1 2 tt0903747"),
            storeCall { marks.load(profile) }.map { "${it.contentId} ${it.contentType} ${it.season} ${it.episode} ${it.title}" })
    }

    @Test
    fun aTitleMarkedWatchedInTheAppGoesToTheAccountSoonAfter() {
        val profile = (graph.profileManagerProvider.get() as ProfileManager).activeProfileId.value
        storeCall { (graph.privaViaSettingsDataStoreProvider.get() as PrivaViaSettingsDataStore).saveApiKey("pv-key") }
        val sync = graph.privaViaProfileSyncProvider.get() as PrivaViaProfileSync
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first sync must finish, leaving a summary, before the new mark is stored. That way
        // the push checked below comes from the later change and not from the start sync.
        repeat(1000) { if (sync.repository.snapshot.value?.summary == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        storeCall { (graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences).setWatchedItems(listOf(WatchedItem("tt0113277", "movie", "Heat", watchedAt = 0L)), profile) }
        repeat(1000) { if (server.items("watched").isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        controller.destroy()
        assertEquals(listOf("""{"movie":{"ids":{"imdb":"tt0113277"},"watched_at":"1970-01-01T00:00:00Z"}}"""), server.items("watched"))
    }

    @Test
    fun theAccountsPausedEpisodeShowsAsStartedOnceTheAppComesToTheFront() {
        // A paused episode at 40 percent, which should count its show as started.
        server.add("playback", """{"id":7,"type":"episode","show":{"ids":{"imdb":"tt0903747"},"title":"Breaking Bad"},"episode":{"season":1,"number":3},"progress":40.0,"paused_at":"2026-01-01T00:00:00Z"}""")
        storeCall { (graph.privaViaSettingsDataStoreProvider.get() as PrivaViaSettingsDataStore).saveApiKey("pv-key") }
        val progress = graph.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(1000) { if ("tt0903747" !in storeCall { progress.inProgressIds.first() }) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        controller.destroy()
        // The in-progress set holds the show's imdb id, not an id for the episode.
        assertEquals(setOf("tt0903747"), storeCall { progress.inProgressIds.first() })
    }
}
