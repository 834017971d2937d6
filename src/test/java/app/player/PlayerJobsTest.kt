/*
 * Runs PlayerViewModel on the started app's DI graph, with route arguments passed through a
 * SavedStateHandle and a Main-dispatcher scope that is cancelled after each test. The tests reach
 * the app's watch progress, settings stores, addons, watch party, media servers and trackers
 * through local servers. The main looper is moved forward in fake time while the tests wait in
 * real time, because stores and servers work on other threads. Tests cover resume and progress
 * saving, watched marks, the launcher's Watch Next row and auto-play of the next episode. They
 * also cover subtitles, request headers and cookies, range reads, frame-rate probing, watch-party
 * sync, media-server playback and fallback, issue reports, scrobbling and skip segments. Several
 * tests imitate the player's own events by calling its listeners directly.
 */
package app.player

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import android.content.pm.ProviderInfo
import android.media.tv.TvContract
import android.media.tv.TvContract.WatchNextPrograms
import androidx.lifecycle.SavedStateHandle
import addonserver.AddonServer
import androidx.datastore.preferences.core.edit
import app.alignment.SourceRegistry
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
import app.mediaserver.ServerItemRef
import app.party2.PartyMedia
import app.party2.WatchPartyManager
import app.di.ComponentRegistry
import app.sync.OtherDevice
import syncserver.SyncBackendServer
import app.streams.AddonStreamRepository
import bellebex.DirectBellebexResolver
import mediabrowser.replacement.LoopbackMediaServer
import bellebex.DirectBellebexStreamPreparer
import cloud.CloudPlaybackProgressStore
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AudioDelayRouteDataStore
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.local.BingeGroupCacheDataStore
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlaybackKeys
import app.ui.settings.DataSource2
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.FilterSource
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
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import seldaria.SeldaRia
import tvhost.TvProviderStandIn
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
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
import testing.storeCall
import trackers.AnimeSkipServer
import trackers.SimklServer
import trackers.TraktServer
import app.core.ProfileRepository
import com.sysalin.tv.data.local.PlaybackPreference

