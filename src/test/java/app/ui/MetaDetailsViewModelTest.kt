package app.ui

import addonserver.AddonServer
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.data.DetailsFetcher
import app.data.LibraryRepository
import app.data.MetaRepository
import com.manitux.nuviotv.R
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.WatchedItemsPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.ProfileManager
import trackers.TraktServer

@RunWith(RobolectricTestRunner::class)
class MetaDetailsViewModelTest {
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl

    private fun MetaDetailsViewModel.await(condition: (DetailUiState) -> Boolean): DetailUiState {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(uiState.value)) return uiState.value
            Thread.sleep(10)
        }
        throw AssertionError("state never matched: ${uiState.value}")
    }

    @Test
    fun opensATitleFromTheAddonsMetaMarksEpisodesWatchedAndAddsItToTheLibrary() {
        val trakt = TraktServer()
        System.setProperty("trakt.api.url", trakt.baseUrl())
        trakt.add("comments/shows/tt9", """{"id":5,"comment":"Great show, watch it","spoiler":true,"likes":3,"user":{"username":"ann"},"user_stats":{"rating":9}}""")
        AddonServer("""{"id":"shows","name":"Shows","version":"1","types":["series"],"resources":[{"name":"meta","types":["series"],"idPrefixes":["tt"]}]}""").use { server ->
            server.putMeta("series", "tt9", """{"id":"tt9","type":"series","name":"Show","imdb_id":"tt9","videos":[
                {"id":"tt9:2:1","season":2,"episode":1},{"id":"tt9:0:1","season":0,"episode":1},
                {"id":"tt9:1:2","season":1,"episode":2},{"id":"tt9:1:1","season":1,"episode":1}]}""")
            runBlocking {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val viewModel = MetaDetailsViewModel(
                RuntimeEnvironment.getApplication(),
                graph.metaRepositoryProvider.get() as MetaRepository,
                graph.userLibraryRepositoryProvider.get() as LibraryRepository,
                graph.detailsFetcherProvider.get() as DetailsFetcher,
                graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences,
                graph.profileManagerProvider.get() as ProfileManager,
                SavedStateHandle(mapOf("itemId" to "tt9", "itemType" to "series", "addonBaseUrl" to server.baseUrl())),
            )
            val opened = viewModel.await { it.meta != null }
            assertEquals("Show", opened.meta!!.name)
            // Specials come last; the first regular season's episodes show in order.
            assertEquals(listOf(1, 2, 0), opened.seasons)
            assertEquals(listOf("tt9:1:1", "tt9:1:2"), opened.episodes.map { it.id })
            // Its comments come from Trakt.
            val comment = viewModel.await { it.traktComments.isNotEmpty() }.traktComments.single()
            assertEquals(listOf("ann", 9, true), listOf(comment.authorUsername, comment.rating, comment.hasSpoilerContent))

            viewModel.onEvent(SeasonSelectedEvent(2))
            assertEquals(listOf("tt9:2:1"), viewModel.uiState.value.episodes.map { it.id })

            viewModel.toggleEpisodeWatched(viewModel.uiState.value.episodes.single())
            viewModel.await { it.watchedEpisodes == setOf(2 to 1) && it.updatingEpisodeKeys.isEmpty() }
            viewModel.onEvent(MarkPreviousSeasonsWatched(2))
            viewModel.await { it.watchedEpisodes == setOf(2 to 1, 1 to 1, 1 to 2) }
            // Toggling a watched episode takes the mark off.
            viewModel.toggleEpisodeWatched(opened.meta!!.videos.first())
            viewModel.await { it.watchedEpisodes == setOf(1 to 1, 1 to 2) }
            viewModel.onEvent(OnMarkSeasonUnwatched(1))
            viewModel.await { it.watchedEpisodes.isEmpty() }
            viewModel.onEvent(OnMarkSeasonWatched(2))
            viewModel.await { it.watchedEpisodes == setOf(2 to 1) }

            val app = RuntimeEnvironment.getApplication()
            viewModel.toggleLibrary()
            val added = viewModel.await { it.isInLibrary && !it.isAddingToLibrary }
            assertEquals(app.getString(R.string.detail_added_to_library), added.userMessage)
            viewModel.toggleLibrary()
            val removed = viewModel.await { !it.isInLibrary && !it.isAddingToLibrary }
            assertEquals(app.getString(R.string.detail_removed_from_library), removed.userMessage)
        }
        trakt.close()
        System.clearProperty("trakt.api.url")
    }
}
