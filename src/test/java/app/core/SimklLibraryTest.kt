/*
 * Robolectric tests take the Simkl profile repository and its collaborators from the running
 * application's singleton graph and use them against a loopback Simkl server. signIn approves a
 * fresh PIN on the server and then polls it once. The tests cover several cases: syncs that add
 * and drop watched movies, and that keep the library when an answer can't be read. They also cover
 * a profile switch resetting the sync result, a retried failed scrobble, how an episode scrobble
 * is named, and a sign-in read back by a new auth repository. Most bodies run inside storeCall.
 */
package app.core

import app.di.SingletonComponentImpl
import app.flow.WatchProgressRepository
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.WatchProgress
import data.sync.SyncMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.storeCall
import tracking.TrackingScrobbleCoordinator
import trackers.SimklServer

/** The started app's Simkl library (ProfileRepository from the graph) against the loopback Simkl replacement. */
@RunWith(RobolectricTestRunner::class)
class SimklLibraryTest {
    private val server = SimklServer()

    /**
     * This runs before the graph and repository properties below, so the graph's objects are built
     * with the property already set.
     */
    init {
        System.setProperty("simkl.api.url", server.baseUrl())
    }

    @After
    fun close() {
        server.close()
        System.clearProperty("simkl.api.url")
    }

    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
    private val repository = graph.simklProfileRepositoryProvider.get() as ProfileRepository

    /**
     * Because the server approves first, the single pollPin call can succeed; its result is what
     * signIn returns.
     */
    private suspend fun signIn() = run {
        server.approve(repository.auth.startPin().userCode)
        repository.auth.pollPin()
    }

    @Test
    fun aSyncKeepsTheAccountsTitlesAndDropsTheOnesTakenOutOfItsHistory() = storeCall {
        // Both movies are seeded on the server before sign-in, so the first sync brings in both
        // IMDb ids.
        server.watched("movies").add("""{"title":"Heat","ids":{"imdb":"tt0113277"}}""")
        server.watched("movies").add("""{"title":"Alien","ids":{"imdb":"tt0078748"}}""")
        signIn()
        repository.syncProfiles(SyncMode.USER_INITIATED)
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        assertEquals(setOf("tt0113277", "tt0078748"), progress.watchedMovieIds.first())
        // Alien is dropped from the server's history, so the next sync leaves only Heat locally,
        // and the result is Success(1, 0).
        server.watched("movies").removeIf { "Alien" in it }
        repository.syncProfiles(SyncMode.AUTOMATIC)
        assertEquals(listOf("tt0113277"), repository.resumeInput.value.snapshot.items.map { it.id })
        assertEquals(listOf("Heat"), repository.state.value.collections.map { it.ids()?.title })
        assertEquals(SyncResult.Success(1, 0), repository.syncResult.value)
        // An answer that can't be read ends the sync as INVALID_RESPONSE (SyncErrorException) and keeps the library.
        server.watched("movies").add("\"Alien\"")
        repository.syncProfiles(SyncMode.AUTOMATIC)
        assertEquals(SyncResult.Failed(PlaybackQueue.INVALID_RESPONSE), repository.syncResult.value)
        assertEquals(listOf("tt0113277"), repository.resumeInput.value.snapshot.items.map { it.id })
    }

    @Test
    fun aSwitchedProfileStartsItsLibraryAfresh() = storeCall {
        repository.syncProfiles(SyncMode.USER_INITIATED)
        assertEquals(SyncResult.Failed(PlaybackQueue.NOT_SIGNED_IN), repository.syncResult.value)
        // The last sync's result goes with the switch (CollectorLambda kind 9, SyncCollector kind 6).
        val profiles = graph.profileManagerProvider.get() as profile.ProfileManager
        val first = profiles.activeProfileId.value
        profiles.setActiveProfile(profiles.createProfile("Kids")!!.id)
        // The switch resets the sync result to Pending; the loop polls every 10 ms and gives up
        // after 15 seconds.
        withTimeout(15_000) { while (repository.syncResult.value != SyncResult.Pending) kotlinx.coroutines.delay(10) }
        // Signed in, a switch's sync waits for the switched profile's library, so the switch's reset doesn't overwrite its result.
        signIn()
        profiles.setActiveProfile(first)
        // The test waits until the repository has moved back to the first profile and its sync
        // after the switch has succeeded.
        withTimeout(15_000) { while (repository.lastProfileId != first || repository.syncResult.value !is SyncResult.Success) kotlinx.coroutines.delay(10) }
    }

    @Test
    fun aScrobbleSentAgainMarksTheMovieWatchedInTheLibrary() = storeCall {
        signIn()
        // The test waits until the repository has taken up a profile before queueing the scrobble.
        withTimeout(30_000) { while (repository.lastProfileId == null) kotlinx.coroutines.delay(10) }
        val heat = Json.parseToJsonElement("""{"movie":{"title":"Heat","ids":{"imdb":"tt0113277"}}}""").jsonObject
        repository.failedScrobbles += PendingScrobble("stop", heat, 95f)
        // Retrying entry 0 succeeds, which clears its slot to null; the stop at 95 leaves the
        // movie's playback as COMPLETED.
        repository.retryAt(0, System.currentTimeMillis())
        assertNull(repository.failedScrobbles[0])
        assertEquals(PlaybackRepository.COMPLETED, repository.state.value.collections.single().playback)
    }

    @Test
    fun thePlayersScrobbleNamesAnEpisodeBySeasonAndNumber() {
        storeCall {
            signIn()
            val coordinator = graph.trackingScrobbleCoordinatorProvider.get() as TrackingScrobbleCoordinator
            coordinator.scrobble(WatchProgress("tt1000001", "series", "Night Show", null, null, null, "tt1000001:1:2", 1, 2, null, 30, 100, 5))
        }
        // The check comes after storeCall has returned, so the scrobble has been sent. The body
        // itself is the failure message, which shows what was sent.
        assertTrue(server.scrobbles.single(), "\"episode\":{\"season\":1,\"number\":2}" in server.scrobbles.single())
    }

    @Test
    fun aPinSignInIsStillThereAfterARestart() {
        storeCall {
            signIn()
            repository.auth.fetchUserInfo()
        }
        // A new start's repository over the graph's store (a second graph would open its file twice in one process).
        val store = (graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory).dataStore(1, "simkl_auth")
        // The test expects this new repository, built over the graph's store, to find the sign-in
        // that the first block saved.
        val restarted = SimklAuthRepository(okhttp3.OkHttpClient(), repository.auth.config, store)
        // first { it.isAuthenticated } waits until the stored state has loaded, up to 30 seconds.
        val auth = storeCall { withTimeout(30_000) { restarted.authStateFlow.first { it.isAuthenticated } } }
        assertEquals("simkl-user", auth.username)
    }
}
