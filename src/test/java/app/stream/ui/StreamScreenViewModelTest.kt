/*
 * Drives StreamScreenViewModel under Robolectric against local addon and debrid servers. The tests
 * check which streams it lists and in what order, how it filters and resolves them, and when it
 * asks the addons again rather than reusing a kept answer. Each test registers its servers through
 * the app's graph and builds a view model over a fixed route for episode 1x2 of tt1. It then
 * polls: it idles the main looper, reads the ui state, and sleeps 10 ms, up to 3000 times, so
 * background loading can finish before the assertions run.
 */
package app.stream.ui

import addonserver.AddonServer
import bellebexserver.BellebexServer
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.bellebex.BellebexCacheChecker
import app.bellebex.BellebexToggleAction
import app.di.SingletonComponentImpl
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.data.local.SettingsStoreFactory
import okhttp3.OkHttpClient
import profile.ProfileManager
import app.flow.AddonRepository
import app.flow.FlowHelper
import app.streams.AddonStreamRepository
import app.media.ExternalPlaybackTracker
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import kotlinx.coroutines.flow.update
import app.ui5.DownloadStatus
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeCall
import com.sysalin.tv.domain.model.HomeStreamSourceSelection
import com.sysalin.tv.domain.model.PluginContentRegistry
import com.sysalin.tv.domain.model.PluginSourceRef
import com.sysalin.tv.domain.model.RepositoryType
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBellebexCacheState
import com.sysalin.tv.domain.model.StreamBellebexCacheStatus

@RunWith(RobolectricTestRunner::class)
class StreamScreenViewModelTest {
    /**
     * The app's dependency graph, reached from the Robolectric application. Within one test, every
     * viewModel() call and every storeCall block draws on this same graph, so addons and settings
     * written through it are what the view model's repositories read.
     */
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl

    /**
     * A local addon that declares stream and meta resources for series with "tt" ids, so it can
     * answer the route's tt1:1:2. Callers close it with use.
     */
    private fun addon(name: String) =
        AddonServer("""{"id":"$name","name":"$name","version":"1","types":["series"],"resources":[{"name":"stream","types":["series"],"idPrefixes":["tt"]},{"name":"meta","types":["series"],"idPrefixes":["tt"]}]}""")

    /**
     * Each call builds a new view model over the same route: videoId tt1:1:2, season 1, episode 2.
     * The tests wait right after construction, because building the view model sets off its stream
     * load.
     */
    private fun viewModel(): StreamScreenViewModel {
        // The same settings repository goes both to the view model and to its cache checker, so
        // both read the same enabled flag and token.
        val debrid = BellebexSettingsRepository(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
        return StreamScreenViewModel(
            RuntimeEnvironment.getApplication(),
            graph.addonStreamRepositoryProvider.get() as AddonStreamRepository,
            graph.addonRepositoryProvider.get() as AddonRepository,
            SavedStateHandle(mapOf("videoId" to "tt1:1:2", "contentType" to "series", "title" to "Show", "season" to "1", "episode" to "2")),
            graph.externalPlaybackTrackerProvider.get() as ExternalPlaybackTracker,
            PlayerSettingsDataStore(graph.playbackKeysProvider.get() as PlaybackKeys),
            debrid, BellebexCacheChecker(debrid, BellebexToggleAction(OkHttpClient())),
            graph.metaRepositoryProvider.get() as FlowHelper, com.sysalin.tv.data.local.StreamLinkCacheDataStore(),
        )
    }

    /**
     * The chips are injected by hand after the load. After 1000 ms of looper time both remain;
     * after 1700 ms only the SUCCESS one is left. This bounds the ERROR chip's removal delay to
     * between 1000 and 1700 ms.
     */
    @Test
    fun dropsFailedSourceChipsAfterAWhile() {
        val viewModel = viewModel()
        // The screen's own load, which sets the chips of the addons it asks, is over first.
        for (i in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!viewModel.uiState.value.isLoading) break
            Thread.sleep(10)
        }
        // Writes straight into the state flow, replacing whatever chips the load left, so the
        // timing below starts from a known list.
        viewModel.uiState.update { it.copy(sourceChips = listOf(SourceChip("A", DownloadStatus.SUCCESS), SourceChip("B", DownloadStatus.ERROR))) }
        // Robolectric's paused looper runs the delayed tasks that fall due as its clock moves
        // forward by the given duration; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(2, viewModel.uiState.value.sourceChips.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(listOf("A"), viewModel.uiState.value.sourceChips.map { it.name })
    }

