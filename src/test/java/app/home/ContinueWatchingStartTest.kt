package app.home

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class ContinueWatchingStartTest {
    @Test
    fun theStartedHomeContinuesAFilmInProgressAndTheNextEpisodeOfAShow() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie","series"],"resources":["catalog","meta"],
            "catalogs":[{"type":"movie","id":"top","name":"Top"}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt2","type":"movie","name":"Other Film"}""")
            server.putMeta("series", "sh1", """{"id":"sh1","type":"series","name":"Show","videos":[
               {"id":"sh1:1:1","season":1,"episode":1},{"id":"sh1:1:2","season":1,"episode":2,"title":"Two"}]}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
                (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(
                    WatchProgress("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, 40_000, 100_000, 2_000),
                    WatchProgress("sh1", "series", "Show", null, null, null, "sh1:1:1", 1, 1, null, 99_000, 100_000, 1_000),
                ))
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            fun until(shown: (List<String>) -> Boolean) {
                repeat(3000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (shown(controller.get().shownTexts())) return
                    Thread.sleep(10)
                }
                throw AssertionError("home shows ${controller.get().shownTexts()}")
            }
            until { it.containsAll(listOf("Continue watching", "Film", "Show S1E2", "Top - Type movie", "Other Film")) }
            // The next episode once begun: the show is continued, its next up goes (in progress first).
            storeCall { (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(
                WatchProgress("sh1", "series", "Show", null, null, null, "sh1:1:2", 1, 2, null, 30_000, 100_000, 3_000))) }
            until { "Show" in it && "Show S1E2" !in it && "Film" in it }
            controller.destroy()
        }
    }
}
