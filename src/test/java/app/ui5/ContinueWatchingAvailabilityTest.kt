/*
 * Checks that the continue-watching screen, composed against the started app's graph, hands its
 * content a stream-availability repository that matches an item only when an installed addon
 * streams that item's type and id prefix. The test clears the saved addon URLs and installs one
 * local addon server, so that server is the only addon. It then composes the screen with the
 * activity as LocalContext and captures the provided repository. It pumps the main looper until
 * the repository lists addons, then checks three items against it.
 */
package app.ui5

import addonserver.AddonServer
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.home.InProgress
import app.home.MetaItem
import app.home.NextUp
import app.streams.AddonRepository as PlaybackAvailability
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class ContinueWatchingAvailabilityTest {
    /**
     * Setting up the activity starts the application, whose graph supplies every provider the test
     * reads below.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val graph = (activity.application as SysalinApplication).b() as SingletonComponentImpl

    /**
     * Clears the view models the screen created, so none outlives the test.
     */
    @After
    fun clear() = activity.viewModelStore.clear()

    /**
     * Only type, id and video id vary between the checked items; the remaining progress fields are
     * fixed.
     */
    private fun inProgress(type: String, id: String, videoId: String) =
        InProgress(WatchProgress(id, type, "Title", null, null, null, videoId, null, null, null, 60_000L, 600_000L, 1L), genres = emptyList())

    @Test
    fun continueWatchingPlaysOnlyWhatAnInstalledAddonStreams() {
        // The manifest streams only movies, and only ids starting with "tt"; these two limits
        // decide each expected result below.
        AddonServer("""{"id":"m","name":"Movies","version":"1","types":["movie"],"resources":[{"name":"stream","types":["movie"],"idPrefixes":["tt"]}]}""").use { server ->
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            // The continue-watching screen, with its view model from the started app's graph, hands
            // its content the stream availability of the installed addons.
            var provided: PlaybackAvailability? = null
            val screen = Recomposer.compose { composer, _ ->
                CompositionLocalProvider(LocalContext provides activity) {
                    // The lambda reads LocalStreamAddonRepository from its first argument and
                    // keeps it in provided, so the test sees exactly what the screen handed down.
                    ContinueWatchingScreen(r1.s_2(0, { c: Any?, _: Any? -> provided = (c as h1.o_2).j(LocalStreamAddonRepository) as PlaybackAvailability }, true), composer, 0)
                }
            }
            // Addons load off the main thread, so the loop idles the looper for up to 3000 rounds
            // with 10 ms sleeps, about 30 seconds. The loop itself never fails: a null repository
            // fails at the !! below, and an empty one fails the assertion.
            for (i in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (provided?.addons?.isNotEmpty() == true) break
                Thread.sleep(10)
            }
            val index = provided!!
            // tt1 matches as a movie with the tt prefix. The tt2 next-up is a series, which the
            // addon does not stream. kitsu:3 is a movie, but its id lacks the tt prefix.
            assertEquals(
                listOf(true, false, false),
                listOf(
                    index.matchesItem(inProgress("movie", "tt1", "tt1")),
                    index.matchesItem(NextUp(MetaItem("tt2", "series", "Show", videoId = "tt2:1:1"))),
                    index.matchesItem(inProgress("movie", "kitsu:3", "kitsu:3")),
                ),
            )
            screen.dispose()
        }
    }
}
