/*
 * Pushes two progress entries for the same title to a WatchProgressRepository, the second with an
 * older lastWatched. It checks that the store for the active profile keeps the newer one. The
 * repository is built directly over a settings store factory, a ContextSource and a ProfileManager
 * rather than taken from a component.
 */
package app.flow

import android.app.Application
import com.sysalin.tv.data.local.ContextSource
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile.ProfileManager
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchProgressRepositoryTest {
    /**
     * Only position and lastWatched vary; id, type, video id and the duration 100 are fixed, so
     * both entries describe the same item.
     */
    private fun progress(position: Long, lastWatched: Long) =
        WatchProgress("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, position, 100, lastWatched)

    @Test
    fun pushedProgressKeepsTheLatest() = storeCall {
        val factory = SettingsStoreFactory(RuntimeEnvironment.getApplication())
        val store = ContextSource(factory)
        val profiles = ProfileManager()
        val repository = WatchProgressRepository(store, factory, profiles)
        // Position 40 at time 2 is pushed before position 10 at time 1.
        repository.pushProgress(listOf(progress(40, 2)))
        repository.pushProgress(listOf(progress(10, 1)))
        // The kept position 40 shows the later push did not win by order alone; single() also
        // fails if two entries were stored for the title.
        assertEquals(40L, store.profileDataFlow(profiles.activeProfileId.value).first().values.single().position)
    }
}
