/*
 * Robolectric tests that start the app's main activity, open a film's streams screen against a
 * loopback addon server and follow a picked stream into the player route, asserting on shown texts
 * and on the route's PlayerHost view model. Each test seeds addons, saved progress and player
 * settings through the dependency graph inside storeCall, then drives the screen by invoking the
 * handlers the activity lists by label, waiting with until() because both the looper clock and the
 * servers' threads must move on. Most tests begin with streamsScreen, which installs the addon,
 * saves 90 s of progress for the film and returns the activity controller with the navigation
 * controller. Subtitle and video files come from one loopback server in the companion, fed by
 * srt() and mkv() from a single seeded list of timed lines, while frameRateTestMp4 builds an MP4
 * for the frame-rate test. Further loopback servers answer the app's TMDB, Trakt and ratings
 * requests, their addresses passed through system properties.
 */
package app.player

import org.junit.Assert.assertNull
import kotlinx.coroutines.flow.update
import addonserver.AddonServer
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import app.navigation.NavDestinations
import app.navigation.buildStreamRoute
import app.ui3.ContextView
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AppSettingsDataStore
import com.sysalin.tv.data.local.AppSettingsUpdate
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.PlayerPreference
import com.sysalin.tv.data.local.SettingsStoreFactory
import org.robolectric.android.controller.ActivityController
import profile.ProfileManager
import com.sysalin.tv.domain.model.WatchProgress
import java.time.Duration
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import trackers.TraktServer
import com.sysalin.tv.data.local.PlaybackPreference
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeCall

/** In the app's host, a stream picked on the streams screen plays where the player setting says. */
@RunWith(RobolectricTestRunner::class)
class PlayerRouteTest {
    /**
     * Every test reaches the dependency graph through this cast, so Robolectric must run the app's
     * own application class or each test fails here with a ClassCastException.
     */
    private val application = RuntimeEnvironment.getApplication() as SysalinApplication

