/*
 * Runs the whole app under Robolectric against a local addon server that serves one movie catalog,
 * then drives home's poster options through the handlers the screen exposes. The addon is
 * registered before the activity starts, so home is built from that catalog. A first long press
 * adds the film to the library, and the test checks this in the local library repository. A second
 * long press shows the remove label, and its mark-watched action is checked in the active
 * profile's watched items.
 */
package app.home

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.first
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.ProfileManager
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class PosterOptionsTest {
    @Test
    fun aLongPressedPosterOnTheStartedHomeIsAddedToTheLibraryAndMarkedWatched() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],
            "catalogs":[{"type":"movie","id":"top","name":"Top"}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Film 1"}""")
            // Clearing the saved addon URLs first leaves the test server as the only addon
            // registered.
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            // Polls up to 3000 times: it drains the main looper, checks, then sleeps 10 ms, which
            // is about 30 seconds in all. On failure the message lists the texts on screen.
            fun until(what: String, condition: () -> Boolean) {
                repeat(3000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (condition()) return
                    Thread.sleep(10)
                }
                throw AssertionError("$what; screen shows ${activity.shownTexts()}")
            }
            // Runs the action of the last handler whose label matches; the handler pairs are a
            // label and a no-argument callback.
            @Suppress("UNCHECKED_CAST")
            fun press(label: String) = (activity.shownHandlers().last { it[0] == label }[1] as () -> Unit)()
            // A long press on home's poster opens its options; one adds it to the library.
            until("poster") { activity.shownHandlers().any { it[0] == "Film 1 (long press)" } }
            press("Film 1 (long press)")
            until("options") { "Hero add to library" in activity.shownTexts() }
            press("Hero add to library")
            val library = graph.userLibraryRepositoryProvider.get() as app.data.LibraryRepository
            // Read from the LOCAL source mode; the ids must equal exactly ["tt1"], so a duplicate
            // entry would also fail.
            until("in the library") { storeCall { library.entriesFor(LibrarySourceMode.LOCAL).first() }.map { it.id } == listOf("tt1") }
            // Opened again, the options offer to take it off the library; another marks the film watched.
            press("Film 1 (long press)")
            // The label changes from add to remove only once the stored entry is visible to the
            // options.
            until("options again") { "Hero remove from library" in activity.shownTexts() }
            press("Episodes mark watched")
            val watched = graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences
            val profile = (graph.profileManagerProvider.get() as ProfileManager).activeProfileId.value
            // Watched items are stored per profile, so they are loaded with the active profile's
            // id.
            until("watched") { storeCall { watched.load(profile) }.map { it.contentId } == listOf("tt1") }
            // The activity is destroyed inside use, before the addon server closes.
            controller.destroy()
        }
    }
}
