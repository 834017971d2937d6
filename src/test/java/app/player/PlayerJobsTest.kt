package app.player

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.cloud.CloudLibraryRepository
import app.cloud.CloudPlaybackSessionStore
import app.data.MetaRepository
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import app.mediaserver.ServerMatcher
import app.mediaserver.ServerPlaybackManager
import app.mediaserver.StreamResolver
import app.mediaserver.LibraryRepository
import app.party2.WatchPartyManager
import app.streams.AddonStreamRepository
import bellebex.DirectBellebexResolver
import bellebex.DirectBellebexStreamPreparer
import cloud.CloudPlaybackProgressStore
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.AudioDelayRouteDataStore
import com.sysalin.tv.data.local.BingeGroupCacheDataStore
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.StreamLinkCacheDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrackPreferenceDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.WatchProgress
import androidx.media3.ui.PlayerView
import com.sysalin.tv.domain.model.Subtitle
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.EpisodeShufflePlayback
import profile.ProfileManager
import recommendations.TvRecommendationManager
import repository.ParentalGuideRepository
import repository.PlaybackIssueReportRepository
import repository.SkipIntroRepository
import repository.SubtitleRepository
import repository.TraktEpisodeMappingService
import streams.StreamBadgePresentation
import streams.YouTubeStreamResolver
import tmdb.TmdbIdResolver
import tmdb.TmdbMetadataService
import tracking.TrackingScrobbleCoordinator

@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val graph = app.b() as SingletonComponentImpl
    private val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository

    // The player's view model on the started app's repositories and stores, for a route's arguments.
    private fun player(vararg args: Pair<String, String>): PlayerViewModel {
        val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val library = graph.libraryRepositoryProvider.get() as LibraryRepository
        return PlayerViewModel(
            app, progress, graph.metaRepositoryProvider.get() as MetaRepository,
            graph.addonStreamRepositoryProvider.get() as AddonStreamRepository,
            graph.addonRepositoryProvider.get() as AddonRepository, PluginManager(), SubtitleRepository(),
            ParentalGuideRepository(), TrackingScrobbleCoordinator(), TraktEpisodeMappingService(), SkipIntroRepository(),
            PlayerSettingsDataStore(PlaybackKeys(app, stores, profiles)), DeviceLocalPlayerPreferences(),
            StreamLinkCacheDataStore(), StreamBadgeSettingsDataStore(), BingeGroupCacheDataStore(),
            LayoutPreferenceDataStore(stores, profiles), EpisodeShufflePlayback(),
            graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences, TrackPreferenceDataStore(),
            AudioDelayRouteDataStore(), TorrentService(), TorrentSettings(), graph.tmdbIdResolverProvider.get() as TmdbIdResolver,
            TmdbMetadataService(), TmdbSettingsDataStore(), DirectBellebexResolver(), YouTubeStreamResolver(),
            DirectBellebexStreamPreparer(), CloudLibraryRepository(), CloudPlaybackProgressStore(), CloudPlaybackSessionStore(),
            StreamBadgePresentation(), PlaybackIssueReportRepository(), TvRecommendationManager(),
            graph.serverPlaybackManagerProvider.get() as ServerPlaybackManager,
            StreamResolver(library, graph.serverMatcherProvider.get() as ServerMatcher),
            graph.watchPartyManagerProvider.get() as WatchPartyManager,
            profiles.activeProfileId.value, SavedStateHandle(mapOf(*args)), CoroutineScope(SupervisorJob() + Dispatchers.Main)
        )
    }

    // Runs the main looper until the condition holds (the stores write on their own threads).
    private fun idleUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun aStreamPlaysFromTheSavedPositionAndItsProgressIsSavedWhenItStops() {
        runBlocking { progress.pushProgress(listOf(WatchProgress("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, 42_000L, 0L, 1L))) }
        val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt1", "contentType" to "movie")
        vm.initialize()
        idleUntil { vm.player?.isPlaying == true }
        assertEquals("http://127.0.0.1:9/film.mkv", vm.player!!.currentMediaItem!!.uri)
        assertEquals(42_000L, vm.uiState.value.resumePositionMs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        vm.release()
        idleUntil { vm.progressSaveJob?.isCompleted == true }
        val saved = runBlocking { progress.progress.first().single { it.contentId == "tt1" } }
        assertTrue("saved at ${saved.position}", saved.position >= 47_000L)
    }

    @Test
    fun aSidecarSubtitleShowsItsLinesInTime() {
        val file = File.createTempFile("film", ".srt").apply {
            writeText("1\n00:00:01,000 --> 00:00:03,000\nHello\n\n2\n00:00:05,000 --> 00:00:06,000\nWorld\n")
        }
        val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film")
        vm.playerView = PlayerView(app)
        vm.initialize()
        idleUntil { vm.player?.isPlaying == true }
        vm.selectSubtitle(Subtitle("en1", file.toURI().toString(), "en"))
        idleUntil { vm.sidecarCues.size == 2 }
        fun shown(afterMs: Long): List<String> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs))
            return vm.playerView!!.subtitleView.cues.map { it.text.toString() }
        }
        assertEquals(listOf("Hello"), shown(1_500))
        assertEquals(emptyList<String>(), shown(2_000))
        assertEquals(listOf("World"), shown(2_000))
    }
}