    /**
     * Polls [condition] for at most 3000 rounds: each round advances the main looper's clock by 50
     * ms, runs what fell due, checks, then sleeps 10 ms of real time. A wait can therefore cover
     * up to 150 s of looper time and at least 30 s of real sleep before it fails; a condition
     * already true returns after the first 50 ms step.
     */
    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            // The player's position polls run on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The check comes after the idle so that callbacks posted during the previous round
            // have run before the condition reads any state.
            if (condition()) return
            // Idling the looper does not move other threads on, so this real pause gives the
            // loopback servers and background work time to answer between rounds.
            Thread.sleep(10)
        }
        // Reached only once all 3000 rounds have failed; the message names the awaited state, so a
        // failure shows which step stalled.
        throw AssertionError(what)
    }

    // The app's host opened on the streams screen of the film that the addon serves.
    private fun streamsScreen(server: AddonServer, preference: PlayerPreference): Pair<ActivityController<MainActivity>, ContextView> {
        // The graph's providers are read through casts to concrete classes, so each get() must
        // yield exactly the class named or the setup throws before the activity exists.
        val graph = application.b() as SingletonComponentImpl
        // Every test built on this helper gets the "Films HD" stream for tt5; it is added after
        // any streams a caller added first, which is how the hundred-stream test makes it the
        // 121st.
        server.addStream("movie", "tt5", """{"name":"Films HD","url":"http://127.0.0.1:9/night.mkv"}""")
        // storeCall returns only after its block has run, as its use for reading values shows, so
        // the addon list, the saved progress and the player setting are all stored before the
        // activity first reads them.
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(
                listOf(WatchProgress("tt5", "movie", "Night Film", null, null, null, "tt5", null, null, null, 90_000L, 0L, 1L)))
            // The player preference goes into the playback store of whichever profile is active,
            // the same store the other tests seed with their player settings.
            val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
            val profiles = graph.profileManagerProvider.get() as ProfileManager
            // preference.name stores the enum constant's name, for example "INTERNAL" or
            // "EXTERNAL".
            stores.dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME).edit {
                it[(graph.playbackKeysProvider.get() as PlaybackKeys).playerPreferenceKey] = preference.name
            }
        }
        // setup() takes the activity through create, start and resume, so its composition has run
        // and its handlers are listed when the next line reads them.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The last handler labelled "NavHost" carries the navigation controller as its second
        // element; the cast throws if that element is anything else.
        val nav = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        // Idling first lets the start destination settle before the stream route is pushed on top
        // of it.
        shadowOf(Looper.getMainLooper()).idle()
        // tt5 is both the video and the content id here, titled "Night Film"; its saved 90 000 ms
        // of progress is what the player later shows as "1:30".
        nav.navigate(buildStreamRoute("tt5", "movie", "Night Film", contentId = "tt5", contentName = "Night Film"))
        // Returns only once the addon's stream card text shows, so callers can pick it straight
        // away.
        until("the streams show") { "Films HD" in activity.shownTexts() }
        return controller to nav
    }

    /** Clicks what shows [label]; a stream's card on the streams screen also names its addon after it. */
    private fun pick(activity: MainActivity, label: String) {
        // Prefers an exact label; only when none exists does it fall back to the first label that
        // starts with the given text and a space, so "Films HD" reaches a card labelled "Films HD
        // Films". With neither, first() throws NoSuchElementException, which is why callers wait
        // for a label before picking it. The handler runs directly on the test thread.
        @Suppress("UNCHECKED_CAST")
        ((activity.shownHandlers().firstOrNull { it[0] == label } ?: activity.shownHandlers().first { (it[0] as? String)?.startsWith("$label ") == true })[1] as () -> Unit)()
    }

    /** Presses the centre key on the stream info overlay's content: whether the overlay took it. */
    private fun centreKey(activity: MainActivity) = (activity.shownHandlers().first { it[0] == "onKeyEvent" && it[1]!!.javaClass.name.startsWith("app.player.StreamUiKt") }[1]
        as (p2.b_2) -> Boolean)(p2.b_2(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_CENTER)))

    /**
     * The longest walk: one stream played on the player route through its overlays, zoom modes,
     * remote keys, pause and resume, speed sheet, menu and Back, each step awaited before the next
     * because most of them take effect asynchronously.
     */
    @Test
    fun aStreamPickedOnTheStreamsScreenPlaysOnThePlayerRoute() {
        // The manifest offers stream resources for movies only.
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            // buildRoutePattern(null) is the player route's pattern; the same comparison after the
            // overlays' Back checks that the route stayed.
            until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
            // The player resumes the title at its saved position and its screen follows playback.
            until("the player plays") { "1:30" in activity.shownTexts() }
            // takeLast(12) fixes the player screen's texts in order: title, stream name, position,
            // then the control labels; adding, removing or moving a control changes this list.
            assertEquals(listOf("Night Film", "Films HD", "1:30", "Sources title", "External player", "Player subtitles", "Player audio", "Player subtitle style", "Subtitle tab delay", "Stream info", "Original", "Player speed title"), activity.shownTexts().takeLast(12))
            // The route's video surface shows the player, and its subtitle view is where subtitles show.
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // assertSame checks identity: the view must show the very player the view model
            // controls.
            assertSame(host.viewModel.player, host.viewModel.playerView!!.player)
            // The subtitle style panel (UiLambda kind 6): a larger size and the outline off restyle the subtitles; close closes it.
            pick(activity, "Player subtitle style")
            // The size reads 100 before any step; each "+" below adds 10.
            until("the style panel shows") { "Player subtitle size: 100" in activity.shownTexts() }
            pick(activity, "+")
            // Both must read 110: the view model took the step and the panel redrew from it.
            until("the subtitles grow") { host.viewModel.uiState.value.subtitleStyle.size == 110 && "Player subtitle size: 110" in activity.shownTexts() }
            pick(activity, "Player subtitle outline off")
            // Only the flag is checked here; the outline's colour is left as it was.
            until("their outline goes") { !host.viewModel.uiState.value.subtitleStyle.outlineEnabled }
            // Its colours: a yellow outline (DelayChangeAction kind 0) turns the outline on again; the background's opacity goes ten
            // points up (VolumeStepAction kind 1) and stays when the background turns cyan (DelayChangeAction kind 1).
            pick(activity, "Outline Yellow")
            // 0xFFFFFF00 as an Int is the ARGB colour for opaque yellow, and picking it must also
            // turn the outline flag back on.
            until("the outline is yellow") { host.viewModel.uiState.value.subtitleStyle.let { it.outlineEnabled && it.outlineColor == 0xFFFFFF00.toInt() } }
            // The alpha byte (0..255) as a percentage rounded to nearest: adding 127 before
            // dividing by 255 rounds. Alpha 128 gives (12 800 + 127) / 255 = 50, alpha 255 gives
            // 100, alpha 0 gives 0.
            val opacity = ((host.viewModel.uiState.value.subtitleStyle.subtitleBackgroundColor ushr 24) * 100 + 127) / 255
            pick(activity, "+10%")
            // The label rounds the same way, so the expected text is the earlier percentage plus
            // ten, for example 50 becoming "Sub opacity: 60%".
            until("the background is more opaque") { "Sub opacity: ${opacity + 10}%" in activity.shownTexts() }
            pick(activity, "Background Cyan")
            // Masking with 0xFFFFFF drops the alpha byte, so only the RGB part must be cyan while
            // the opacity set above can remain.
            until("the background is cyan") { host.viewModel.uiState.value.subtitleStyle.subtitleBackgroundColor and 0xFFFFFF == 0x00FFFF }
            // Checked right after the colour change: the opacity reached by "+10%" survives it.
            assertTrue("Sub opacity: ${opacity + 10}%" in activity.shownTexts())
            pick(activity, "Action close")
            // The size label going away shows the panel closed; the style itself keeps size 110.
            until("the panel closes") { "Player subtitle size: 110" !in activity.shownTexts() }
            // Opened again, Back closes the panel (its onDismiss) and the player stays.
            pick(activity, "Player subtitle style")
            // The size still reads 110 on reopening, so the style outlived the close.
            until("the style panel shows again") { "Player subtitle size: 110" in activity.shownTexts() }
            // onBackPressed goes through the activity's back dispatch; the route check below shows
            // that the panel consumed it and navigation did not.
            activity.onBackPressed()
            until("Back closes the panel") { "Player subtitle size: 110" !in activity.shownTexts() }
            assertEquals(NavDestinations.buildRoutePattern(null), nav.currentBackStackEntry!!.route)
            // The subtitle delay's sync overlay (UiContentLambda kind 2): a step later delays the subtitles by 100 ms.
            pick(activity, "Subtitle tab delay")
            // The delay starts at 0 ms; one "+" adds 100 ms.
            until("the sync overlay shows") { "0 ms" in activity.shownTexts() }
            pick(activity, "+")
            // The view model's delay and the overlay's label must agree at 100.
            until("the subtitles come later") { host.viewModel.uiState.value.subtitleDelayMs == 100L && "100 ms" in activity.shownTexts() }
            pick(activity, "Subtitle tab delay")
            // The stream info overlay (StreamInfoOverlay): the addon, the stream and the engine; its Back closes it.
            pick(activity, "Stream info")
            // All four texts must show together: the source section heading, the addon's name, the
            // engine heading and the engine's value.
            until("the stream info shows") { listOf("Stream info section source", "Films", "Stream info player engine", "EXOPLAYER").all { it in activity.shownTexts() } }
            // Its centre key is its HUD toggle's, which the Advanced page's player stats HUD turns on (off here).
            assertFalse(centreKey(activity))
            (activity.shownHandlers().first { it[0] == "onKeyEvent" && it[1]!!.javaClass.name.startsWith("app.player.StreamPanels") }[1] as (p2.b_2) -> Boolean)(
                p2.b_2(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK)))
            // Back's key-up is passed straight to the overlay's own handler, found by its lambda's
            // class name as in centreKey; the heading vanishing shows it closed.
            until("the stream info closes") { "Stream info section source" !in activity.shownTexts() }
            // Opened again, the system's Back closes it too (its onClose) and the player stays.
            pick(activity, "Stream info")
            until("the stream info shows again") { "Stream info section source" in activity.shownTexts() }
            // The activity's Back, not the overlay's key handler, this time.
            activity.onBackPressed()
            until("Back closes the stream info") { "Stream info section source" !in activity.shownTexts() }
            // The player route is still current after the overlay took Back.
            assertEquals(NavDestinations.buildRoutePattern(null), nav.currentBackStackEntry!!.route)
            // The surface's listener (SimklCollector variant 0) follows the video's size: 1440x1080 in 4:3 pixels is 16:9.
            val listeners = host.viewModel.player!!.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(host.viewModel.player) as List<*>
            // The player's private "listeners" field is read by reflection, and single() fails
            // unless exactly one PlayerEventListener2 is registered. A 1440x1080 frame with a
            // pixel ratio of 4/3 is 1440 × 4/3 = 1920 wide over 1080 high, which is 16/9, about
            // 1.778.
            listeners.filterIsInstance<PlayerEventListener2>().single().onVideoSizeChanged(androidx.media3.common.VideoSize(1440, 1080, 4f / 3f))
            // The tolerance of 0.001 absorbs float rounding in the ratio.
            assertEquals(16f / 9f, host.viewModel.videoAspectRatio, 0.001f)
            // Three seconds of looper time move playback on from 1:30, so the position label
            // should reach 1:33.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            until("the position runs") { "1:33" in activity.shownTexts() }
            // Once the duration is known, the clock time at which playback ends shows beside it (PlaybackEndTimeLabel, counted from
            // the clock that CacheMaintenanceTask kind 12 sets each second).
            host.viewModel.updatePlaybackParams(durationMs = 7_200_000L)
            // Regex.matches needs the whole text to be two digits, a colon and two digits, such as
            // "21:07"; the position "1:33" has one digit before the colon, so it cannot satisfy
            // the wait.
            until("the end time shows") { activity.shownTexts().any { Regex("\\d\\d:\\d\\d").matches(it) } }
            // The zoom control steps through the modes; at its next layout the view's video takes the mode (ZoomLayoutListener).
            for ((label, next) in listOf("Original" to "Fit", "Fit" to "Fill", "Fill" to "Zoom 115%")) {
                // Each pick names the mode now shown, and the wait expects the next one's label.
                pick(activity, label)
                until("the zoom is $next") { next in activity.shownTexts() }
                // In the Fill mode the player crops its video (scaling mode 2), else it fits it (1).
                until("the player scales for $next") { host.viewModel.player!!.videoScalingMode == if (next == "Fill") 2 else 1 }
            }
            // The mode is saved: the next video starts in it (withTheMpvEngine... starts in a saved mode).
            until("the mode is saved") { storeCall { host.viewModel.settingsStore.run { dataStore.data.first()[keys.modeKey] } } == "ZOOM_115" }
            // Laying the view out at 1920x1080 gives the zoom listener a size to apply the mode
            // to; the surface's scaleX then carries the 115% zoom as 1.15.
            val surface = host.viewModel.playerView!!.apply { layout(0, 0, 1920, 1080) }.videoSurfaceView
            assertEquals(1.15f, surface.scaleX)
            // The remote's keys (UiContentLambda kind 0): right, held to its twelfth repeat, seeks 12 s on.
            fun key(code: Int, repeat: Int, handler: String = "onKeyEvent", action: Int = android.view.KeyEvent.ACTION_DOWN) =
                (activity.shownHandlers().first { it[0] == handler && it[1]!!.javaClass.name.startsWith("app.player.PlayerHostContent") }[1]
                as (p2.b_2) -> Boolean)(p2.b_2(android.view.KeyEvent(0, 0, action, code, repeat)))
            // Read just before the key press, so the expected window is measured from here.
            val before = host.viewModel.player!!.currentPosition
            // A key-down with a repeat count of 12 for the right key; true means the player's
            // handler consumed it.
            assertTrue(key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT, 12))
            shadowOf(Looper.getMainLooper()).idle()
            // The window allows up to 500 ms of playback between the seek and the read: from 100
            // 000 ms the player must stand between 112 000 and 112 500.
            assertTrue(host.viewModel.player!!.currentPosition in before + 12_000L..before + 12_500L)
            // A moment after the seek, the source's state is logged at the new position (seekLogCoroutine).
            until("the seek is logged") { org.robolectric.shadows.ShadowLog.getLogsForTag("PlayerViewModel").any {
                // A log line without the pattern yields null, and null is never in a LongRange, so
                // only the seek's own entry can end the wait.
                Regex("SEEK_SOURCE: toMs=(\\d+) ").find(it.msg)?.groupValues?.get(1)?.toLong() in before + 12_000L..before + 12_500L } }
            // While it plays, its progress is saved as it goes (every 5 s), not only when it stops.
            val progress = (application.b() as SingletonComponentImpl).watchProgressRepositoryProvider.get() as WatchProgressRepository
            // The saved position for tt5, or 0 when there is no entry, so a missing entry simply
            // keeps a wait going.
            fun saved() = storeCall { progress.progress.first().firstOrNull { it.contentId == "tt5" }?.position ?: 0L }
            // 94 000 ms is 4 s past the 90 s resume point, a value only a save made while the
            // player is still running can reach here.
            until("the progress is saved while it plays") { saved() >= 94_000L }
            // While the app is paused, so is playback.
            controller.pause()
            // Checked without idling: the player is already paused when controller.pause()
            // returns.
            assertEquals(false, host.viewModel.player!!.isPlaying)
            controller.resume()
            // Back in the app, the player stays paused and its screen offers to play on.
            until("the screen offers to play") { "Play" in activity.shownTexts() }
            pick(activity, "Play")
            until("it plays again") { host.viewModel.player!!.isPlaying && "Play" !in activity.shownTexts() }
            // The speed sheet (PlayerSpeedSheetContent mode 0): while it is open the controls stay; 1.5x plays faster, and the sheet closes.
            pick(activity, "Player speed title")
            until("the speed sheet shows") { "Player speed normal" in activity.shownTexts() }
            // Four seconds exceed the 3 s after which the controls otherwise hide, so controls
            // still showing prove the open sheet holds them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            assertTrue(host.viewModel.uiState.value.showControls)
            pick(activity, "1.5x")
            // The player's speed must change and the sheet must close on the same pick.
            until("it is faster") { host.viewModel.player!!.playbackSpeed == 1.5f && "Player speed normal" !in activity.shownTexts() }
            // Select pauses it.
            assertTrue(key(android.view.KeyEvent.KEYCODE_DPAD_CENTER, 0))
            // With the controls showing, the centre key-down on the player's content pauses and
            // the screen offers "Play" again.
            until("select pauses") { !host.viewModel.player!!.isPlaying && "Play" in activity.shownTexts() }
            // The captions key's key-up (KeyEventLambda) plays or pauses too while the controls show.
            assertTrue(key(android.view.KeyEvent.KEYCODE_CAPTIONS, 0, "onPreviewKeyEvent", android.view.KeyEvent.ACTION_UP))
            // The captions key-up here runs with the controls still showing, so it toggles
            // playback back on.
            until("captions plays") { host.viewModel.player!!.isPlaying }
            // Once the controls have hidden (3 s), the captions key opens the menu (MenuAction: LibraryTabContentLambda kind 2); its
            // play closes it, and it goes by itself a while after it opened.
            until("the controls hide") { !host.viewModel.uiState.value.showControls }
            // The same key and event as before; only the hidden controls make it open the menu
            // instead of toggling playback.
            assertTrue(key(android.view.KeyEvent.KEYCODE_CAPTIONS, 0, "onPreviewKeyEvent", android.view.KeyEvent.ACTION_UP))
            // The menu opening must leave playback running.
            until("captions opens the menu") { "Episodes play" in activity.shownTexts() && host.viewModel.player!!.isPlaying }
            pick(activity, "Episodes play")
            until("its play closes it") { "Episodes play" !in activity.shownTexts() }
            assertTrue(key(android.view.KeyEvent.KEYCODE_CAPTIONS, 0, "onPreviewKeyEvent", android.view.KeyEvent.ACTION_UP))
            until("the menu opens again") { "Episodes play" in activity.shownTexts() }
            // No pick this time: the menu must close by itself within the wait's limit.
            until("the menu goes by itself") { "Episodes play" !in activity.shownTexts() }
            // Back (KeyEventLambda's player case) closes the route at its key-up; the position reached is saved as the title's progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // Two idle seconds let playback run on; the position is read afterwards, so the saved
            // progress must reach at least this value.
            val stoppedAt = host.viewModel.player!!.currentPosition
            // Back's key-down is consumed but does not leave, as the next line checks; leaving
            // waits for the key-up.
            assertTrue(key(android.view.KeyEvent.KEYCODE_BACK, 0, "onPreviewKeyEvent"))
            assertEquals(NavDestinations.buildRoutePattern(null), nav.currentBackStackEntry!!.route)
            assertTrue(key(android.view.KeyEvent.KEYCODE_BACK, 0, "onPreviewKeyEvent", android.view.KeyEvent.ACTION_UP))
            until("the player closes") { nav.currentBackStackEntry!!.route != NavDestinations.buildRoutePattern(null) }
            // saved() reads the repository, so this shows that closing wrote a position no earlier
            // than where playback stood.
            until("the progress is saved") { saved() >= stoppedAt }
            // destroy() and a final idle run the activity's teardown and whatever it posts to the
            // looper inside this test; every test ends this way.
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Plays the series' first episode, ends it through onPlaybackEnded, follows the offered next
     * episode through its streams, then uses the episodes panel to jump into another season.
     */
    @Test
    fun atAnEpisodesEndTheNextOneIsOfferedAndItsStreamsOpenForAPick() {
        // This manifest also serves meta, where the three episodes come from.
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie","series"],"resources":["stream","meta"]}""").use { server ->
            server.putMeta("series", "tt9", """{"id":"tt9","type":"series","name":"Show","videos":[
                {"id":"tt9:1:1","season":1,"episode":1,"title":"One"},{"id":"tt9:1:2","season":1,"episode":2,"title":"Two","overview":"The second."},{"id":"tt9:2:1","season":2,"episode":1,"title":"Three"}]}""")
            // Only episodes 1:1 and 1:2 get streams; 2:1 is followed only as far as its streams
            // route.
            server.addStream("series", "tt9:1:1", """{"name":"Show One","url":"http://127.0.0.1:9/one.mkv"}""")
            server.addStream("series", "tt9:1:2", """{"name":"Show Two","url":"http://127.0.0.1:9/two.mkv"}""")
            // The helper still opens the film's streams first; the episode route is pushed on top
            // of them.
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            nav.navigate(buildStreamRoute("tt9:1:1", "series", "Show", season = 1, episode = 1, contentId = "tt9", contentName = "Show"))
            until("the episode's streams show") { "Show One" in activity.shownTexts() }
            pick(activity, "Show One")
            until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
            // The key has the form ViewModelProvider uses for get(Class),
            // "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the class name, so this
            // returns the PlayerHost already stored in the player route's back-stack entry; the
            // factory only creates one when none is stored. The same lookup recurs in the tests
            // below.
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // Three episodes in the view model means the meta reached it, which the next-episode
            // offer relies on.
            until("the episodes are known") { host.viewModel.player?.isPlaying == true && host.viewModel.episodes.size == 3 }
            // The player stand-in never ends by itself. With the auto-play mode on Manual, the next episode is offered.
            host.viewModel.onPlaybackEnded()
            // The offer needs the next episode's overview on screen and a handler labelled "S1E2
            // Two", with season and episode unpadded.
            until("the next episode is offered") { "The second." in activity.shownTexts() && activity.shownHandlers().any { it[0] == "S1E2 Two" } }
            pick(activity, "S1E2 Two")
            until("its streams show") { "Show Two" in activity.shownTexts() }
            pick(activity, "Show Two")
            // Both must hold: the player route is current again and the second episode's stream
            // name is on it.
            until("the next episode plays") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) && "Show Two" in activity.shownTexts() }
            // The controls' episodes panel: a season picked there lists its episodes; one picked opens its streams.
            until("the episodes control shows") { activity.shownHandlers().any { it[0] == "Player episodes" } }
            // Cleared so that only a focus request made by the panel can set it; a value left over
            // from earlier would pass the wait below at once.
            app.support.FocusRequester.focused = null
            pick(activity, "Player episodes")
            // The panel pads season and episode to two digits and puts two spaces before the
            // title, unlike the offer's "S1E2 Two".
            until("the season's episodes show") { activity.shownHandlers().any { it[0] == "S01E02  Two" } }
            // The panel focuses the episode playing (PlaylistLoader kind 0); a season without it, its first episode.
            until("the episode playing focused") { app.support.FocusRequester.focused != null }
            // Kept to compare by identity once the season changes.
            val playing = app.support.FocusRequester.focused
            pick(activity, "Episodes season: 2")
            // Season 2's episode must replace season 1's, not join them.
            until("season 2 lists its episode") { activity.shownHandlers().map { it[0] }.let { "S02E01  Three" in it && "S01E02  Two" !in it } }
            // !== compares identity: a focus requester other than the playing episode's must have
            // taken focus.
            until("its first episode focused") { app.support.FocusRequester.focused.let { it != null && it !== playing } }
            pick(activity, "S02E01  Three")
            // Picking the episode opens its streams route, whose videoId argument is the episode's
            // id.
            until("its streams open") { nav.currentBackStackEntry!!.arguments?.getString("videoId") == "tt9:2:1" }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A second stream is listed beside the helper's "Films HD"; choosing it on the player's
     * sources panel must replace the playing media item.
     */
    @Test
    fun theSourcesPanelListsTheAddonsStreamsAndAStreamPickedThereResolvesAndPlays() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            server.addStream("movie", "tt5", """{"name":"Films SD","url":"http://127.0.0.1:9/night-sd.mkv"}""")
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the player plays") { "1:30" in activity.shownTexts() }
            // The panel is opened before the view model is fetched; the wait after the lookup
            // polls the handlers.
            pick(activity, "Sources title")
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // Each stream's card: its name and its addon's.
            until("the panel lists the addon's streams") { activity.shownHandlers().any { it[0] == "Films SD Films" } }
            // One addon gives exactly one chip.
            assertEquals(listOf("Films"), host.viewModel.uiState.value.sourceChips.map { it.name })
            pick(activity, "Films SD Films")
            // Both the new URI and playing must hold: the stream was resolved and started, not
            // only chosen.
            until("the picked stream plays") {
                host.viewModel.player?.currentMediaItem?.uri == "http://127.0.0.1:9/night-sd.mkv" && host.viewModel.player?.isPlaying == true
            }
            assertEquals("Films SD", host.viewModel.uiState.value.currentStreamName)
            assertEquals(false, host.viewModel.uiState.value.showSourcesPanel)
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Narrows the sources panel to one addon through its chip, then clears the filter with the
     * chip for every addon.
     */
    @Test
    fun theSourcesPanelsUnfilteredChipClearsTheAddonFilter() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the player plays") { "1:30" in activity.shownTexts() }
            pick(activity, "Sources title")
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // The chip's label is the bare addon name, so pick's exact match takes the chip rather
            // than a stream card whose label only starts with "Films ".
            until("the addon's chip") { activity.shownHandlers().any { it[0] == "Films" } }
            pick(activity, "Films")
            until("the addon's filter") { host.viewModel.uiState.value.selectedAddon == "Films" }
            // The unfiltered chip, filter target 1.
            pick(activity, "Stream filter all")
            until("no filter") { host.viewModel.uiState.value.selectedAddon == null }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The 120 streams are added before the helper adds "Films HD", so the film's card comes 121st
     * and shows only once the screen loads the streams past its first hundred.
     */
    @Test
    fun theStreamsScreenAndTheSourcesPanelShowAHundredStreamsAndTheNextOnesOnceTheirListReachesItsEnd() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            (1..120).forEach { server.addStream("movie", "tt5", """{"name":"Films S$it","url":"http://127.0.0.1:9/night-$it.mkv"}""") }
            // The streams screen shows its first hundred; once its list's end shows, the next ones (StreamScreenCallbacks kind 2),
            // among them the 121st, Films HD, that it waits for.
            val (controller, _) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            // The helper already waited for "Films HD", so the streams past the first hundred were
            // loaded before this pick.
            pick(activity, "Films HD")
            until("the player plays") { "1:30" in activity.shownTexts() }
            pick(activity, "Sources title")
            // The stand-in lays every card out, so the list's end shows at once and with it the streams after the first hundred.
            until("the panel lists the last stream") { activity.shownHandlers().any { it[0] == "Films S120 Films" } }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * An addon installed during playback that then stops answering is marked failed on the sources
     * panel and later dropped from its chips.
     */
    @Test
    fun anAddonThatNeverAnswersShowsAsFailedOnTheSourcesPanelAndItsChipThenGoes() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the player plays") { "1:30" in activity.shownTexts() }
            // This inner use closes the second server when its block ends, after the install has
            // read its manifest, so every later request to it goes unanswered.
            AddonServer("""{"id":"gone","name":"Gone","version":"1","types":["movie"],"resources":["stream"]}""").use { gone ->
                val addons = (application.b() as SingletonComponentImpl).addonRepositoryProvider.get() as AddonRepository
                // Its manifest is read while it serves; then it stops answering.
                storeCall { addons.addAddon(gone.manifestUrl()); addons.installedAddons.first { list -> list.any { it.name == "Gone" } } }
            }
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            pick(activity, "Sources title")
            // ERROR is the status the unanswering addon's chip must carry while it is still
            // listed.
            until("the silent addon shows as failed") {
                host.viewModel.uiState.value.sourceChips.any { it.name == "Gone" && it.status == app.ui5.DownloadStatus.ERROR }
            }
            // Compared as a whole list: only the working addon's chip may remain.
            until("its chip goes") { host.viewModel.uiState.value.sourceChips.map { it.name } == listOf("Films") }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A loopback TMDB server holds recommendations for film 550 and a ratings server holds a
     * rating for the first of them; the film is played, ended through onPlaybackEnded, and the
     * post-play recommendations are walked.
     */
    @Test
    fun atAFilmsEndThePostPlayScreenOffersMoreLikeThisAndOpensItsDetails() {
        tmdbserver.TmdbServer().use { tmdb ->
            System.setProperty("tmdb.baseUrl", tmdb.baseUrl())
            // The second result has no overview or release date, so only the first can show "The
            // sequel." and the year 2001.
            tmdb.put("movie/550/recommendations", """{"page":1,"results":[{"id":551,"title":"Star Quest II","overview":"The sequel.","release_date":"2001-05-18"},{"id":552,"title":"Star Quest III"}]}""")
            val graph = application.b() as SingletonComponentImpl
            // PrivaVia's ratings are on: the recommendations' come from its loopback replacement.
            val privaVia = trackers.PrivaViaServer("key-1")
            System.setProperty("privavia.api.url", privaVia.baseUrl())
            // The rating is keyed by "tmdb:551", the first recommendation's TMDB id with the tmdb:
            // prefix.
            privaVia.addRating("tmdb:551", """{"source":"metacritic","value":77}""")
            val ratings = graph.privaViaSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.PrivaViaSettingsDataStore
            // TMDB is enabled and the ratings key saved before the activity exists.
            storeCall {
                (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).update { it.copy(enabled = true) }
                ratings.saveApiKey("key-1")
            }
            AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
                server.addStream("movie", "tmdb:550", """{"name":"Star Quest HD","url":"http://127.0.0.1:9/quest.mkv"}""")
                // The helper's tt5 stream plays no part here; the film under test is tmdb:550,
                // reached by the next navigation.
                val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
                val activity = controller.get()
                nav.navigate(buildStreamRoute("tmdb:550", "movie", "Star Quest", contentId = "tmdb:550", contentName = "Star Quest"))
                until("the film's streams show") { "Star Quest HD" in activity.shownTexts() }
                pick(activity, "Star Quest HD")
                until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
                val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
                until("the film plays") { host.viewModel.player?.isPlaying == true }
                // A film has no next episode: at its end the post-play screen offers TMDB's more like this, one at a time.
                host.viewModel.onPlaybackEnded()
                // The first recommendation must show with its overview; only one is shown at a
                // time, so the second is not expected yet.
                until("a recommendation is offered") { "Star Quest II" in activity.shownTexts() && "The sequel." in activity.shownTexts() }
                // Its details are the first commit's AnimatedContentLambda2 (last kind): the year on its meta line, the overview,
                // and its PrivaVia ratings (put on the entry by CatalogRowCallbacks' last kind).
                assertTrue("2001" in activity.shownTexts() && "Metacritic 77" in activity.shownTexts())
                // Each came through the post-play entry load (StateBranchCoroutine kind 1), its trailer queued.
                assertEquals(setOf(0, 1), host.viewModel.playbackStateMachine!!.pending.keys)
                // Moves to the next recommendation, whose title then shows.
                pick(activity, "Next")
                until("the next one shows") { "Star Quest III" in activity.shownTexts() }
                // Its opening runs through the first commit's ActionLambda kind 29 (RecommendationNavigation).
                pick(activity, "Open details")
                // The details route's itemId is the recommendation's TMDB id with the tmdb:
                // prefix, here 552.
                until("its details open") { nav.currentBackStackEntry!!.arguments?.getString("itemId") == "tmdb:552" }
                controller.destroy()
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Closed and cleared after the activity is destroyed, so later tests do not read these
            // loopback addresses.
            privaVia.close()
            System.clearProperty("privavia.api.url")
            System.clearProperty("tmdb.baseUrl")
        }
    }

    /**
     * Signs in to Trakt through its device-code flow against a loopback server, turns auto-play
     * on, and expects the post-play screen to offer Trakt's related title for the film.
     */
    @Test
    fun signedInToTraktWithAutoPlayOnThePostPlayScreenOffersTraktsRelatedTitles() {
        trackers.TraktServer().use { trakt ->
            System.setProperty("trakt.api.url", trakt.baseUrl())
            // The related entry for tt550 carries the title the post-play screen must show.
            trakt.add("related/tt550", """{"title":"Star Quest II","year":2001,"ids":{"trakt":2,"imdb":"tt551"}}""")
            val graph = application.b() as SingletonComponentImpl
            val api = graph.traktApiProvider.get() as trakt.TraktApi
            val keys = graph.playbackKeysProvider.get() as PlaybackKeys
            // In one storeCall the device code is requested, approved on the server by its user
            // code, then polled for a token; the non-null assertion fails the test if no token
            // comes back.
            storeCall {
                val code = api.requestDeviceCode()
                trakt.approve(code.userCode)
                val token = api.pollDeviceToken(code.deviceCode, "secret")!!
                (graph.playbackPreferenceProvider.get() as com.sysalin.tv.data.local.PlaybackPreference).saveToken(token.accessToken, token.refreshToken, token.expiresAt)
                // The auto-play flag goes into the active profile's playback store beside the
                // other player settings.
                val profiles = graph.profileManagerProvider.get() as ProfileManager
                (graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory).dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME)
                    .edit { it[keys.autoPlayNextEpisodeKey] = true }
            }
            AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
                server.addStream("movie", "tt550", """{"name":"Star Quest HD","url":"http://127.0.0.1:9/quest.mkv"}""")
                val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
                val activity = controller.get()
                // Unlike the TMDB test, the id here is the plain tt550, the id the related entry
                // was registered under.
                nav.navigate(buildStreamRoute("tt550", "movie", "Star Quest", contentId = "tt550", contentName = "Star Quest"))
                until("the film's streams show") { "Star Quest HD" in activity.shownTexts() }
                pick(activity, "Star Quest HD")
                until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
                val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
                until("the film plays") { host.viewModel.player?.isPlaying == true }
                // Signed in to Trakt with auto-play on, the post-play screen offers Trakt's related titles (TMDB is off).
                host.viewModel.onPlaybackEnded()
                until("Trakt's related title is offered") { "Star Quest II" in activity.shownTexts() }
                controller.destroy()
                shadowOf(Looper.getMainLooper()).idle()
            }
            System.clearProperty("trakt.api.url")
        }
    }

    /**
     * Back at 90 s of a 95 s film pauses it and opens the film's details rather than returning to
     * its streams.
     */
    @Test
    fun backAtAFilmsEndPausesItAndOpensItsDetailsInsteadOfItsStreams() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the player plays") { "1:30" in activity.shownTexts() }
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // Back's key-up (KeyEventLambda's player case, TrailerPlaybackLambda kind 2) at 90 s of 95 s: the film counts as finished.
            host.viewModel.updatePlaybackParams(durationMs = 95_000L, currentPositionMs = 90_000L)
            (activity.shownHandlers().first { it[0] == "onPreviewKeyEvent" && it[1]!!.javaClass.name.startsWith("app.player.PlayerHostContent") }[1]
                as (p2.b_2) -> Boolean)(p2.b_2(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK)))
            // Checked without idling: the key-up handler has paused the player by the time it
            // returns.
            assertEquals(false, host.viewModel.player!!.isPlaying)
            // The details route's itemId is the film's content id.
            until("its details open") { nav.currentBackStackEntry!!.arguments?.getString("itemId") == "tt5" }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Back from the player returns to the streams route and leaves the player that was playing
     * stopped.
     */
    @Test
    fun backFromThePlayerRouteStopsItsPlayer() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the player plays") { "1:30" in activity.shownTexts() }
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // Captured before Back so the check afterwards reads this same player instance.
            val player = host.viewModel.player!!
            activity.onBackPressed()
            // buildRoutePattern("stream/") is the streams route's pattern, the entry beneath the
            // player on the back stack.
            assertEquals(NavDestinations.buildRoutePattern("stream/"), nav.currentBackStackEntry!!.route)
            assertEquals(false, player.isPlaying)
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * An addon's subtitle file is listed in the subtitle dialog, and once picked its one line
     * shows on the player's subtitle view at its time.
     */
    @Test
    fun anAddonsSubtitlePickedOnThePlayerRouteShowsItsLines() {
        // The file's one cue runs from 1:30.5 to 1:45, just after the 1:30 resume point, so it
        // becomes active within a second of playback.
        val file = java.io.File.createTempFile("night", ".srt").apply { writeText("1\n00:01:30,500 --> 00:01:45,000\nGood evening\n") }
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream","subtitles"]}""").use { server ->
            server.addSubtitle("movie", "tt5", """{"id":"en1","url":"${file.toURI()}","lang":"en"}""")
            // An entry with an empty id and language, expected as "Films Unknown"; both entries
            // point at the same file.
            server.addSubtitle("movie", "tt5", """{"id":"","url":"${file.toURI()}","lang":""}""")
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            // The route offers the addon's subtitle for the film; picked, its line shows on the video surface in time.
            // One with no language is offered as "Unknown".
            // The subtitle control opens the subtitle dialog (PlaybackCoroutine step 9: the first commit's PlayerOverlayContent).
            until("the controls show") { "Player subtitles" in activity.shownTexts() }
            pick(activity, "Player subtitles")
            // The dialog labels each subtitle by addon name and language, such as "Films en".
            until("the subtitles are offered") { "Subtitle dialog title" in activity.shownTexts() && "Films en" in activity.shownTexts() && "Films Unknown" in activity.shownTexts() }
            pick(activity, "Films en")
            until("the dialog closes") { "Films en" !in activity.shownTexts() }
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // The subtitle view's cues: exactly one, with the file's text, shows that the picked
            // track is timed against the playback position.
            until("its line shows") { host.viewModel.playerView!!.subtitleView.cues.map { it.text.toString() } == listOf("Good evening") }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A subtitle carried inside the stream's own entry, with no subtitle resource in the manifest,
     * still appears in the subtitle dialog.
     */
    @Test
    fun aStreamsOwnSubtitleIsOfferedOnThePlayerRoute() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            // The stream carries its subtitle; it goes to the player with the stream's URL (SubtitleCache).
            server.addStream("movie", "tt5", """{"name":"Films Own","url":"http://127.0.0.1:9/own.mkv","subtitles":[{"id":"own","url":"${srt(0L)}","lang":"fr"}]}""")
            // The helper adds "Films HD" too; the stream carrying the subtitle is "Films Own".
            val (controller, _) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films Own")
            until("the controls show") { "Player subtitles" in activity.shownTexts() }
            pick(activity, "Player subtitles")
            until("its subtitle is offered") { "Subtitle dialog title" in activity.shownTexts() && "Films fr" in activity.shownTexts() }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * With no addon offering subtitles the dialog says so, and its delay card shows and resets a
     * delay already set.
     */
    @Test
    fun theSubtitleDialogSaysWhenNoAddonOffersASubtitle() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the controls show") { "Player subtitles" in activity.shownTexts() }
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // Set straight on the view model's state so the dialog has a non-zero delay to show
            // and reset.
            host.viewModel._uiState.update { it.copy(subtitleDelayMs = 300L) }
            pick(activity, "Player subtitles")
            // The dialog's addon section (SubtitleMenuContent) says that no addon has one.
            until("none offered") { "Subtitle dialog title" in activity.shownTexts() && "Subtitle no addon" in activity.shownTexts() }
            // Its style section lists the subtitle delay (SubtitleDelayCardContent); its reset (ResetButtonItem) sets it back to 0.
            assertTrue("+300 ms" in activity.shownTexts())
            // The reset must bring both the state and the label to 0.
            pick(activity, "Subtitle delay reset")
            until("the delay is reset") { host.uiState.value.subtitleDelayMs == 0L && "0 ms" in activity.shownTexts() }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Sixty subtitle lines at random times, and an SRT file of them shifted by [shiftMs]. */
    private val lines = java.util.Random(7).let { random ->
        var start = 5_000L
        List(60) { i -> val d = 900L + random.nextInt(2_500); Triple(start, start + d, "line $i").also { start += d + 200L + random.nextInt(4_000) } }
    }

    /**
     * Writes the lines as SRT: a 1-based index, start and end shifted by [shiftMs] and formatted
     * by SubtitleTimecodes, then the text, blocks joined by a blank line. The bytes are registered
     * in subtitleFiles and the returned URL points at the shared loopback server.
     */
    private fun srt(shiftMs: Long): String {
        val format = app.alignment.SubtitleTimestamp(0L, true, ',')
        val text = lines.withIndex().joinToString("\n\n") { (i, l) ->
            "${i + 1}\n${app.alignment.SubtitleTimecodes.formatTimestamp(l.first + shiftMs, format)} --> " +
                "${app.alignment.SubtitleTimecodes.formatTimestamp(l.second + shiftMs, format)}\n${l.third}"
        }
        // Numbered by the map's current size, which grows with every new path, so each call gets a
        // fresh path.
        val path = "/sub${subtitleFiles.size}.srt"
        subtitleFiles[path] = text.toByteArray()
        // Reading the server's address here creates and starts it on the first call; later calls
        // reuse its port.
        return "http://127.0.0.1:${subtitleServer.address.port}$path"
    }

    /** The SRT files, served on loopback as an addon's subtitles are (one server for the class). */
    private companion object {
        /**
         * Shared by all tests in the class and read on the server's handler threads while tests
         * write to it, hence the concurrent map; nothing in this class removes entries.
         */
        val subtitleFiles = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()
        /**
         * Created on first access and bound to port 0 so the system picks a free port; it is
         * started inside the lazy block, and the same instance serves each later test.
         */
        val subtitleServer by lazy {
            com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
                // One context for every path: the request path picks the bytes, and an unknown
                // path gets an empty body.
                createContext("/") { exchange ->
                    var body = subtitleFiles[exchange.requestURI.path] ?: ByteArray(0)
                    // A range request (the embedded index's reads) gets its part of the file.
                    val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split('-')?.map { it.toInt() }
                    // Ranges apply only to a known file. For a 1 000-byte file, "bytes=900-1999"
                    // gives the header "bytes 900-999/1000" and the 100 bytes from offset 900, the
                    // end clamped to the file.
                    if (range != null && body.isNotEmpty()) {
                        exchange.responseHeaders.add("Content-Range", "bytes ${range[0]}-${minOf(range[1], body.size - 1)}/${body.size}")
                        body = body.copyOfRange(range[0], minOf(range[1] + 1, body.size))
                    }
                    // 404 with length -1 (no body) for an unknown path, 206 for a range, otherwise
                    // 200 with the full length.
                    exchange.sendResponseHeaders(if (body.isEmpty()) 404 else if (range != null) 206 else 200, if (body.isEmpty()) -1 else body.size.toLong())
                    // Writing and closing the response body completes the exchange.
                    exchange.responseBody.use { it.write(body) }
                }
                start()
            }
        }
    }

    /**
     * Two addon subtitles carry the same lines, one 2.3 s late; with auto-sync on, picking the
     * late one must move its cues onto the other's times, and a handover to an external player
     * must carry both subtitle URLs.
     */
    @Test
    fun withAutoSyncOnAShiftedSubtitlePickedOnThePlayerRouteIsAlignedToAnotherListedForTheFilm() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream","subtitles"]}""").use { server ->
            val urls = listOf(srt(0L), srt(2_300L))
            server.addSubtitle("movie", "tt5", """{"id":"en1","url":"${urls[0]}","lang":"en"}""")
            server.addSubtitle("movie", "tt5", """{"id":"en2","url":"${urls[1]}","lang":"en"}""")
            // The settings' auto-sync switch (SettingsComposables) turned on.
            autosync.AutoSyncSettings.setEnabled(application, true)
            // The finally turns auto-sync off again even when an assertion fails, so later tests
            // do not run with it on.
            try {
                val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
                val activity = controller.get()
                pick(activity, "Films HD")
                until("the controls show") { "Player subtitles" in activity.shownTexts() }
                pick(activity, "Player subtitles")
                // Both entries carry the same label, so the count of two shows both are listed.
                until("both subtitles are offered") { activity.shownTexts().count { it == "Films en" } == 2 }
                // pick would take the first "Films en"; the second matching handler, index 1, is
                // invoked directly to choose the shifted track.
                @Suppress("UNCHECKED_CAST")
                (activity.shownHandlers().filter { it[0] == "Films en" }[1][1] as () -> Unit)()
                val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
                // Confirms that the second listed subtitle is en2, the shifted one, so the handler
                // called above chose it.
                assertEquals("en2", host.viewModel.uiState.value.addonSubtitles[1].id)
                // The shifted track's cues move onto the other one's times.
                until("the track is aligned") { host.viewModel.cues.map { it.startTimeUs / 1000L } == lines.map { it.first } }
                // The controls' handover to a video player app (CapturedAction kind 1 through ExternalPlaybackTracker.prepare):
                // the addons' subtitles go with the stream, each named by language and addon, and where it stands.
                pick(activity, "External player")
                // Filled inside the wait, since nextStartedActivity hands each started intent out
                // only once.
                var started: Intent? = null
                until("handed over") { shadowOf(activity.application).nextStartedActivity?.also { started = it } != null }
                val intent = started!!
                // The handover carries at least the 90 000 ms resume point.
                assertTrue(intent.getIntExtra("position", 0) >= 90_000)
                // The subtitle entries are compared by toString against both URLs in their listed
                // order.
                assertEquals(urls, intent.getParcelableArrayExtra("subs")!!.map { it.toString() })
                assertEquals(listOf("English - Films", "English - Films"), intent.getStringArrayExtra("subs.name")!!.toList())
                controller.destroy()
                shadowOf(Looper.getMainLooper()).idle()
            } finally {
                autosync.AutoSyncSettings.setEnabled(application, false)
            }
        }
    }

    /**
     * An MKV file whose subtitle track (2) has the lines, at a tenth of a millisecond a tick, as blocks in clusters that
     * lie past a 300 kB one; its Cues, where the SeekHead puts them, index only track 1 at those clusters.
     */
    private fun mkv(): ByteArray {
        // Builds one element: the id in as few bytes as it needs, a size field of exactly four
        // bytes, then the parts joined. idLength rounds the id's significant bits up to whole
        // bytes, (71 − leading zeros) / 8: 0xAE has 56 leading zeros in a Long and takes 1 byte,
        // 0x1A45DFA3 has 35 and takes 4. The size is the body's length or-ed with 0x10000000, so
        // bodies must stay below 0x10000000 bytes to keep the field's width.
        fun element(id: Long, vararg parts: ByteArray): ByteArray {
            val body = parts.fold(ByteArray(0)) { all, part -> all + part }
            val idLength = (71 - java.lang.Long.numberOfLeadingZeros(id)) / 8
            return ByteArray(idLength) { (id shr (8 * (idLength - 1 - it))).toByte() } +
                java.nio.ByteBuffer.allocate(4).putInt(0x10000000 or body.size).array() + body
        }
        // Every number is written as 8 big-endian bytes whatever its value; this fixed width lets
        // the SeekHead be measured before its final offset is known.
        fun number(id: Long, value: Long) = element(id, java.nio.ByteBuffer.allocate(8).putLong(value).array())
        val info = element(0x1549A966L, number(0x2AD7B1L, 100_000L))
        // Two track entries, numbered 1 and 2; only track 2 carries the text codec string, and it
        // is the track the blocks below belong to.
        val tracks = element(0x1654AE6BL, element(0xAEL, number(0xD7L, 1L), number(0x83L, 1L)),
            element(0xAEL, number(0xD7L, 2L), number(0x83L, 17L), element(0x86L, "S_TEXT/UTF8".toByteArray())))
        // 300 000 zero bytes in one cluster placed before the block clusters, so those lie past
        // the file's first 300 kB.
        val cluster = element(0x1F43B675L, element(0xECL, ByteArray(300_000)))
        // A cluster a line: its Timecode, a BlockGroup (Block: track 2, 5 000 ticks on, flags, text; BlockDuration).
        val blocks = lines.map { (start, end, text) ->
            element(0x1F43B675L, number(0xE7L, start * 10 - 5_000), element(0xA0L,
                element(0xA1L, byteArrayOf(0x82.toByte(), 0x13, 0x88.toByte(), 0) + text.toByteArray()), number(0x9BL, (end - start) * 10)))
        }
        // Called once with 0 only to measure its size, then with the real offset of the Cues; both
        // calls give the same size because number() is fixed-width.
        fun seekHead(position: Long) = element(0x114D9B74L, element(0x4DBBL, number(0x53ABL, 0x1C53BB6BL), number(0x53ACL, position)))
        // The offset of the first block cluster within the segment's body: the SeekHead, info,
        // tracks and padding cluster come before it.
        val head = seekHead(0L).size + info.size + tracks.size + cluster.size
        val cues = element(0x1C53BB6BL, *lines.indices.map { i ->
            element(0xBBL, number(0xB3L, lines[i].first * 10 - 5_000),
                element(0xB7L, number(0xF7L, 1L), number(0xF1L, head + blocks.take(i).sumOf { it.size }.toLong())))
        }.toTypedArray())
        // The segment holds the SeekHead, now pointing past all block clusters, then the info,
        // tracks, padding cluster, every block cluster and the Cues last; the element before the
        // segment has an empty body.
        return element(0x1A45DFA3L) + element(0x18538067L, seekHead(head + blocks.sumOf { it.size }.toLong()), info, tracks, cluster, *blocks.toTypedArray(), cues)
    }

    /**
     * The only subtitle offered is 2.3 s late; with auto-sync on it must take the timing of the
     * MKV stream's own text track, served from memory by the subtitle server with range support.
     */
    @Test
    fun withAutoSyncOnASubtitleIsAlignedToTheSubtitleTrackThatTheMkvStreamIndexes() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream","subtitles"]}""").use { server ->
            subtitleFiles["/night.mkv"] = mkv()
            // The stream's URL is on the subtitle server, so its reads go through the range
            // handling above.
            server.addStream("movie", "tt5", """{"name":"Films MKV","url":"http://127.0.0.1:${subtitleServer.address.port}/night.mkv"}""")
            server.addSubtitle("movie", "tt5", """{"id":"en1","url":"${srt(2_300L)}","lang":"en"}""")
            autosync.AutoSyncSettings.setEnabled(application, true)
            // As in the test above, the finally turns auto-sync off whatever happens.
            try {
                val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
                val activity = controller.get()
                pick(activity, "Films MKV")
                until("the controls show") { "Player subtitles" in activity.shownTexts() }
                pick(activity, "Player subtitles")
                until("the subtitle is offered") { "Films en" in activity.shownTexts() }
                pick(activity, "Films en")
                val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
                // No other subtitle is listed: the lines move onto the times that the stream's own track has.
                until("the track is aligned to the embedded one") { host.viewModel.cues.map { it.startTimeUs / 1000L } == lines.map { it.first } }
                controller.destroy()
                shadowOf(Looper.getMainLooper()).idle()
            } finally {
                autosync.AutoSyncSettings.setEnabled(application, false)
            }
        }
    }

    /**
     * Four references of the same lines: en1 4 s late, en2 on time, en3 300 ms late and en4, the
     * one picked, 2.3 s late. The expected cues land 300 ms after each line's start, en3's timing.
     */
    @Test
    fun autoSyncLeavesOutAReferenceWhoseTimingNoOtherSharesWhileTwoOthersAgree() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream","subtitles"]}""").use { server ->
            // The first listed reference is 4 s off the two others, which agree within 0.3 s.
            server.addSubtitle("movie", "tt5", """{"id":"en1","url":"${srt(4_000L)}","lang":"en"}""")
            server.addSubtitle("movie", "tt5", """{"id":"en2","url":"${srt(0L)}","lang":"en"}""")
            server.addSubtitle("movie", "tt5", """{"id":"en3","url":"${srt(300L)}","lang":"en"}""")
            // en4 is the track to align, picked as the fourth "Films en" below.
            server.addSubtitle("movie", "tt5", """{"id":"en4","url":"${srt(2_300L)}","lang":"en"}""")
            autosync.AutoSyncSettings.setEnabled(application, true)
            try {
                val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
                val activity = controller.get()
                pick(activity, "Films HD")
                until("the controls show") { "Player subtitles" in activity.shownTexts() }
                pick(activity, "Player subtitles")
                // All four must be listed before the pick, since the index below counts on their
                // order.
                until("the subtitles are offered") { activity.shownTexts().count { it == "Films en" } == 4 }
                // Index 3 takes the fourth matching handler, en4.
                @Suppress("UNCHECKED_CAST")
                (activity.shownHandlers().filter { it[0] == "Films en" }[3][1] as () -> Unit)()
                val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
                // Of the two that agree, the resolution (ErrorClassifier.resolveMatches) ranks en3 first.
                until("the track is aligned to the agreeing references") { host.viewModel.cues.map { it.startTimeUs / 1000L } == lines.map { it.first + 300L } }
                controller.destroy()
                shadowOf(Looper.getMainLooper()).idle()
            } finally {
                autosync.AutoSyncSettings.setEnabled(application, false)
            }
        }
    }

    /**
     * Player settings written before the route opens must reach the load control, renderers
     * factory, track selector and playback speed, and a player-stats flag written to the app
     * settings must make the stream info's centre key take effect.
     */
    @Test
    fun thePlayerDecodesBuffersAndPicksLanguagesAsThePlayerSettingsSay() {
        val graph = application.b() as SingletonComponentImpl
        val keys = graph.playbackKeysProvider.get() as PlaybackKeys
        // All of these go into the active profile's playback store before the activity starts.
        storeCall {
            val profiles = graph.profileManagerProvider.get() as ProfileManager
            val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
            stores.dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME).edit {
                it[keys.bufferEngineKey] = true
                it[keys.minBufferMsKey] = 20_000
                it[keys.maxBufferMsKey] = 120_000
                // Stored in megabytes; the load control holds bytes, 80 × 1 048 576 = 83 886 080.
                it[keys.targetBufferMbKey] = 80
                it[keys.audioLanguageKey] = "de"
                it[keys.fallbackLanguageKey] = "en"
                it[keys.subtitleLanguageKey] = "fr"
                it[keys.decoderPriorityKey] = 2
                it[keys.skipSilenceKey] = true
                it[keys.tunnelingKey] = true
                it[keys.globalPlaybackSpeedKey] = 1.25f
                it[keys.rememberSpeedKey] = true
            }
            // The Advanced page's player stats HUD (AppSettingsUpdate kind 10), an app-wide flag.
            AppSettingsUpdate(AppSettingsDataStore(stores.dataStore(0, "app_settings")), true, null, 10).invoke(this)
        }
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            pick(controller.get(), "Films HD")
            until("the player plays") { "1:30" in controller.get().shownTexts() }
            val activity = controller.get()
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // The view model keeps the load control it built; !! fails when none was made.
            val buffer = host.viewModel.loadControl!!
            // The stored 20 000 and 120 000 arrive unchanged as milliseconds; the target arrives
            // in bytes.
            assertEquals(listOf(20_000, 120_000, 80 * 1048576), listOf(buffer.minBufferMs, buffer.maxBufferMs, buffer.targetBufferBytes))
            // The cast to ExoPlayer.DevicePlayer reaches the renderers factory; the stored decoder
            // priority 2 arrives as its extension renderer mode.
            assertEquals(2, (host.viewModel.player as ExoPlayer.DevicePlayer).renderersFactory.extensionRendererMode)
            assertTrue(host.viewModel.player!!.skipSilenceEnabled)
            assertEquals(3, host.viewModel.player!!.audioAttributes.contentType)
            // The audio preference arrives as a list, the preferred language before the fallback,
            // ["de", "en"]; the subtitle language is held in the view model instead.
            val tracks = host.viewModel.trackSelector!!.parameters
            // The subtitle language is picked among the stream's text tracks once they are known (PlayerEventListener).
            assertEquals(listOf(listOf("de", "en"), "fr"), listOf(tracks.preferredAudioLanguages, host.viewModel.pendingSubtitleLanguage))
            assertTrue(tracks.tunnelingEnabled)
            // It plays at the settings' speed; with the speed remembered across videos, a pick on the speed sheet becomes that speed.
            assertEquals(1.25f, host.viewModel.player!!.playbackSpeed)
            pick(activity, "Player speed title")
            until("the speed sheet shows") { "Player speed normal" in activity.shownTexts() }
            pick(activity, "1.5x")
            // Read back from the persisted player settings, so the pick must have been written,
            // not only applied to the player.
            until("the pick is remembered") { storeCall { host.viewModel.playerSettingsDataStore.playerSettings.first() }.globalPlaybackSpeed == 1.5f }
            // With the player stats HUD on, the stream info's centre key hides and shows its HUD.
            pick(activity, "Stream info")
            until("the stream info shows") { "Stream info section source" in activity.shownTexts() }
            // The same centre key that the first test saw ignored is consumed now, because the app
            // settings' flag was switched on above.
            assertTrue(centreKey(activity))
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Forced loading state on the playing route must bring up the loading overlay with its stage
     * text and percentage.
     */
    @Test
    fun whileAStreamLoadsTheLoadingOverlayShowsItsStageAndProgress() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the player plays") { "1:30" in activity.shownTexts() }
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // Set straight on the view model after playback started; a progress of 0.5 is expected
            // to show as "50%".
            host.viewModel._uiState.update { it.copy(isLoading = true, loadingProgress = 0.5f) }
            PlayerUtils.updateLoadingPhase(host.viewModel, "starting_stream", "Starting the stream")
            until("the overlay shows the stage") { "Starting the stream" in activity.shownTexts() && "50%" in activity.shownTexts() }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The controls' audio dialog steps the audio delay and the centre mix level, keeps the levels
     * in the stored settings and switches the selected track.
     */
    @Test
    fun theControlsAudioDialogSetsTheAudioDelayAndPicksATrack() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the player plays") { "1:30" in activity.shownTexts() }
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // Two tracks with English selected, set straight on the state for the dialog to list.
            host.viewModel._uiState.update { it.copy(audioTracks = listOf(IntHolder(0, "English", "en", "a0", null, selected = true), IntHolder(1, "Deutsch", "de", "a1", null, selected = false))) }
            pick(activity, "Player audio")
            // The delay label starts at 0 ms.
            until("the audio dialog opens") { "Audio dialog title" in activity.shownTexts() && "Player audio delay: 0 ms" in activity.shownTexts() }
            pick(activity, "Player audio delay more")
            // One step adds 50 ms, and the view model's delay follows.
            until("the delay is set") { "Player audio delay: 50 ms" in activity.shownTexts() }
            assertEquals(50, host.viewModel.audioDelayMs)
            // The centre mix level (OnSetCenterMixLevelDb), then the levels kept for the next playback (OnSetPersistAudioAmplification).
            pick(activity, "Player center mix level more")
            until("the mix level is set") { "Player center mix level: 1 dB" in activity.shownTexts() }
            pick(activity, "Player persist audio amplification off")
            // Both values are read from the persisted player settings, so they must have been
            // written there.
            until("the levels are kept") { storeCall { host.viewModel.playerSettingsDataStore.playerSettings.first() }.let { it.persistAudioAmplification && it.centerMixLevelDb == 1 } }
            // Each track's row (ComposeContentHost kind 3) names its language under its label.
            pick(activity, "Deutsch German")
            until("the dialog closes") { "Audio dialog title" !in activity.shownTexts() }
            // The second row gives index 1 and its id "a1"; the dialog had closed by itself on the
            // pick.
            assertEquals(listOf(1, "a1"), listOf(host.uiState.value.selectedAudioTrackIndex, host.viewModel.selectedAudioTrackId))
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * An error message set on the stopped route can be closed, and when set again its retry clears
     * it and starts the stream playing once more.
     */
    @Test
    fun theOverlaysRetryStartsTheStreamOverAfterAnError() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the player plays") { "1:30" in activity.shownTexts() }
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // Stopped first, so only the retry can make the player play again.
            host.viewModel.player!!.stop()
            // The message's close takes it away; its retry (LambdaDispatcher kind 4) starts the stream over.
            host.viewModel._uiState.update { it.copy(error = "Playback failed") }
            until("the message shows") { "Playback failed" in activity.shownTexts() }
            pick(activity, "Action close")
            until("the message goes") { "Playback failed" !in activity.shownTexts() }
            host.viewModel._uiState.update { it.copy(error = "Playback failed") }
            until("the message shows again") { "Playback failed" in activity.shownTexts() }
            // The retry clears the error at once, checked before any idling.
            pick(activity, "Action retry")
            assertNull(host.uiState.value.error)
            until("the stream plays again") { host.viewModel.player?.isPlaying == true }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * With frame-rate matching set to "START", the window asks the display for the mode whose
     * refresh rate fits the stream's frame rate.
     */
    @Test
    fun withFrameRateMatchingOnTheDisplaySwitchesToTheModeOfTheStreamsFrameRate() {
        // moov comes before a 64-byte mdat, so the frame rate is near the start of the file.
        val mp4 = frameRateTestMp4(moovAtEnd = false)
        // This separate loopback server answers every path with the whole file and status 200; it
        // is stopped before the activity is destroyed.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, mp4.size.toLong()); it.responseBody.use { out -> out.write(mp4) } }
        server.start()
        val graph = application.b() as SingletonComponentImpl
        // The matching setting goes into the active profile's playback store before the activity
        // starts.
        storeCall {
            val profiles = graph.profileManagerProvider.get() as ProfileManager
            (graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory).dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME).edit {
                it[(graph.playbackKeysProvider.get() as PlaybackKeys).frameRateMatchingKey] = "START"
            }
        }
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { addons ->
            addons.addStream("movie", "tt5", """{"name":"Films 24","url":"http://127.0.0.1:${server.address.port}/night.mp4"}""")
            val (controller, _) = streamsScreen(addons, PlayerPreference.INTERNAL)
            val activity = controller.get()
            // The display offers its 60 Hz mode, a 50 Hz one and a 23.976 Hz one at its size.
            val current = activity.window.decorView.display.mode
            // Display 0's supported modes: the current one plus two at its size with new ids,
            // current.modeId + 1 at 50 Hz and current.modeId + 2 at 23.976 Hz.
            org.robolectric.shadows.ShadowDisplayManager.setSupportedModes(0, current,
                android.view.Display.Mode(current.modeId + 1, current.physicalWidth, current.physicalHeight, 50f),
                android.view.Display.Mode(current.modeId + 2, current.physicalWidth, current.physicalHeight, 23.976f))
            pick(activity, "Films 24")
            // The window must request current.modeId + 2, the 23.976 Hz mode matching the file's
            // 24000/1001 frame rate, and not the 50 Hz one.
            until("the display switches") { activity.window.attributes.preferredDisplayModeId == current.modeId + 2 }
            server.stop(0)
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * With the player preference set to external, a picked stream is sent to another app as a view
     * intent, and returning to the app ends the handover's tracking.
     */
    @Test
    fun withTheExternalPlayerSettingAPickedStreamIsHandedToAnotherApp() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.EXTERNAL)
            val activity = controller.get()
            // A pick before the setting is read plays nowhere; it is picked again until it is handed over.
            until("the stream is handed over") { shadowOf(application).peekNextStartedActivity() != null || run { pick(activity, "Films HD"); false } }
            // Takes the intent the wait saw.
            val intent = shadowOf(application).nextStartedActivity
            assertEquals(listOf(Intent.ACTION_VIEW, "http://127.0.0.1:9/night.mkv", "video/*", "Night Film"),
                listOf(intent.action, intent.dataString, intent.type, intent.getStringExtra(Intent.EXTRA_TITLE)))
            // With an external player the app stays on the streams route.
            assertEquals(NavDestinations.buildRoutePattern("stream/"), nav.currentBackStackEntry!!.route)
            // Back from the other app over half a second later, the stream screen's lifecycle observer (app.ui.ScreenLambda kind 21) ends the handover's tracking.
            val screen = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)[
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + app.stream.ui.StreamScreenViewModel::class.java.name, app.stream.ui.StreamScreenViewModel::class.java] as app.stream.ui.StreamScreenViewModel
            // Tracking is on right after the intent starts.
            assertTrue(screen.isExternalActive())
            controller.pause().stop()
            // Real time, not looper time, passes between stop and restart.
            Thread.sleep(600)
            controller.restart().resume()
            // Only the return to the foreground can end the tracking here.
            until("the handover's tracking ends") { !screen.isExternalActive() }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
    /**
     * With the engine setting on mpv, the stream loads on the screen's mpv surface, a layout
     * applies the saved aspect mode, and leaving the route gives the surface up.
     */
    @Test
    fun withTheMpvEngineTheStreamPlaysOnTheScreensMpvSurfaceAndItsLayoutTakesTheAspectMode() {
        val graph = application.b() as SingletonComponentImpl
        storeCall {
            val profiles = graph.profileManagerProvider.get() as ProfileManager
            (graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory).dataStore(profiles.activeProfileId.value, PlaybackKeys.STORE_NAME).edit {
                // The engine is chosen by this stored string.
                it[(graph.playbackKeysProvider.get() as PlaybackKeys).internalPlayerEngineKey] = "MVP_PLAYER"
            }
            // The zoom mode last stepped to, saved, is the one the player starts in.
            com.sysalin.tv.data.local.PlayerViewSettingsStore(application).run { dataStore.edit { it[keys.modeKey] = "STRETCH" } }
        }
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
            val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
            val activity = controller.get()
            pick(activity, "Films HD")
            until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
            val host = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerHost::class.java.name, PlayerHost::class.java] as PlayerHost
            // The screen's mpv surface (DispatchLambda kind 25) is where the stream loads and plays.
            until("the stream plays on the screen's surface") { host.viewModel.activeMpvSurface?.url == "http://127.0.0.1:9/night.mkv" && host.uiState.value.isMpvAttached }
            // The cast fails unless the surface is a ContinueWatchingItem, whose layout and
            // options the checks below use.
            val surface = host.viewModel.activeMpvSurface as ContinueWatchingItem
            // In the wait below, each round lays the surface out at 0x0 and then at 1920x1080, so
            // every round is a size change and its layout runs again before the option is read.
            assertTrue(surface.isPlaying())
            // A layout of the surface (kind 26) applies the aspect mode that the screen shows: the saved one.
            until("the screen shows the mode") { shadowOf(Looper.getMainLooper()).idle(); surface.run { layout(0, 0, 0, 0); layout(0, 0, 1920, 1080); options["video-aspect-mode"] == "STRETCH" } }
            // Leaving the route takes the surface back.
            nav.popBackStack()
            // Leaving the route must clear the view model's surface reference.
            until("the surface is let go") { host.viewModel.activeMpvSurface == null }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A progress save made while Trakt refuses requests stays in the store, and its push reaches
     * Trakt once Trakt accepts requests again.
     */
    @Test
    fun aSavedPositionThatTraktRefusesIsKeptAndPushedAgain() {
        TraktServer().use { trakt ->
            System.setProperty("trakt.api.url", trakt.baseUrl())
            val graph = application.b() as SingletonComponentImpl
            val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
            // Set before the save below so the push that follows it fails.
            trakt.unavailable = true
            storeCall {
                val api = graph.traktApiProvider.get() as trakt.TraktApi
                val code = api.requestDeviceCode().also { trakt.approve(it.userCode) }
                (graph.playbackPreferenceProvider.get() as PlaybackPreference).saveToken(api.pollDeviceToken(code.deviceCode, "secret")!!.accessToken, null, 0L)
                // The player's save while Trakt is down: the store keeps the position, the push waits.
                progress.updateProgress(1, WatchProgress("tt7", "movie", "Film", null, null, null, "tt7", null, null, null, 40, 100, 1), false)
            }
            // Only after the store holds the position is Trakt made available; no further save is
            // made, so only a retried push can satisfy the wait.
            trakt.unavailable = false
            // A scrobble's text starts with its action and names the title's id; "pause " with tt7
            // is the kept push.
            until("the kept push reaches Trakt") { trakt.scrobbles.any { it.startsWith("pause ") && "tt7" in it } }
            System.clearProperty("trakt.api.url")
        }
    }

    /**
     * Signed in to Trakt and to the ratings tracker against loopback servers, playing the film
     * sends a start scrobble to each, and leaving the route sends a pause to Trakt.
     */
    @Test
    fun withTraktAndPrivaViaSignedInThePositionReachedGoesToThemAsAScrobble() {
        // Both servers close when their use blocks end; the properties are cleared inside them.
        TraktServer().use { trakt -> trackers.PrivaViaServer("pv-key").use { privaVia ->
            System.setProperty("trakt.api.url", trakt.baseUrl())
            System.setProperty("privavia.api.url", privaVia.baseUrl())
            val graph = application.b() as SingletonComponentImpl
            storeCall {
                (graph.privaViaSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.PrivaViaSettingsDataStore).saveApiKey("pv-key")
                val api = graph.traktApiProvider.get() as trakt.TraktApi
                val code = api.requestDeviceCode().also { trakt.approve(it.userCode) }
                (graph.playbackPreferenceProvider.get() as PlaybackPreference).saveToken(api.pollDeviceToken(code.deviceCode, "secret")!!.accessToken, null, 0L)
            }
            AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { server ->
                val (controller, nav) = streamsScreen(server, PlayerPreference.INTERNAL)
                pick(controller.get(), "Films HD")
                until("the player plays") { "1:30" in controller.get().shownTexts() }
                until("Trakt hears the start") { trakt.scrobbles.any { it.startsWith("start ") && "tt5" in it } }
                until("PrivaVia hears the start") { privaVia.items("scrobbles").any { it.startsWith("start ") && "tt5" in it } }
                // Leaving the player saves the position, and Trakt keeps it as a paused scrobble.
                nav.popBackStack()
                until("Trakt hears the pause") { trakt.scrobbles.any { it.startsWith("pause ") && "tt5" in it } }
                controller.destroy()
                shadowOf(Looper.getMainLooper()).idle()
            }
            System.clearProperty("trakt.api.url")
            System.clearProperty("privavia.api.url")
        } }
    }

    /**
     * The reporter must give the same offset whether its callback is a plain lambda or a lambda
     * held in a MutableState.
     */
    @Test
    fun theControlsOffsetLeavesOutTheBottomPaddingWithEitherCallback() {
        // A panel 100 high whose top lies at 800 in a root 1080 high, with a bottom padding of 24.
        val root = object : androidx.compose.ui.layout.LayoutCoordinates {
            override val size = androidx.compose.ui.unit.IntSize(1920, 1080)
            // Whatever the source, the root answers with the box 0, 800, 1920, 900 in its own
            // coordinates.
            override fun localBoundingBoxOf(sourceCoordinates: androidx.compose.ui.layout.LayoutCoordinates, clipBounds: Boolean) = d2.c_2(0f, 800f, 1920f, 900f)
        }
        val panel = object : androidx.compose.ui.layout.LayoutCoordinates {
            override val size = androidx.compose.ui.unit.IntSize(1920, 100)
            // Links the panel to the root, whose size and box the reporter can reach from the
            // panel.
            override val parentLayoutCoordinates = root
            override fun localBoundingBoxOf(sourceCoordinates: androidx.compose.ui.layout.LayoutCoordinates, clipBounds: Boolean) = d2.c_2(0f, 0f, 1920f, 100f)
        }
        // -1 marks a callback that never ran.
        var plain = -1f
        var held = -1f
        // Each reporter is invoked on the panel directly, as a layout callback would invoke it.
        PlayerOffsetReporter(24f) { plain = it }(panel)
        PlayerOffsetReporter(24f, androidx.compose.runtime.mutableStateOf<(Float) -> Unit>({ held = it }))(panel)
        // 1080 − 800 − 24 = 256: the root's height less the panel's top less the bottom padding;
        // the panel's own height of 100 does not enter.
        assertEquals(listOf(256f, 256f), listOf(plain, held))
    }
}

