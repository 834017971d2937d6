package app.ui5

import addonserver.AddonServer
import androidx.lifecycle.ViewModelProvider
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import android.os.Looper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContinueWatchingAvailabilityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val graph = (activity.application as SysalinApplication).b() as SingletonComponentImpl

    @After
    fun clear() = activity.viewModelStore.clear()

    @Test
    fun continueWatchingPlaysOnlyWhatAnInstalledAddonStreams() {
        AddonServer("""{"id":"m","name":"Movies","version":"1","types":["movie"],"resources":[{"name":"stream","types":["movie"],"idPrefixes":["tt"]}]}""").use { server ->
            runBlocking {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            // The continue-watching screen's view model, as the started app makes it.
            val viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
                .get(ContinueWatchingViewModel::class.java.name, ContinueWatchingViewModel::class.java) as ContinueWatchingViewModel
            // The screen collects it; here a collector in the view model's scope does.
            viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
            var index = viewModel.uiState.value
            for (i in 0 until 1000) {
                shadowOf(Looper.getMainLooper()).idle()
                index = viewModel.uiState.value
                if (index.addons.isNotEmpty()) break
                Thread.sleep(10)
            }
            assertEquals(
                listOf(true, false, false),
                listOf(index.isPlayable("movie", "tt1", "tt1", null), index.isPlayable("series", "tt2:1:1", "tt2", null), index.isPlayable("movie", "kitsu:3", "kitsu:3", null)),
            )
        }
    }
}
