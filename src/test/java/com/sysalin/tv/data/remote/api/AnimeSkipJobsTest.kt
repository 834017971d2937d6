/*
 * Runs the Anime-Skip settings view model and API against an AnimeSkipServer on loopback. A search
 * through AnimeSkipViewModel stores the trimmed client id in the profile's FilterSource, and
 * AnimeSkipApi then looks up skip times with that id. The system property that points the API at
 * the server is set when the test instance is built and cleared after each test, when the server
 * is closed as well.
 */
package com.sysalin.tv.data.remote.api

import android.app.Application
import android.os.Looper
import app.ui.settings.AnimeSkipViewModel
import com.sysalin.tv.data.local.FilterSource
import com.sysalin.tv.data.local.SettingsStoreFactory
import java.time.Duration
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import trackers.AnimeSkipServer
import testing.storeCall

/** Anime-Skip against the loopback replacement, which the animeskip.api.url setting points at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnimeSkipJobsTest {
    private val server = AnimeSkipServer("client-1")

    /**
     * Declared after the server and before the other fields, so the property is set before the
     * store, api and view model are built.
     */
    init {
        System.setProperty("animeskip.api.url", server.baseUrl())
    }

    companion object {
        val profileIds = java.util.concurrent.atomic.AtomicInteger()
    }

    @After
    fun close() {
        server.close()
        System.clearProperty("animeskip.api.url")
    }

    // Each test its own profile store: a store file left open by an earlier test cannot be opened twice.
    private val store = FilterSource(SettingsStoreFactory(RuntimeEnvironment.getApplication()), profileIds.incrementAndGet())
    private val api = AnimeSkipApi(OkHttpClient(), store)
    private val viewModel = AnimeSkipViewModel(store, api)

    /**
     * Polls up to 1500 times. Each round lets the main looper run 50 ms of queued work, then
     * sleeps 20 ms of real time. The failure message shows the query as the view model holds it.
     */
    private fun await(test: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (test()) return
            Thread.sleep(20)
        }
        throw AssertionError("never came; query " + viewModel.query.value)
    }


    @Test
    fun findsSkipTimesForAnEpisodeWithTheStoredClientId() {
        val show = server.addShow("Frieren: Beyond Journey's End")
        server.addEpisode(show, 1, 3, 3, """[{"at":1300.5,"type":{"name":"Credits"}},{"at":0,"type":{"name":"Intro"}},{"at":90,"type":{"name":"Canon"}}]""")
        var saved = false
        // The id is given with spaces around it, and the stored query must be the trimmed
        // client-1.
        viewModel.search("  client-1 ") { saved = true }
        await { saved }
        assertEquals("client-1", storeCall { store.animeSkipSearchQuery.first() })
        val times = storeCall { api.findSkipTimes("frieren", 3, season = 1) }
        // Markers are ordered by start time: Intro runs from 0 to the Canon marker at 90, Credits
        // has no later marker so its end is null, and Canon gets no entry of its own.
        assertEquals(listOf(SkipTime("Intro", 0.0, 90.0), SkipTime("Credits", 1300.5, null)), times)
        // Episode 4 was never added, so the lookup returns an empty list.
        assertEquals(emptyList<SkipTime>(), storeCall { api.findSkipTimes("frieren", 4, season = 1) })
    }

    @Test
    fun aBlankClientIdClearsTheStoreAndTurnsLookupsOff() {
        server.addEpisode(server.addShow("Dandadan"), 1, 1, 1, """[{"at":0,"type":{"name":"Intro"}}]""")
        var saved = false
        viewModel.search("client-1") { saved = true }
        await { saved }
        viewModel.search("   ") {}
        // Blank input must clear the stored query; the timeout keeps each poll from blocking if
        // the flow has not emitted yet.
        await { storeCall { withTimeoutOrNull(200) { store.animeSkipSearchQuery.first() } } == "" }
        // With no client id stored, even an episode the server holds yields no skip times.
        assertEquals(emptyList<SkipTime>(), storeCall { api.findSkipTimes("Dandadan", 1) })
    }
}