/** A 23.976 fps MP4 (a video track of 240 frames of 1001 in 24000), its 'moov' box before or after a 5 MB 'mdat'. */
internal fun frameRateTestMp4(moovAtEnd: Boolean): ByteArray {
    // Each box is a 4-byte big-endian size counting its 8-byte header, then the 4-character type,
    // then the body; an empty body makes an 8-byte box.
    fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { all, part -> all + part }
        return java.nio.ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
    }
    // Packs each Int as 4 big-endian bytes.
    fun ints(vararg values: Int) = java.nio.ByteBuffer.allocate(4 * values.size).apply { values.forEach { putInt(it) } }.array()
    // 240 × 1001 = 240 240 units at 24 000 a second is 10.01 s, that is 240 frames at 24000/1001 ≈
    // 23.976 fps.
    val moov = box("moov", box("trak", box("mdia", box("mdhd", ints(0, 0, 0, 24000, 240 * 1001, 0)),
        box("hdlr", ints(0, 0), "vide".toByteArray(), ints(0, 0, 0)), box("minf", box("stbl", box("stts", ints(0, 1, 240, 1001)))))))
    // 64 bytes when moov comes first; 5 000 000 when it comes last, so a reader has to get past
    // the whole mdat to reach it.
    val mdat = box("mdat", ByteArray(if (moovAtEnd) 5_000_000 else 64))
    // ftyp always leads; only the order of moov and mdat depends on [moovAtEnd].
    return box("ftyp", "isom".toByteArray(), ints(0)) + if (moovAtEnd) mdat + moov else moov + mdat
}