    /**
     * The addon serves the episode only under its "tv" type, not "series". A stream showing up
     * proves the view model retried under the other type name the manifest lists.
     */
    @Test
    fun anAddonWithoutTheEpisodesStreamsIsAskedAgainUnderTheOtherTypeName() {
        AddonServer("""{"id":"tv","name":"Tv","version":"1","types":["series","tv"],"resources":[{"name":"stream","types":["series","tv"],"idPrefixes":["tt"]}]}""").use { tv ->
            tv.addStream("tv", "tt1:1:2", """{"name":"T 720p","url":"http://127.0.0.1/t.mkv"}""")
            // The saved addon list is emptied first, so this server is the only installed addon.
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(tv.manifestUrl())
            }
            val viewModel = viewModel()
            for (i in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (viewModel.uiState.value.filteredStreams.isNotEmpty()) break
                Thread.sleep(10)
            }
            // A timed-out poll leaves the list empty, so this assertion fails rather than hangs.
            assertEquals(listOf("T 720p"), viewModel.uiState.value.filteredStreams.map { it.name })
        }
    }

    /**
     * Two addons: First serves a torrent and an external link, and Second serves a direct file,
     * its meta and a subtitle with headers. The test checks listing order, meta filling,
     * filtering, resolving, and that disabling an addon changes the kept answer.
     */
    @Test
    fun listsStreamsInAddonOrderFiltersAndPicks() {
        addon("First").use { first ->
            addon("Second").use { second ->
                second.putMeta("series", "tt1", """{"id":"tt1","type":"series","name":"Show","poster":"http://127.0.0.1/p.jpg","genres":["Drama","Crime"],"releaseInfo":"2019-2021",
                    "videos":[{"id":"tt1:1:2","title":"Two","season":1,"episode":2,"runtime":"47 min"}]}""")
                second.addStream("series", "tt1:1:2", """{"name":"S 1080p","url":"http://127.0.0.1/s.mkv","behaviorHints":{"bingeGroup":"s-1080"},
                    "subtitles":[{"url":"http://127.0.0.1/s.srt","lang":"en","headers":{"Referer":"r"}}]}""")
                // No url here: the hash and file index come only through clientResolve.
                first.addStream("series", "tt1:1:2", """{"name":"F torrent","clientResolve":{"infoHash":"abc","fileIdx":1},"behaviorHints":{"videoHash":"vh"}}""")
                first.addStream("series", "tt1:1:2", """{"name":"F link","externalUrl":"http://127.0.0.1/page"}""")
                storeCall {
                    (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                    val addons = graph.addonRepositoryProvider.get() as AddonRepository
                    // The install order, First then Second, is the order the list follows below,
                    // whatever the streams' names or quality.
                    addons.addAddon(first.manifestUrl())
                    addons.addAddon(second.manifestUrl())
                }
                val viewModel = viewModel()
                for (i in 0 until 3000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    // Waits for both addons and for the episode list. The meta arrives apart from
                    // the streams, so waiting for streams alone could read an empty poster.
                    if (viewModel.uiState.value.availableAddons.size == 2 && viewModel.videos.isNotEmpty()) break
                    Thread.sleep(10)
                }
                val state = viewModel.uiState.value
                assertEquals(listOf("First", "Second"), state.availableAddons)
                // Addon order first, then each addon's own order. First's torrent and link come
                // before Second's 1080p file.
                assertEquals(listOf("F torrent", "F link", "S 1080p"), state.filteredStreams.map { it.name })
                // The title's meta fills what the route did not pass: the poster, genres, year and the episode's runtime.
                assertEquals(listOf("http://127.0.0.1/p.jpg", "Drama • Crime", "2019", 47), listOf(state.poster, state.genres, state.year, state.runtime))

                // The filter only narrows filteredStreams. allStreams, read later through the
                // saved state, still holds all three.
                viewModel.selectAddonFilter("Second")
                assertEquals(listOf("S 1080p"), viewModel.uiState.value.filteredStreams.map { it.name })
                // The stream's own subtitles keep their headers (StreamDto.toDomain).
                assertEquals(mapOf("Referer" to "r"), viewModel.uiState.value.filteredStreams.single().subtitles.single().headers)

                storeCall {
                    // The picked stream carries the route's identity: contentId tt1, taken from
                    // tt1:1:2. bingeGroup comes from the stream's behaviorHints.
                    val picked = viewModel.resolveStream(viewModel.uiState.value.filteredStreams.single())!!
                    assertEquals("http://127.0.0.1/s.mkv", picked.url)
                    assertEquals(listOf("tt1", "Show", 1, 2, "s-1080"), listOf(picked.contentId, picked.contentName, picked.season, picked.episode, picked.bingeGroup))
                    // state was captured before the filter, so its allStreams.first() is First's
                    // torrent.
                    val torrent = viewModel.resolveStream(state.allStreams.first())!!
                    // Its hash and file come from the addon's clientResolve (StreamDto.toDomain keeps them).
                    assertEquals(listOf(true, "abc", 1, "vh"), listOf(torrent.isTorrent, torrent.infoHash, torrent.fileIdx, torrent.videoHash))
                    // An external link is not played here.
                    assertNull(viewModel.resolveStream(state.allStreams[1]))
                    (graph.addonRepositoryProvider.get() as AddonRepository).setAddonEnabled(second.manifestUrl(), false)
                }
                // The kept answer is the addons' that gave it: with Second off, the screen asks again and shows First's alone.
                val again = viewModel()
                for (i in 0 until 3000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (again.uiState.value.availableAddons.isNotEmpty()) break
                    Thread.sleep(10)
                }
                assertEquals(listOf("First"), again.uiState.value.availableAddons)
            }
        }
    }

    /**
     * Polls until at least count streams are shown or about 30 s pass, then returns the names. On
     * a timeout it returns the shorter list, so the caller's assertion shows what did arrive.
     */
    private fun streamsOf(viewModel: StreamScreenViewModel, count: Int): List<String?> {
        for (i in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.uiState.value.filteredStreams.size >= count) break
            Thread.sleep(10)
        }
        return viewModel.uiState.value.filteredStreams.map { it.name }
    }

    /**
     * The server gains a 1080p stream after the first load. A reopened screen still shows only
     * 720p from the kept answer; only a forced reload asks the addon again.
     */
    @Test
    fun aTitlesStreamsAreKeptForTheScreenOpenedAgainAndAskedAgainOnRetry() {
        addon("First").use { first ->
            first.addStream("series", "tt1:1:2", """{"name":"F 720p","url":"http://127.0.0.1/f.mkv"}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(first.manifestUrl())
            }
            assertEquals(listOf("F 720p"), streamsOf(viewModel(), 1))
            // Added after the first view model has already stored its answer.
            first.addStream("series", "tt1:1:2", """{"name":"F 1080p","url":"http://127.0.0.1/g.mkv"}""")
            // Opened again, the screen gets the kept answer (StreamFetchFlow's cache); the retry asks the addon again.
            val again = viewModel()
            assertEquals(listOf("F 720p"), streamsOf(again, 1))
            // true forces the reload past the kept answer; the next line waits for two streams.
            again.loadStreams(true)
            assertEquals(listOf("F 720p", "F 1080p"), streamsOf(again, 2))
        }
    }

    @Test
    fun aPluginTitlesStreamsComeFromItsSourceAndFromEverySourceWhenItHasNone() {
        addon("First").use { first ->
            first.addStream("series", "tt1:1:2", """{"name":"F 720p","url":"http://127.0.0.1/f.mkv"}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(first.manifestUrl())
            }
            // The title was picked from a plugin repository's result (SearchViewModel.selectItemSource); that repository
            // is not installed, so its source gives nothing and every source is asked.
            val source = PluginSourceRef(RepositoryType.SYSALIN_JS, "gone", "one")
            // Marks the episode as picked from a plugin source whose repository is not installed.
            // The expected result, First's stream, shows the fallback to every source.
            PluginContentRegistry.selectStreamSource("tt1:1:2", HomeStreamSourceSelection(source, source.repositoryId, true))
            val viewModel = viewModel()
            for (i in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (viewModel.uiState.value.filteredStreams.isNotEmpty()) break
                Thread.sleep(10)
            }
            assertEquals(listOf("F 720p"), viewModel.uiState.value.filteredStreams.map { it.name })
        }
    }

    /**
     * Six torrent streams, and the service holds h2, h4 and h6. It is asked once about five hashes
     * and once about one, and only the three cached streams stay listed.
     */
    @Test
    fun theDebridServiceIsAskedAboutTheTorrentsInBatchesOfFiveAndTheUncachedOnesGo(): Unit = BellebexServer().start().use { debrid ->
        addon("First").use { first ->
            System.setProperty("bellebex.api.url", debrid.url)
            // A key the fake service accepts; the same token is saved in the settings below.
            debrid.putKey("torbox", "tb-1")
            for (i in 1..6) {
                first.addStream("series", "tt1:1:2", """{"name":"F $i","infoHash":"h$i"}""")
                // Even numbers only, so h2, h4 and h6 are cached under the torbox service with a
                // file name and size 100.
                if (i % 2 == 0) debrid.putCached("torbox", "h$i", "Show.S01E02.$i.mkv", 100)
            }
            val settings = BellebexSettingsRepository(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(first.manifestUrl())
                // Both the enabled flag and the primary token are needed for the check to run.
                settings.edit { it[settings.enabledKey] = true; it[settings.primaryTokenKey] = "tb-1" }
            }
            val viewModel = viewModel()
            for (i in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                // Waits for exactly three, the count left once the uncached ones are dropped.
                if (viewModel.uiState.value.filteredStreams.size == 3) break
                Thread.sleep(10)
            }
            // Cleared before asserting, so a failed assertion does not leave the override in
            // place.
            System.clearProperty("bellebex.api.url")
            assertEquals(listOf("F 2", "F 4", "F 6"), viewModel.uiState.value.filteredStreams.map { it.name })
            // Six hashes split into a batch of five and a batch of one.
            assertEquals(listOf(5, 1), debrid.asked.map { it.size })
        }
    }

    /**
     * Calls the cache checker directly. F 1 already carries a CACHED status and F 2 has none.
     */
    @Test
    fun aTorrentWhoseCacheStatusIsSettledKeepsItBesideOnesStillChecked(): Unit = BellebexServer().start().use { debrid ->
        System.setProperty("bellebex.api.url", debrid.url)
        debrid.putKey("torbox", "tb-1")
        val settings = BellebexSettingsRepository(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
        storeCall { settings.edit { it[settings.enabledKey] = true; it[settings.primaryTokenKey] = "tb-1" } }
        val known = StreamBellebexCacheStatus("torbox", "TorBox", StreamBellebexCacheState.CACHED, "Show.S01E02.mkv", 100)
        val streams = listOf(AddonStreams("First", null, listOf(Stream(name = "F 1", infoHash = "h1", bellebexCacheStatus = known), Stream(name = "F 2", infoHash = "h2"))))
        // Only F 2's hash goes to the service, as the next assertion shows.
        val checked = storeCall { BellebexCacheChecker(settings, BellebexToggleAction(OkHttpClient())).resolveCachedStreams(streams) }.single().streams
        System.clearProperty("bellebex.api.url")
        // h1 is never sent, because its status is already settled.
        assertEquals(listOf(listOf("h2")), debrid.asked)
        assertEquals(known, checked[0].bellebexCacheStatus)
        // h2 is not registered on the fake service, so it comes back NOT_CACHED rather than with
        // no status.
        assertEquals(StreamBellebexCacheState.NOT_CACHED, checked[1].bellebexCacheStatus?.state)
    }
}