@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    /**
     * The application is started by Robolectric, so its singleton graph below is the one the app
     * itself uses.
     */
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val graph = app.b() as SingletonComponentImpl
    private val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository

    /**
     * Each view model gets its own scope, kept here so that its jobs are cancelled when the test
     * ends.
     */
    private val scopes = ArrayList<CoroutineScope>()

    /**
     * Cancelling the scopes stops any player jobs still running, so they do not reach into the
     * next test.
     */
    @After
    fun stopPlayers() = scopes.forEach { it.cancel() }

    // The player's view model on the started app's repositories and stores, for a route's arguments.
    private fun player(vararg args: Pair<String, String>): PlayerViewModel {
        val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val library = graph.libraryRepositoryProvider.get() as LibraryRepository
        // Singletons come from the app graph where it holds them; other collaborators are new
        // plain instances. The route arguments become the SavedStateHandle and the active profile
        // id is passed in.
        return PlayerViewModel(
            app, progress, graph.metaRepositoryProvider.get() as MetaRepository,
            graph.addonStreamRepositoryProvider.get() as AddonStreamRepository,
            graph.addonRepositoryProvider.get() as AddonRepository, PluginManager(),
            SubtitleRepository(graph.okHttpClientProvider.get() as OkHttpClient, graph.addonRepositoryProvider.get() as AddonRepository),
            ParentalGuideRepository(), graph.trackingScrobbleCoordinatorProvider.get() as TrackingScrobbleCoordinator, TraktEpisodeMappingService(), SkipIntroRepository(graph.animeSkipApiProvider.get() as AnimeSkipApi),
            PlayerSettingsDataStore(PlaybackKeys(app, stores, profiles)), DeviceLocalPlayerPreferences(),
            StreamLinkCacheDataStore(), StreamBadgeSettingsDataStore(stores), BingeGroupCacheDataStore(),
            LayoutPreferenceDataStore(stores, profiles), EpisodeShufflePlayback(),
            graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences, graph.trackPreferenceDataStoreProvider.get() as TrackPreferenceDataStore,
            graph.audioDelayRouteDataStoreProvider.get() as AudioDelayRouteDataStore, TorrentService(), TorrentSettings(), graph.tmdbIdResolverProvider.get() as TmdbIdResolver,
            TmdbMetadataService(), TmdbSettingsDataStore(), DirectBellebexResolver(), YouTubeStreamResolver(),
            DirectBellebexStreamPreparer(), graph.cloudLibraryRepositoryProvider.get() as CloudLibraryRepository, CloudPlaybackProgressStore(), graph.cloudPlaybackSessionStoreProvider.get() as CloudPlaybackSessionStore,
            StreamBadgePresentation(), PlaybackIssueReportRepository(), graph.tvRecommendationManagerProvider.get() as TvRecommendationManager,
            graph.serverPlaybackManagerProvider.get() as ServerPlaybackManager,
            StreamResolver(library, graph.serverMatcherProvider.get() as ServerMatcher),
            graph.watchPartyManagerProvider.get() as WatchPartyManager,
            profiles.activeProfileId.value, SavedStateHandle(mapOf(*args)), CoroutineScope(SupervisorJob() + Dispatchers.Main).also { scopes.add(it) }
        )
    }

    // Runs the main looper until the condition holds (the stores write on their own threads), for at least 60 s: a party
    // member may hear of a playback change only at the party's next heartbeats, which run every 15 s of real time.
    private fun idleUntil(condition: () -> Boolean) {
        // 3,000 rounds of 20 ms of looper time and a 20 ms real sleep give about 60 s of each.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        // The condition is checked once more after the last round, so a late success still passes.
        assertTrue("timed out", condition())
    }

    @Test
    fun aStreamPlaysFromTheSavedPositionAndItsProgressIsSavedWhilePlayingAndWhenItStops() {
        // A saved position of 42,000 ms for tt1 is what the player is expected to resume from.
        storeCall { progress.pushProgress(listOf(WatchProgress("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, 42_000L, 0L, 1L))) }
        val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt1", "contentType" to "movie")
        vm.initialize()
        idleUntil { vm.player?.isPlaying == true }
        assertEquals("http://127.0.0.1:9/film.mkv", vm.player!!.currentMediaItem!!.uri)
        // The resume position appears in the UI state as the saved 42,000 ms.
        assertEquals(42_000L, vm.uiState.value.resumePositionMs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // While it plays, the progress is saved as it goes.
        idleUntil { storeCall { progress.progress.first().single { it.contentId == "tt1" } }.position >= 45_000L }
        // Release starts the last progress save; its job is awaited before the store is read.
        vm.release()
        idleUntil { vm.progressSaveJob?.isCompleted == true }
        val saved = storeCall { progress.progress.first().single { it.contentId == "tt1" } }
        // 42,000 plus the 5 s played gives the expected floor of 47,000 ms.
        assertTrue("saved at ${saved.position}", saved.position >= 47_000L)
    }

    @Test
    fun aDolbyVisionDecoderWithoutProfile7IsNotTheDecoderThatAutoRestsOn() {
        // A decoder for profiles 5 and 8 only (DvDecoderProfileSupport): AUTO decides without a profile 7 decoder.
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/dolby-vision", 3840, 2160))
            .setProfileLevels(listOf(CodecProfileLevel.DolbyVisionProfileDvheStn, CodecProfileLevel.DolbyVisionProfileDvheSt)
                .map { CodecProfileLevel().apply { profile = it } }.toTypedArray()).setColorFormats(intArrayOf(21)).build()
        // The decoder is registered before the view model starts, so the codec scan at initialize
        // sees it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("dv.decoder").setCapabilities(capabilities).build())
        val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt9", "contentType" to "movie")
        vm.initialize()
        // Diagnostics read "Played" once playback is under way, and the decision fields are filled
        // in by then.
        idleUntil { vm.diagnostics?.result == "Played" }
        // With no profile 7 decoder, AUTO settles on the HDR10 base layer and records that profile
        // 7 is not supported.
        assertEquals("HDR10_BASE_LAYER", vm.diagnostics!!.dv7AutoDecision)
        assertFalse(vm.diagnostics!!.codecDv7Supported)
    }

    @Test
    fun aStreamThatPlayedToItsEndLeavesItsDiagnosticsInThePlayerSettings() {
        val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt8", "contentType" to "movie")
        vm.initialize()
        idleUntil { vm.diagnostics?.result == "Played" }
        // The media ends, as a player reports it to its listeners.
        (vm.player!!.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(vm.player) as List<*>)
            .forEach { (it as androidx.media3.common.Player.Listener).onPlaybackStateChanged(androidx.media3.common.Player.STATE_ENDED) }
        val key = PlaybackKeys(app, stores, profiles).diagnosticsKey
        // The store is written off the main thread, so the test waits until the diagnostics key is
        // present for the active profile.
        idleUntil { storeCall { stores.dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME).data.first()[key] } != null }
        val saved = org.json.JSONObject(storeCall { stores.dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME).data.first()[key]!! })
        assertEquals("Played", saved.getString("result"))
        // The saved JSON carries the same host that the live diagnostics show.
        assertEquals(vm.diagnostics!!.host, saved.getString("host"))
    }

    @Test
    fun aStreamIsReadWithTheCookieItsHostSetAsItRedirected() {
        val cookies = java.util.concurrent.LinkedBlockingQueue<String>()
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path == "/film.mkv") {
                // The first answer sets a cookie and redirects to the CDN path without a body.
                exchange.responseHeaders.add("Set-Cookie", "cdn=ok; Path=/")
                exchange.responseHeaders.add("Location", "/cdn/film.mkv")
                exchange.sendResponseHeaders(302, -1)
            } else {
                // Every request to another path records its Cookie header, or "" when none was
                // sent.
                cookies.add(exchange.requestHeaders.getFirst("Cookie").orEmpty())
                exchange.sendResponseHeaders(200, 4)
                exchange.responseBody.write("mkv!".toByteArray())
            }
            exchange.close()
        }
        server.start()
        try {
            player("streamUrl" to "http://127.0.0.1:${server.address.port}/film.mkv", "title" to "Film", "contentId" to "tt10", "contentType" to "movie").initialize()
            idleUntil { cookies.isNotEmpty() }
            // Only "cdn=ok" comes back; the Path attribute is not sent back.
            assertEquals("cdn=ok", cookies.first())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aFilmWatchedToItsEndIsMarkedWatchedOnce() {
        val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt2", "contentType" to "movie")
        vm.initialize()
        idleUntil { vm.player?.isPlaying == true }
        // Two seconds are played before the duration is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A reported duration of 1,000 ms is behind the ~2 s already played, so on release the
        // film counts as played to its end.
        vm.updatePlaybackParams(durationMs = 1_000L)
        vm.release()
        idleUntil { vm.progressSaveJob?.isCompleted == true }
        // Marks are loaded for the view model's instanceId, and only tt2 may be marked, once.
        val marks = storeCall { (graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences).load(vm.instanceId) }
        assertEquals(listOf("tt2"), marks.map { it.contentId })
        assertTrue(vm.watchedMarked)
    }

    @Test
    fun aFilmLeftMidwayIsOnTheLaunchersWatchNextRowUntilItIsWatchedToItsEnd() {
        // The launcher's provider is there once the start's reconcile is over.
        storeCall { (graph.seldaRiaProvider.get() as SeldaRia).reconcile(null) }
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = TvContract.AUTHORITY; name = TvProviderStandIn::class.java.name; packageName = app.packageName
        })
        Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY)
        // Reads every Watch Next row as its internal provider id and its type.
        fun watchNext() = app.contentResolver.query(WatchNextPrograms.CONTENT_URI,
            arrayOf(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getInt(1) else null }.toList() }
        // The passes run in order: the film left midway adds a CONTINUE row, and the pass played
        // to its end must remove that row.
        for (toItsEnd in listOf(false, true)) {
            val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt3", "contentType" to "movie")
            vm.initialize()
            idleUntil { vm.player?.isPlaying == true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            if (toItsEnd) vm.updatePlaybackParams(durationMs = 1_000L)
            vm.release()
            idleUntil { vm.progressSaveJob?.isCompleted == true }
            // The row's id is "wn_" plus the content id, so "wn_tt3" here.
            assertEquals(if (toItsEnd) emptyList() else listOf("wn_tt3" to WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE), watchNext())
        }
    }

    @Test
    fun theControlsHideWhilePlayingUnlessADialogIsOpen() {
        val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt6", "contentType" to "movie")
        vm.initialize()
        idleUntil { vm.player?.isPlaying == true }
        // An open audio dialog is set together with the controls, before the hide timer is
        // started.
        vm._uiState.update { it.copy(showControls = true, showAudioDialog = true) }
        vm.scheduleControlsHide()
        // Six seconds pass and the controls stay, because the dialog is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(vm.uiState.value.showControls)
        vm._uiState.update { it.copy(showAudioDialog = false) }
        vm.scheduleControlsHide()
        // With the dialog closed, a new timer hides the controls.
        idleUntil { !vm.uiState.value.showControls }
    }

    @Test
    fun aStreamThatPlaysCountsAsStartedAndOneThatStallsAtItsStartShowsTheLoadingTimeout() {
        val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt7", "contentType" to "movie")
        vm.initialize()
        idleUntil { vm.player?.isPlaying == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Six seconds of playback count as a started stream.
        assertTrue(vm.playbackStarted)
        // Loaded again and held at its start (paused, still buffering): no start, and the notice 45 s on.
        vm.playbackStarted = false
        vm.scope.launch { vm.loadStream("http://127.0.0.1:9/film.mkv", false) }
        idleUntil { vm.player?.isPlaying == true }
        vm.player!!.pause()
        // Paused with buffering and loading set, so the stream looks held at its start.
        vm._uiState.update { it.copy(isBuffering = true, isLoading = true) }
        // 46 s of looper time is past the 45 s after which the notice shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46))
        assertFalse(vm.playbackStarted)
        assertTrue(vm.uiState.value.showLoadingTimeoutNotice)
    }

    @Test
    fun theAudioTrackAndDelayChosenWhilePlayingAreBackOnTheTitlesNextPlaybackOnThatOutput() {
        // An HDMI output is reported, so the chosen track and delay are stored against that
        // output.
        shadowOf(app.getSystemService(AudioManager::class.java)).setOutputDevices(listOf(
            AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build()))
        val tracks = listOf(IntHolder(0, "English", "en", "a0", null, selected = true), IntHolder(1, "Deutsch", "de", "a1", null, selected = false))
        // Starts a fresh view model for tt4, waits until it plays, then puts the two tracks into
        // its state as if the player had found them.
        fun playing() = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt4", "contentType" to "movie",
            "videoId" to "tt4").apply { initialize(); idleUntil { player?.isPlaying == true }; _uiState.update { it.copy(audioTracks = tracks) } }
        // Track 1 ("a1") and a 120 ms delay are chosen, then the playback is released so they are
        // saved.
        playing().apply { handleEvent(OnSelectAudioTrack(1)); handleEvent(OnSetAudioDelayMs(120)); release() }
        val next = playing()
        idleUntil { next.uiState.value.audioDelayMs == 120 && next.uiState.value.selectedAudioTrackIndex == 1 }
        // The view model's own fields must match the UI state: the delay and the track's id.
        assertEquals(listOf(120, "a1"), listOf(next.audioDelayMs, next.selectedAudioTrackId))
    }

    @Test
    fun anAddonsSubtitleShowsItsLinesInTime() {
        // The cues run 1–3 s ("Hello"), 3.2–4 s (empty) and 5–6 s ("World").
        val file = File.createTempFile("film", ".srt").apply {
            // A line with no text (the second) is not shown.
            writeText("1\n00:00:01,000 --> 00:00:03,000\nHello\n\n2\n00:00:03,200 --> 00:00:04,000\n\n3\n00:00:05,000 --> 00:00:06,000\nWorld\n")
        }
        val server = AddonServer("""{"id":"subs","name":"Subs","version":"1.0.0","types":["movie"],"resources":["subtitles"]}""")
        // The subtitle's URL is a file URI, so it is read from disk and not over HTTP.
        server.addSubtitle("movie", "tt3", """{"id":"en1","url":"${file.toURI()}","lang":"en"}""")
        installOnly(server)
        try {
            val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt3", "contentType" to "movie")
            // The view and a weak reference to its subtitle view are set before initialize, so the
            // cues are drawn there.
            vm.playerView = PlayerView(app).also { vm.subtitleViewRef = java.lang.ref.WeakReference(it.subtitleView) }
            vm.initialize()
            idleUntil { vm.player?.isPlaying == true && vm.uiState.value.addonSubtitles.isNotEmpty() }
            vm.selectAddonSubtitle(vm.uiState.value.addonSubtitles.single())
            // The cues are parsed before the times are checked.
            idleUntil { vm.cues.isNotEmpty() }
            // Advances the looper by the given time and returns the texts the subtitle view shows
            // at that moment.
            fun shown(afterMs: Long): List<String> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs))
                return vm.playerView!!.subtitleView.cues.map { it.text.toString() }
            }
            assertEquals(listOf("Hello"), shown(1_500))
            // The view is tagged with the session's subtitle (ValueApplier, SubtitleUtilsKt's sidecar session).
            assertEquals(file.toURI().toString(), vm.playerView!!.subtitleView.getTag(com.manitux.nuviotv.R.id.player_view_sidecar_generation_tag))
            // 1.5 s + 2 s is about 3.5 s, inside the empty cue, so nothing shows.
            assertEquals(emptyList<String>(), shown(2_000))
            // About 5.5 s is inside 5–6 s, so "World" shows.
            assertEquals(listOf("World"), shown(2_000))
            // Subtitles off: the view keeps no session tag and no lines.
            vm.selectAddonSubtitle(null)
            assertEquals(listOf(null, emptyList<String>()), listOf(vm.playerView!!.subtitleView.getTag(com.manitux.nuviotv.R.id.player_view_sidecar_generation_tag), shown(0)))
            // Picked again when its file holds no lines: it is deselected.
            file.writeText("")
            vm.selectAddonSubtitle(vm.uiState.value.addonSubtitles.single())
            // Both the UI state and the view model's own field must be cleared.
            idleUntil { vm.uiState.value.selectedAddonSubtitle == null && vm.selectedAddonSubtitle == null }
        } finally {
            server.close()
        }
    }

    /**
     * The addon URLs are cleared before the server is added, so its addon is the only one
     * installed.
     */
    private fun installOnly(server: AddonServer) = storeCall {
        (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
        (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
    }

    @Test
    fun atTheEndOfAnEpisodeTheNextOneStarts() {
        val server = AddonServer("""{"id":"shows","name":"Shows","version":"1.0.0","types":["series"],"resources":["meta","stream"]}""")
        // The meta lists episode 2 before episode 1.
        server.putMeta("series", "tt9", """{"id":"tt9","type":"series","name":"Show","videos":[
            {"id":"tt9:1:2","season":1,"episode":2,"title":"Two"},{"id":"tt9:1:1","season":1,"episode":1,"title":"One"}]}""")
        // Auto-play's pick keeps to the binge group of the episode that ended, and there to the file named as the next
        // episode after the one that ended (its 1x01 tag read through EpisodeRegex), else the first stream under its mode.
        server.addStream("series", "tt9:1:2", """{"name":"SD","url":"http://127.0.0.1:9/two-sd.mkv","behaviorHints":{"bingeGroup":"sd"}}""")
        // HD3 shares the "hd" group but is named as episode 3, so it is passed over in favour of
        // HD's 1x02.
        server.addStream("series", "tt9:1:2", """{"name":"HD3","url":"http://127.0.0.1:9/three.mkv","behaviorHints":{"bingeGroup":"hd","filename":"Show.1x03.mkv"}}""")
        // HD is added after HD3, so the pick is decided by the file name and not by list order.
        server.addStream("series", "tt9:1:2", """{"name":"HD","url":"http://127.0.0.1:9/two.mkv","behaviorHints":{"bingeGroup":"hd","filename":"Show.1x02.mkv"}}""")
        val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val keys = PlaybackKeys(app, stores, profiles)
        installOnly(server)
        storeCall {
            // Auto-play of the next episode is switched on with the FIRST_STREAM mode in the
            // active profile's playback store.
            stores.dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME).edit {
                it[keys.autoPlayNextEpisodeKey] = true
                it[keys.autoPlayModeKey] = "FIRST_STREAM"
            }
        }
        try {
            // "Show.1x01.mkv" is the name that the 1x01 tag is read from, and "hd" is the binge
            // group kept for the next episode.
            val vm = player("streamUrl" to "http://127.0.0.1:9/one.mkv", "title" to "One", "contentId" to "tt9", "contentName" to "Show.1x01.mkv",
                "contentType" to "series", "videoId" to "tt9:1:1", "season" to "1", "episode" to "1", "bingeGroup" to "hd")
            vm.initialize()
            // The episode list and the auto-play mode load asynchronously, so both are awaited
            // before the end is staged.
            idleUntil { vm.player?.isPlaying == true && vm.episodes.size == 2 && vm.playerSettings.streamAutoPlayMode == StreamAutoPlayMode.FIRST_STREAM }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // Setting the duration to the current position puts the episode at its end.
            vm.updatePlaybackParams(durationMs = vm.player!!.currentPosition)
            vm.onPlaybackEnded()
            idleUntil { vm.player?.currentMediaItem?.uri == "http://127.0.0.1:9/two.mkv" }
            // The next episode starts at its beginning, not where the one before stood.
            assertTrue("at ${vm.player!!.currentPosition}", vm.player!!.currentPosition < 1_000L)
            assertEquals(2, vm.uiState.value.currentEpisode)
            assertEquals("tt9:1:2", vm.uiState.value.currentVideoId)
            // Each episode keeps its own progress: the first where it ended, the second where it stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            vm.release()
            idleUntil { vm.progressSaveJob?.isCompleted == true }
            // Progress rows for tt9 are keyed per episode by progressKey.
            val saved = storeCall { progress.progress.first().filter { it.contentId == "tt9" }.associateBy { it.progressKey } }
            // Episode 1 played about 5 s before its end; episode 2 played about 2 s, which falls
            // inside 1..4,000 ms.
            assertTrue("$saved", saved.getValue("tt9:1:1").position >= 5_000L && saved.getValue("tt9:1:2").position in 1L..4_000L)
        } finally {
            server.close()
        }
    }

    @Test
    fun withTraktAndSimklSignedInAFilmPlayedFromItsStartIsScrobbledAsItStartsPausesAndStops() {
        // Both tracker servers are closed by use even if the test fails.
        TraktServer().use { trakt -> SimklServer().use { simkl ->
            System.setProperty("trakt.api.url", trakt.baseUrl())
            System.setProperty("simkl.api.url", simkl.baseUrl())
            try {
                // Trakt is signed in by approving the device code and saving the polled token.
                // Simkl is signed in by approving its PIN and then polling.
                storeCall {
                    val api = graph.traktApiProvider.get() as trakt.TraktApi
                    val code = api.requestDeviceCode().also { trakt.approve(it.userCode) }
                    (graph.playbackPreferenceProvider.get() as PlaybackPreference).saveToken(api.pollDeviceToken(code.deviceCode, "secret")!!.accessToken, null, 0L)
                    val auth = (graph.simklProfileRepositoryProvider.get() as ProfileRepository).auth
                    simkl.approve(auth.startPin().userCode)
                    auth.pollPin()
                }
                // An action counts as heard only when both servers logged it for tt8.
                fun heard(action: String) = listOf(trakt.scrobbles, simkl.scrobbles).all { list -> list.any { it.startsWith("$action ") && "tt8" in it } }
                val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt8", "contentType" to "movie")
                vm.initialize()
                // From the first frame on (no progress yet), then at a pause, then at its end.
                idleUntil { heard("start") }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                // Pausing is expected to send the pause scrobble.
                vm.togglePlayPause()
                idleUntil { heard("pause") }
                // A 1,000 ms duration puts playback past its end, so release sends the stop.
                vm.updatePlaybackParams(durationMs = 1_000L)
                vm.release()
                idleUntil { heard("stop") }
            } finally {
                System.clearProperty("trakt.api.url")
                System.clearProperty("simkl.api.url")
            }
        } }
    }

    @Test
    fun aPickedStreamWithoutAUrlIsRefusedAndATorrentWithoutOneGoesToTheTorrentEngine() {
        val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt3", "contentType" to "movie")
        vm.initialize()
        idleUntil { vm.player?.isPlaying == true }
        // Each resolve runs on the view model's scope with the mode that resolveModeOf picks for
        // that stream.
        fun resolve(stream: com.sysalin.tv.domain.model.Stream) = vm.scope.launch { StreamResolveAction(resolveModeOf(stream), vm, stream).run() }
        // A link for another app (no URL, no torrent): the stream playing goes on, and the screen tells why.
        val web = resolve(com.sysalin.tv.domain.model.Stream(name = "Web", externalUrl = "https://example.org/watch", addonName = "A"))
        // The job finishing is enough here: the refusal does not touch the running player.
        idleUntil { web.isCompleted }
        assertEquals("Player stream error invalid url", vm.uiState.value.mediaError)
        assertEquals(true, vm.player?.isPlaying)
        // A torrent without a URL: the stream playing goes, the torrent shows resolving; with no torrent engine here, it fails.
        resolve(com.sysalin.tv.domain.model.Stream(name = "Torrent", infoHash = "abc", addonName = "T"))
        // The failed torrent start drops the player, while its hash and torrent flag stay in the
        // state.
        idleUntil { vm.uiState.value.mediaError == "Player error play stream failed" }
        assertEquals(null, vm.player)
        assertEquals("abc", vm.uiState.value.currentInfoHash)
        assertTrue(vm.uiState.value.isTorrentStream)
    }

    @Test
    fun aGuestsPlayerFollowsTheWatchPartysPauseAndPosition() {
        val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }
        try {
            // The host is another device; the guest is this app, whose player follows the party.
            val host = ComponentRegistry(dc.a_2(OtherDevice(app))).watchPartyManagerProvider.get() as WatchPartyManager
            val guest = graph.watchPartyManagerProvider.get() as WatchPartyManager
            storeCall {
                host.createParty(PartyMedia("movie", "tt6", "movie", title = "Film"), "Host", null, null)
                guest.joinParty(host.partyState.value.party!!.code, "Guest", null, null)
                // False means paused, at 30,000 ms.
                host.pushPlaybackState(false, 30_000, 1f, false, host.clock.getServerTimeMs())
            }
            val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt6", "contentType" to "movie")
            vm.initialize()
            // Each round moves the looper an extra 250 ms, so the party's updates get time to
            // arrive.
            fun following(condition: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); condition() }
            // The party's pause and position show at once (the position text too).
            following { vm.player?.playWhenReady == false && vm.player!!.currentPosition == 30_000L && vm.playbackParams.value.currentPositionMs == 30_000L }
            storeCall { host.pushPlaybackState(true, 60_000, 1f, false, host.clock.getServerTimeMs()) }
            // The 3 s window leaves room for the time the guest took to hear the change while the
            // party plays on.
            following { vm.player?.isPlaying == true && vm.player!!.currentPosition in 60_000L..63_000L }
        } finally {
            backend.close()
            System.clearProperty("sync.api.url")
        }
    }

    @Test
    fun aHostsPlayerGivesThePartyItsPlaybackAndItsOwnPause() {
        val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }
        try {
            // This app hosts; the guest is another device.
            val host = graph.watchPartyManagerProvider.get() as WatchPartyManager
            val guest = ComponentRegistry(dc.a_2(OtherDevice(app))).watchPartyManagerProvider.get() as WatchPartyManager
            storeCall {
                host.createParty(PartyMedia("movie", "tt7", "movie", title = "Film"), "Host", null, null)
                guest.joinParty(host.partyState.value.party!!.code, "Guest", null, null)
            }
            val vm = player("streamUrl" to "http://127.0.0.1:9/film.mkv", "title" to "Film", "contentId" to "tt7", "contentType" to "movie")
            vm.initialize()
            fun following(condition: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); condition() }
            // The party holds no playback yet, so the host's ready player publishes its own.
            following { guest.playback.value?.paused == false }
            // The host pausing on its own: past the stall time its state wins and the party pauses.
            vm.player!!.pause()
            following { guest.playback.value?.paused == true }
            // The host's player stays paused and is not pulled back into play by the party.
            assertTrue(vm.player!!.playWhenReady.not())
        } finally {
            backend.close()
            System.clearProperty("sync.api.url")
        }
    }

    @Test
    fun aHostsNextEpisodeBecomesThePartysMedia() {
        val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }
        val server = AddonServer("""{"id":"shows","name":"Shows","version":"1.0.0","types":["series"],"resources":["meta","stream"]}""")
        server.putMeta("series", "tt8", """{"id":"tt8","type":"series","name":"Show","videos":[
            {"id":"tt8:1:1","season":1,"episode":1,"title":"One"},{"id":"tt8:1:2","season":1,"episode":2,"title":"Two"}]}""")
        // Only episode 2 has a stream, so auto-play has exactly one to pick.
        server.addStream("series", "tt8:1:2", """{"name":"HD","url":"http://127.0.0.1:9/two.mkv"}""")
        installOnly(server)
        val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        storeCall {
            stores.dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME).edit {
                val keys = PlaybackKeys(app, stores, profiles)
                it[keys.autoPlayNextEpisodeKey] = true
                it[keys.autoPlayModeKey] = "FIRST_STREAM"
            }
        }
        try {
            val host = graph.watchPartyManagerProvider.get() as WatchPartyManager
            val guest = ComponentRegistry(dc.a_2(OtherDevice(app))).watchPartyManagerProvider.get() as WatchPartyManager
            storeCall {
                // The party starts on episode 1 by its video id, season and episode.
                host.createParty(PartyMedia("series", "tt8", "series", "tt8:1:1", 1, 1, "Show"), "Host", null, null)
                guest.joinParty(host.partyState.value.party!!.code, "Guest", null, null)
            }
            val vm = player("streamUrl" to "http://127.0.0.1:9/one.mkv", "title" to "Show", "contentId" to "tt8",
                "contentType" to "series", "videoId" to "tt8:1:1", "season" to "1", "episode" to "1")
            vm.initialize()
            // The episodes and the auto-play setting are awaited before the end, or there would be
            // no next episode to start.
            idleUntil { vm.player?.isPlaying == true && vm.episodes.size == 2 && vm.playerSettings.streamAutoPlayNextEpisodeEnabled }
            // The party's pass has seen the first episode before the next one starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // The end is called directly, without a duration being set.
            vm.onPlaybackEnded()
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                // The guest's refresh is its heartbeat; only through it does the guest see the new
                // media in this test.
                storeCall { guest.refresh() }
                guest.partyState.value.party?.media?.episode == 2
            }
            // The party's media carries the next episode's video id and not only its number.
            assertEquals("tt8:1:2", guest.partyState.value.party!!.media.videoId)
        } finally {
            server.close()
            backend.close()
            System.clearProperty("sync.api.url")
        }
    }

    @Test
    fun theRouteArgumentsGiveTheRequestHeadersAndWhetherPlaybackResumes() {
        // A JSON header map drops the empty Referer and keeps User-Agent.
        val json = player("streamUrl" to "http://127.0.0.1:9/a.mkv", "headers" to """{"User-Agent":"UA","Referer":""}""")
        assertEquals(mapOf("User-Agent" to "UA"), json.requestHeaders)
        // The query form is percent-decoded, so "a%3Db" becomes "a=b", and "bad", which has no
        // "=", is dropped.
        val query = player("streamUrl" to "http://127.0.0.1:9/a.mkv", "headers" to "Referer=a%3Db&bad")
        assertEquals(mapOf("Referer" to "a=b"), query.requestHeaders)

        storeCall { progress.pushProgress(listOf(WatchProgress("tt2", "movie", "Film", null, null, null, "tt2", null, null, null, 42_000L, 0L, 1L))) }
        // startFromBeginning overrides the 42,000 ms saved for tt2.
        val fromStart = player("streamUrl" to "http://127.0.0.1:9/b.mkv", "contentId" to "tt2", "contentType" to "movie", "startFromBeginning" to "true")
        fromStart.initialize()
        idleUntil { fromStart.player?.isPlaying == true }
        assertEquals(null, fromStart.uiState.value.resumePositionMs)
        assertEquals(0L, fromStart.player!!.currentPosition)
    }

    @Test
    fun aStreamWhoseHintsNameNoHashGetsItsFilesHashAndSizeForTheSubtitleAddons() {
        // 128 KiB whose first 64-bit word is 1 and last is 2: the hash is their sum with the size.
        val file = ByteArray(131072).also { it[0] = 1; it[131064] = 2 }
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val (from, to) = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")?.map { it.toInt() } ?: listOf(0, file.size - 1)
            // HEAD answers with the size and no body, which gives the player the file size.
            if (exchange.requestMethod == "HEAD") exchange.responseHeaders.add("Content-Length", file.size.toString())
            // A full range answers 200 and any part 206; HEAD sends -1 so no body is sent.
            exchange.sendResponseHeaders(if (from == 0 && to == file.size - 1) 200 else 206, if (exchange.requestMethod == "HEAD") -1 else (to - from + 1).toLong())
            if (exchange.requestMethod != "HEAD") exchange.responseBody.use { it.write(file, from, to - from + 1) }
            exchange.close()
        }
        server.start()
        val addons = AddonServer("""{"id":"subs","name":"Subs","version":"1.0.0","types":["movie"],"resources":["subtitles"]}""")
        // An installed subtitle addon makes the player ask for subtitles, and the hash and size
        // are meant for that request.
        addons.addSubtitle("movie", "tt3", """{"id":"en1","url":"http://127.0.0.1:9/en.srt","lang":"en"}""")
        installOnly(addons)
        try {
            val vm = player("streamUrl" to "http://127.0.0.1:${server.address.port}/film.mkv", "title" to "Film", "contentId" to "tt3", "contentType" to "movie")
            vm.initialize()
            // Subtitles are listed only after the hash is known, so that is the point to check it.
            idleUntil { vm.uiState.value.addonSubtitles.isNotEmpty() }
            // 131,072 is 0x20000, and 0x20000 + 1 + 2 = 0x20003, written as sixteen hex digits.
            assertEquals(listOf<Any?>("0000000000020003", 131072L), listOf(vm.videoHash, vm.videoSize))
        } finally {
            addons.close()
            server.stop(0)
        }
    }

    @Test
    fun thePlayerReadsTheStreamThroughItsSourcesWithTheRouteHeaders() {
        val referers = java.util.concurrent.CopyOnWriteArrayList<String?>()
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            referers.add(exchange.requestHeaders.getFirst("Referer"))
            exchange.sendResponseHeaders(200, 4)
            exchange.responseBody.use { it.write("MKV!".toByteArray()) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/night.mkv"
            // The headers come in query form, so "Referer=films" is the one header.
            val vm = player("streamUrl" to url, "headers" to "Referer=films")
            vm.initialize()
            // The log line shows the first read at position 0, with no length asked and 4 bytes
            // given.
            idleUntil { LoggingDataSource.recentLog.any { it.startsWith("[HTTP] file=night.mkv pos=0 reqLen=-1 -> len=4") } }
            // Exactly one request was made, and it carried the route's Referer.
            assertEquals(listOf<String?>("films"), referers)
            // The stream's extractors were made under its URL, the source key that the subtitle auto-sync's registry keeps.
            assertEquals(1L, SourceRegistry.counts[url])
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun withTheBufferEngineOnThePlayerReadsTheStreamInRangeChunks() {
        val ranges = java.util.concurrent.CopyOnWriteArrayList<String>()
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            ranges.add(exchange.requestHeaders.getFirst("Range") + " " + exchange.requestHeaders.getFirst("Referer"))
            // Every answer claims bytes 0–3 of a 4-byte file, whatever range was asked.
            exchange.responseHeaders.add("Content-Range", "bytes 0-3/4")
            exchange.sendResponseHeaders(206, 4)
            exchange.responseBody.use { it.write("MKV!".toByteArray()) }
        }
        server.start()
        try {
            // The buffer engine is switched on through DataSource2 before the player is built.
            storeCall { DataSource2(graph.playbackKeysProvider.get() as PlaybackKeys).setBufferEngineEnabled(true) }
            player("streamUrl" to "http://127.0.0.1:${server.address.port}/engine.mkv", "headers" to "Referer=films").initialize()
            idleUntil { LoggingDataSource.recentLog.any { it.startsWith("[HTTP] file=engine.mkv pos=0 reqLen=-1 -> len=4") } }
            // The settings' two connections ask for the first two 16 MiB chunks at once, each with the route's headers.
            assertEquals(listOf("bytes=0-16777215 films", "bytes=16777216-33554431 films"), ranges.sorted())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun theFrameRateProbeReadsAnMp4WhoseSampleTablesFollowItsMediaDataFromTheStreamsTailAndAMatroskaStreamsVideoTrack() {
        val mp4 = frameRateTestMp4(moovAtEnd = true)
        // A Matroska file: its EBML header, then a segment whose one video track (type 1) shows a frame each 41,708,333 ns.
        val mkv = listOf(0x1A, 0x45, 0xDF, 0xA3, 0x80, 0x18, 0x53, 0x80, 0x67, 0x92, 0x16, 0x54, 0xAE, 0x6B, 0x8D, 0xAE, 0x8B,
            0x83, 0x81, 0x01, 0x23, 0xE3, 0x83, 0x84, 0x02, 0x7C, 0x6B, 0x2D).map { it.toByte() }.toByteArray()
        val ranges = java.util.concurrent.CopyOnWriteArrayList<String>()
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val mp4 = if (exchange.requestURI.path.endsWith(".mkv")) mkv else mp4
            val range = exchange.requestHeaders.getFirst("Range").also { ranges.add(it + " " + exchange.requestHeaders.getFirst("Referer")) }
            // Every request is expected to carry a Range header with both ends.
            val (from, to) = range.removePrefix("bytes=").split("-").map { it.toInt() }
            // A range that runs past the file is cut at its last byte.
            val end = minOf(to, mp4.size - 1)
            exchange.responseHeaders.add("Content-Range", "bytes $from-$end/${mp4.size}")
            exchange.sendResponseHeaders(206, (end - from + 1).toLong())
            exchange.responseBody.use { it.write(mp4, from, end - from + 1) }
        }
        server.start()
        try {
            // A view model with no route arguments is enough to run the probe.
            val vm = player()
            val found = kotlinx.coroutines.runBlocking {
                FrameRateProbe(vm, "http://127.0.0.1:${server.address.port}/night.mp4", linkedMapOf("Referer" to "films"), "tt1", "movie", 10_000L).probe(this)
            }
            // A frame every 41,708,333 ns gives 1e9 / 41,708,333 ≈ 23.976 fps.
            assertEquals(23.976f, found!!.fps, 0.001f)
            // The head holds no 'moov': the tail from the end of 'mdat' (whose header is in the head) is fetched, each with the stream's headers.
            assertEquals(listOf("bytes=0-4194303 films", "bytes=5000024-${mp4.size - 1} films"), ranges)
            val mkvFound = kotlinx.coroutines.runBlocking {
                // No headers are passed for the Matroska file.
                FrameRateProbe(vm, "http://127.0.0.1:${server.address.port}/night.mkv", LinkedHashMap(), "tt1", "movie", 10_000L).probe(this)
            }
            assertEquals(23.976f, mkvFound!!.fps, 0.001f)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aMediaServersStreamPlaysAndItsPositionReachesTheServer() {
        val server = LoopbackMediaServer()
        server.addUser("alice", "secret")
        // The item carries an IMDb id, which the player route uses as its content id.
        val movie = server.addItem(server.addLibrary("Movies", "movies"), "Night Train", "Movie", mapOf("Imdb" to "tt0000001"))
        server.subtitles[movie] = mutableListOf("fr" to "1\n00:00:01,000 --> 00:00:02,000\nBonsoir\n")
        try {
            val library = graph.libraryRepositoryProvider.get() as LibraryRepository
            val url = storeCall {
                // Connecting as a "jellyfin" server; its stream URL comes back from the resolver.
                val connection = library.connect("jellyfin", server.address, "alice", "secret")
                StreamResolver(library, graph.serverMatcherProvider.get() as ServerMatcher).loadStreams(ServerItemRef(connection.id, movie)).single().url!!
            }
            val vm = player("streamUrl" to url, "title" to "Night Train", "contentId" to "tt0000001", "contentType" to "movie")
            vm.initialize()
            idleUntil { vm.player?.isPlaying == true && vm.uiState.value.addonSubtitles.isNotEmpty() }
            // The stream goes straight to the server's /Videos/<item>/stream path.
            assertTrue(vm.player!!.currentMediaItem!!.uri.startsWith(server.address + "/Videos/" + movie + "/stream"))
            // The server's external subtitle is offered with the stream's own.
            assertEquals(listOf("fr"), vm.uiState.value.addonSubtitles.map { it.lang })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            vm.release()
            // The server's first report is the stop at 0 that opening a session sends.
            idleUntil { synchronized(server) { server.reports.drop(1).any { it.state == "Stopped" } } }
            val stopped = synchronized(server) { server.reports.drop(1).single { it.state == "Stopped" } }
            // Position ticks count 100 ns, so 50,000,000 is the 5 s played.
            assertTrue("stopped at ${stopped.positionTicks}", stopped.positionTicks >= 50_000_000L)
        } finally {
            server.close()
        }
    }

    @Test
    fun aMediaServersItemWhoseConnectionIsGoneShowsTheServersFailure() {
        // A server key for the connection "gone", with ":" after it, stands as a stream URL whose
        // connection no longer exists.
        val vm = player("streamUrl" to ServerItemRef("gone", "item1").toServerKey() + ":", "title" to "Night Train", "contentId" to "tt0000001", "contentType" to "movie")
        vm.initialize()
        idleUntil { vm.uiState.value.errorMessage != null }
        // The error message is the app's "not found" text for servers.
        assertEquals(app.getString(com.manitux.nuviotv.R.string.servers_failure_not_found), vm.uiState.value.errorMessage)
    }

    @Test
    fun aMediaServersDirectPlayThatFailsPlaysAsTheServersTranscodeAndAFailureAfterThatIsReported() {
        val server = LoopbackMediaServer()
        server.addUser("alice", "secret")
        val movie = server.addItem(server.addLibrary("Movies", "movies"), "Night Train", "Movie", mapOf("Imdb" to "tt0000001"))
        try {
            val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
            val profiles = graph.profileManagerProvider.get() as ProfileManager
            val keys = PlaybackKeys(app, stores, profiles)
            val library = graph.libraryRepositoryProvider.get() as LibraryRepository
            val url = storeCall {
                // Issue reports are switched on, so the second failure is sent.
                stores.dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME).edit { it[keys.issueReportsKey] = true }
                val connection = library.connect("jellyfin", server.address, "alice", "secret")
                StreamResolver(library, graph.serverMatcherProvider.get() as ServerMatcher).loadStreams(ServerItemRef(connection.id, movie)).single().url!!
            }
            val vm = player("streamUrl" to url, "title" to "Night Train", "contentId" to "tt0000001", "contentType" to "movie")
            vm.initialize()
            idleUntil { vm.player?.isPlaying == true && vm.playerSettings.playbackIssueReportsEnabled }
            // The device's decoder refuses the stream, as a player reports it to its listeners.
            fun fail() = (vm.player!!.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(vm.player) as List<*>)
                .forEach { (it as androidx.media3.common.Player.Listener).onPlayerError(
                    androidx.media3.common.PlaybackException("no decoder", null, androidx.media3.common.PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED)) }
            fail()
            // After the first failure the same item plays again from the server's transcode
            // playlist.
            idleUntil { vm.player?.currentMediaItem?.uri?.contains("/Videos/$movie/master.m3u8") == true && vm.player?.isPlaying == true }
            fail()
            idleUntil { vm.uiState.value.reportStatus == ReportStatus.Sent }
            // The report is sent and its id is "1".
            assertEquals("1", vm.uiState.value.reportId)
            // The report names the stream that failed, which is the transcode URL.
            assertTrue(vm.playbackIssueReportRepository.reports.single().streamUrl.contains("/Videos/$movie/master.m3u8"))
        } finally {
            server.close()
        }
    }

    @Test
    fun anEpisodesSkipSegmentsComeFromAnimeSkipThroughTheEpisodeLookupAndStayCachedForItsVideo() {
        val server = AnimeSkipServer("client-1")
        System.setProperty("animeskip.api.url", server.baseUrl())
        try {
            // The episode's timestamps list Intro at 0 and Canon at 90.
            server.addEpisode(server.addShow("Frieren"), 1, 3, 3, """[{"at":0,"type":{"name":"Intro"}},{"at":90,"type":{"name":"Canon"}}]""")
            // The client id goes in through setAnimeSkipSearchQuery, and the server only answers
            // that id.
            storeCall { (graph.filterSourceProvider.get() as FilterSource).setAnimeSkipSearchQuery("client-1") }
            // The show is looked up by contentName, with season 1 and episode 3.
            val vm = player("streamUrl" to "http://127.0.0.1:9/ep3.mkv", "contentName" to "Frieren", "contentId" to "tt9",
                "contentType" to "series", "videoId" to "tt9:1:3", "season" to "1", "episode" to "3")
            vm.initialize()
            idleUntil { vm.skipSegmentsLoaded }
            // Only Intro becomes a skip segment; Canon does not.
            assertEquals(listOf("Intro"), vm.uiState.value.skipSegments)
            // The service gone, the episode's segments still come from the cache.
            server.close()
            // With the server closed, detecting again can only be served by the cache for tt9:1:3.
            vm.startSkipIntroDetection()
            idleUntil { vm.skipSegmentsLoaded }
            assertEquals(listOf("Intro"), vm.uiState.value.skipSegments)
        } finally {
            server.close()
            System.clearProperty("animeskip.api.url")
        }
    }
}
