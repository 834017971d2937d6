package app.ui.settings

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import androidx.core.app.k0_2
import app.design.tokens.ThemeProvider
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.navigation.NavDestinations
import app.navigation.buildStreamRoute
import app.ui3.ContextView
import app.update.UpdateFeedServer
import bellebexserver.BellebexServer
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AppearancePreferences
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.PlayerPreference
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.ThemeSelection
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.HomeLayout
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.datastore.preferences.core.edit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.storeCall

/** The settings jobs on the started app's "settings" route, over the view models and stores of its graph. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val feed = UpdateFeedServer().start().also { System.setProperty("update.feed.url", it.url) }
    private val animeSkip = trackers.AnimeSkipServer("client-1").also { System.setProperty("animeskip.api.url", it.baseUrl()) }
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val graph = (activity.application as SysalinApplication).b() as SingletonComponentImpl
    private val appearance = graph.appearancePreferencesProvider.get() as AppearancePreferences
    private val layout = graph.cardDepthStoreProvider.get() as CardDepthStore
    private val player = DataSource2(graph.playbackKeysProvider.get() as PlaybackKeys)
    /** The app's own navigation (its NavHost's controller), for the routes that the tests open directly. */
    private val nav get() = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView

    init {
        // Back at home opens the sidebar, whose Settings item shows the settings.
        activity.onBackPressed()
        until("the sidebar") { "Settings" in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Settings" }[1] as () -> Unit)()
    }

    @After
    fun stop() {
        feed.stop()
        animeSkip.close()
        System.clearProperty("update.feed.url")
        System.clearProperty("animeskip.api.url")
    }

    // Runs the main looper until the condition holds (DataStore writes land on other threads).
    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("$what; screen shows ${activity.shownTexts()}")
    }

    private fun click(label: String) {
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()
    }

    @Test
    fun movesBetweenSectionsAndTheChosenThemeFontHomeLayoutAndExperienceModeReachTheProfileStores() {
        until("appearance shown") { "Appearance theme" in activity.shownTexts() }
        assertTrue(activity.shownTexts().containsAll(listOf("Settings appearance", "Settings layout", "Settings content discovery", "White")))
        click("Appearance theme White")
        until("theme page") { "Graphite" in activity.shownTexts() }
        click("Graphite")
        until("theme stored") { storeCall { appearance.themeSelection.first().theme } == AppTheme.GRAPHITE }
        // AMOLED black (ToggleAmoledMode) is kept with the profile's appearance.
        click("AMOLED black")
        until("amoled stored") { storeCall { appearance.amoled.first() } }
        click("Appearance font")
        until("font page") { "Dm Sans" in activity.shownTexts() }
        click("Dm Sans")
        until("font stored") { storeCall { appearance.font.first() } == AppFont.DM_SANS }
        // The language row (UiLambda kind 17, beside the font's) keeps the app's language under "app_locale" (ScreenLambda kind 18).
        click("Appearance language")
        until("languages") { activity.shownHandlers().any { it[0] == "German" } }
        click("German")
        until("language stored and shown") { activity.getSharedPreferences("app_locale", 0).getString("locale_tag", null) == "de" && language.AppLanguage.selectedTag == "de" && "German" in activity.shownTexts() }
        // The app's client asks every server for it (http.AppComposables sends acceptLanguageHeader()).
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var asked: String? = null
        server.createContext("/") { asked = it.requestHeaders.getFirst("Accept-Language"); it.sendResponseHeaders(204, -1); it.close() }
        server.start()
        (graph.okHttpClientProvider.get() as okhttp3.OkHttpClient).newCall(okhttp3.Request.Builder().url("http://127.0.0.1:${server.address.port}/").build()).execute().close()
        server.stop(0)
        assertEquals("de,en;q=0.7", asked)
        // The settings style and home layout pages show the first commit's option cards (ComposeContentHost 6 and its default kind).
        click("Appearance settings style")
        until("style page") { "Settings style zen desc" in activity.shownTexts() }
        click("Settings style horizon")
        until("style stored") { storeCall { appearance.uiStyle.first() } == com.sysalin.tv.domain.model.SettingsUiStyle.HORIZON }
        // In the Horizon style the sections are the category chip row's tabs (RowItemComposable), the selected one focused
        // first (waitForConnectionJob); a tab's click shows its section.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        click("Settings layout")
        until("layout section") { "Layout home layout" in activity.shownTexts() }
        click("Layout home layout Layout classic")
        until("layout page") { "Layout grid desc" in activity.shownTexts() && "Layout home layout" !in activity.shownTexts() }
        click("Layout grid")
        until("layout stored") { storeCall { layout.homeLayout.first() } == HomeLayout.GRID }
        // The essential experience brings the modern layout back; its page closes once both are written.
        click("Layout experience mode")
        until("experience page") { "Essential" in activity.shownTexts() }
        click("Essential")
        until("modern layout, page closed") { storeCall { layout.homeLayout.first() } == HomeLayout.MODERN && "Layout experience mode" in activity.shownTexts() }
    }

    @Test
    fun theCustomThemesDialogKeepsAPickedColourAndMakesCustomTheTheme() {
        until("appearance shown") { "Appearance theme" in activity.shownTexts() }
        click("Appearance theme White")
        until("theme page") { "Custom" in activity.shownTexts() }
        click("Custom")
        until("custom theme dialog") { "Custom theme title" in activity.shownTexts() }
        click("#1E88E5")
        until("hex keys") { "Custom theme use color" in activity.shownTexts() }
        // The hex keys are the first commit's CharCommitAction: each appends its digit.
        "FF00001".forEach { key ->
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == key.toString() }[1] as () -> Unit)()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The field's buttons are the first commit's (SettingsComposableLambdas 5 to 8): delete takes the last digit off.
        click("Custom theme hex delete")
        shadowOf(Looper.getMainLooper()).idle()
        // The field's card (CustomHexColorCardContent) shows the colour entered.
        assertTrue(listOf("Custom theme enter hex", "#FF0000").all { it in activity.shownTexts() })
        click("Custom theme use color")
        until("custom colours stored") {
            storeCall { appearance.themeSelection.first() } == ThemeSelection(AppTheme.CUSTOM, CustomThemeColors(listOf(0x101318, 0xFF0000, 0x90CAF9)))
        }
        // Save (the first commit's SettingsLambda 17 button) closes the dialog.
        click("Custom theme save")
        until("dialog closed") { "Custom theme title" !in activity.shownTexts() }
    }

    @Test
    fun aConfirmedAppIconBecomesTheLaunchersIcon() {
        val alias = { name: String -> activity.packageManager.getComponentEnabledSetting(android.content.ComponentName(activity.packageName, "com.sysalin.tv.icon.$name")) }
        until("appearance shown") { "Appearance app icon picker title" in activity.shownTexts() }
        click("Appearance app icon picker title Appearance app icon original")
        until("icons") { activity.shownHandlers().any { it[0] == "Appearance app icon graphite" } }
        // Back closes the picker (BooleanStateSetter kind 0); the row opens it again.
        (activity.shownHandlers().last { it[0] == "dismiss" }[1] as () -> Unit)()
        until("picker closed") { activity.shownHandlers().none { it[0] == "Appearance app icon graphite" } }
        click("Appearance app icon picker title Appearance app icon original")
        until("icons again") { activity.shownHandlers().any { it[0] == "Appearance app icon graphite" } }
        // The icon in use asks for no confirmation.
        click("Appearance app icon original")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.shownTexts().any { it.startsWith("Appearance app icon confirmation message") })
        click("Appearance app icon graphite")
        until("confirmation") { "Appearance app icon confirmation message: Appearance app icon graphite" in activity.shownTexts() }
        // Cancel drops the pending icon (BooleanStateSetter kind 2); confirm (app.player.ScreenContentLambda kind 1) sets it, then closes.
        click("Action cancel")
        until("cancelled") { activity.shownTexts().none { it.startsWith("Appearance app icon confirmation message") } }
        click("Appearance app icon graphite")
        until("asked again") { "Appearance app icon confirmation message: Appearance app icon graphite" in activity.shownTexts() }
        click("Ok")
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED, alias("GRAPHITE"))
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, alias("ORIGINAL"))
    }

    @Test
    fun theLayoutSectionsAmbientRowsTurnItOnWithItsIdleMinutesAndCatalogs(): Unit = AddonServer(
        """{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Top"}]}""").use { addon ->
        storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl()) }
        val ambient = graph.ambientSettingsRepositoryProvider.get() as com.sysalin.tv.data.local.AmbientSettingsRepository
        fun settings() = storeCall { ambient.settingsFlow.first() }
        until("sections shown") { "Settings layout" in activity.shownTexts() }
        click("Settings layout")
        until("ambient row") { "Ambient mode" in activity.shownTexts() }
        click("Ambient mode")
        until("turned on, its rows shown") { settings().enabled && "Ambient mode after" in activity.shownTexts() }
        click("Ambient mode after")
        until("minutes") { activity.shownHandlers().any { it[0] == "10 min" } }
        click("10 min")
        until("catalog row") { settings().timeoutMinutes == 10 && activity.shownHandlers().any { (it[0] as String?)?.startsWith("Films: Top") == true } }
        click("Films: Top")
        until("catalog stored") { settings().catalogKeys == setOf("films:movie:top") }
    }

    @Test
    fun theLayoutSectionsDiscoverLocationPickerMovesDiscoverToTheSidebar() {
        val layout = graph.layoutPreferenceDataStoreProvider.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
        until("sections shown") { "Settings layout" in activity.shownTexts() }
        click("Settings layout")
        until("discover row, in search at first") { "Layout discover location" in activity.shownTexts() && "In Search" in activity.shownTexts() }
        click("Layout discover location")
        // The first commit's SysalinDialogContent: the choices listed, then a footer button each.
        val choices = listOf("Off", "In Search", "In Sidebar")
        until("choices listed, then their buttons") { activity.shownTexts().windowed(6).any { it == choices + choices } && activity.shownHandlers().any { it[0] == "In Sidebar" } }
        click("In Sidebar")
        until("stored and shown, the dialog closed") { storeCall { layout.discoverLocation.first() } == DiscoverLocation.IN_SIDEBAR && "In Sidebar" in activity.shownTexts() && activity.shownHandlers().none { it[0] == "In Search" } }
        // Off keeps where it was for the older setting's migration.
        click("Layout discover location")
        until("choices again") { activity.shownHandlers().any { it[0] == "Off" } }
        click("Off")
        until("off, the sidebar's kept") {
            storeCall { layout.activeStore().data.first()[com.sysalin.tv.data.local.DiscoverPreferenceKeys.PREVIOUS_DISCOVER_LOCATION] } == "IN_SIDEBAR"
        }
        // Where a focused poster's trailer plays: the first commit's chips (LambdaDispatcher2 kind 22), the expanded card's marked at first.
        until("trailer chips") { activity.shownHandlers().any { it[0] == "Layout trailer expanded card \u2022" } }
        click("Layout trailer hero media")
        until("hero media stored and marked") {
            storeCall { layout.focusedPosterTrailerTarget.first() } == com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget.HERO_MEDIA &&
                activity.shownHandlers().any { it[0] == "Layout trailer hero media \u2022" }
        }
        // Custom posters stop applying to the library (SetCustomPosterScreenEnabled): the screens that the loaders read.
        click("Custom posters Library")
        until("library left out") { storeCall { layout.screenFilters.first() } == app.catalog.CatalogKind.entries.toSet() - app.catalog.CatalogKind.LIBRARY }
        // Their pattern comes from a phone: the row starts the configuration server (FunctionRefDispatcher 26), what the phone
        // saves is the poster pattern (TaggedSuspendLambda 11), a reset clears it, and the row then stops the server.
        click("Custom posters from phone")
        until("the server's address") { activity.shownTexts().any { it.startsWith("http://") } }
        val port = activity.shownTexts().first { it.startsWith("http://") }.substringAfterLast(':').toInt()
        fun post(path: String, body: String) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("http://127.0.0.1:$port$path")
            .post(body.toRequestBody()).build()).execute().use { it.body.string() }
        assertEquals("""{"status":"saved"}""", post("/api/save", """{"pattern":"https://art.test/{imdb_id}/{shape}.jpg"}"""))
        until("pattern kept") { storeCall { layout.posterPattern.first() } == "https://art.test/{imdb_id}/{shape}.jpg" }
        post("/api/reset", "")
        until("pattern cleared") { storeCall { layout.posterPattern.first() } == "" }
        click("Custom posters from phone")
        until("the server stopped") { activity.shownTexts().none { it.startsWith("http://") } && runCatching { java.net.Socket("127.0.0.1", port).close() }.isFailure }
    }

    @Test
    fun theContinueWatchingCardStyleAndHeroChosenInTheLayoutSectionReachHomeAndTheTrailerAutoplayIsStored() {
        val home = androidx.lifecycle.ViewModelProvider(nav.getBackStackEntry("home").viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + app.home.HomeViewModel::class.java.name,
            app.home.HomeViewModel::class.java] as app.home.HomeViewModel
        until("sections shown") { "Settings layout" in activity.shownTexts() }
        click("Settings layout")
        until("card style row") { "Continue watching" in activity.shownTexts() && "Card" in activity.shownTexts() }
        click("Continue watching")
        // The styles are the first commit's option cards (ComposeContentHost kind 5).
        until("styles") { "Layout cw card style wide" in activity.shownTexts() }
        click("Layout cw card style wide")
        until("stored, shown and on home") {
            storeCall { layout.continueWatchingCardStyle.first() } == com.sysalin.tv.domain.model.ContinueWatchingCardStyle.WIDE &&
                "Wide" in activity.shownTexts() && home.uiState.value.continueWatchingCardStyle == com.sysalin.tv.domain.model.ContinueWatchingCardStyle.WIDE
        }
        // The row's order (DispatchingLambda kind 13's dialog, TaggedSuspendLambda kind 4) reaches home.
        click("Order of continue watching")
        until("orders") { activity.shownHandlers().any { it[0] == "Recent" } }
        click("Title")
        until("by title on home") {
            storeCall { layout.continueWatchingSortMode.first() } == com.sysalin.tv.domain.model.ContinueWatchingSortMode.TITLE &&
                home.continueWatchingSortMode == com.sysalin.tv.domain.model.ContinueWatchingSortMode.TITLE
        }
        // Home's hero, a detail page's trailer button, trailer autoplay and its delay go to the layout store (DetailSettingActions, BoundFunction 21).
        click("Hero section")
        until("no hero on home") { !home.uiState.value.heroSectionEnabled }
        // The sidebar's collapsed rail (its label, the section shown) hides while the layout keeps the sidebar collapsed (SetSidebarCollapsedAction).
        until("rail shown") { "Settings" in activity.shownTexts() }
        click("Sidebar collapsed")
        until("rail hidden") { storeCall { layout.sidebarCollapsed.first() } && "Settings" !in activity.shownTexts() }
        // Unwatched episodes' blur (SetBlurUnwatchedEpisodes) reaches the switches home's progress rows combine.
        click("Blur unwatched episodes")
        until("blur on home") { home.layoutPrefs.blurUnwatched.value }
        // The episode options' overlay (DispatchingLambda kind 14's dialog, TaggedSuspendLambda kind 7) is kept for detail pages.
        click("Episode options overlay")
        until("styles") { activity.shownHandlers().any { it[0] == "Blur" } }
        click("None")
        until("none stored") { storeCall { layout.episodeOptionsOverlayStyle.first() } == com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle.NONE }
        // A detail page's IMDb rating (DispatchingLambda kind 15's dialog, TaggedSuspendLambda kind 5) is kept for detail heroes.
        click("Detail page IMDb ratings")
        until("choices") { activity.shownHandlers().any { it[0] == "Hidden" } }
        click("Hidden")
        until("hidden stored") { storeCall { layout.detailImdbRatingsVisibility.first() } == com.sysalin.tv.domain.model.DetailImdbRatingsVisibility.HIDDEN }
        click("Detail page trailer button")
        until("trailer button off") { storeCall { !layout.trailerButtonEnabled.first() } }
        click("Detail page trailer autoplay")
        until("delay row") { "Trailer autoplay delay" in activity.shownTexts() }
        click("Trailer autoplay delay")
        until("delays") { activity.shownHandlers().any { it[0] == "5 s" } }
        click("5 s")
        until("autoplay stored") { storeCall { layout.trailerAutoplayEnabled.first() && layout.trailerAutoplayDelaySeconds.first() == 5 } }
        // The stream cards' badges (BoundFunction 18-20): file-size badges off and the badges on top are kept and shown.
        val badges = com.sysalin.tv.data.local.StreamBadgeSettingsDataStore(graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory)
        click("Stream file size badges")
        click("Stream badge placement")
        until("placements") { activity.shownHandlers().any { it[0] == "Top" } && activity.shownHandlers().any { it[0] == "Bottom" } }
        click("Top")
        until("badges kept and shown") {
            storeCall { badges.settings.first() }.let { !it.showFileSizeBadges && it.showAddonLogo && it.badgePlacement == app.streams.ResolutionSetting.TOP } &&
                activity.shownHandlers().any { it[0] == "Stream badge placement Top" }
        }
        // A home row's focused poster expands to its backdrop after the delay picked (EventWrapper kind 1): home's state follows.
        click("Focused poster backdrop expand")
        until("expand delay row") { "Backdrop expand delay" in activity.shownTexts() }
        click("Backdrop expand delay")
        until("expand delays") { activity.shownHandlers().any { it[0] == "2 s" } }
        click("2 s")
        until("expansion on home") { home.uiState.value.let { it.expandFocusedPoster && it.expandDelaySeconds == 2 } }
        // Its trailer plays, unmuted (SetFocusedPosterBackdropTrailerEnabled, ...Muted): home's rows are handed both.
        click("Focused poster trailer")
        until("muted row") { "Focused poster trailer muted" in activity.shownTexts() }
        click("Focused poster trailer muted")
        until("trailer on home") { home.uiState.value.let { it.playFocusedTrailer && !it.muteFocusedTrailer } }
    }

    @Test
    fun theChosenLanguagesDecoderForcedSubtitlesAndBufferReachThePlayerSettings() {
        val experience = app.home3.ExperienceModeViewModel(graph.accountSnapshotProvider.get() as com.sysalin.tv.data.local.AccountSnapshot, layout)
        storeCall { experience.setExperienceMode(com.sysalin.tv.domain.model.ExperienceMode.ESSENTIAL) }
        until("sections shown") { "Settings playback" in activity.shownTexts() }
        click("Settings playback")
        // The essential experience's list (app.home.ScreenLambda kind 3): its header, the basics, the subtitles and audio.
        until("playback settings read") { "Language device" in activity.shownTexts() && "Essential playback header title" in activity.shownTexts() }
        assertFalse("Player buffer engine title" in activity.shownTexts())
        // Forced subtitles are a switch, not a subtitle language (the first commit's settings migration).
        click("Essential subtitle language")
        until("subtitle languages") { "Language none" in activity.shownTexts() }
        assertFalse("Language forced" in activity.shownTexts())
        click("Language device")
        click("Essential audio language")
        until("audio languages") { "German" in activity.shownTexts() }
        click("German")
        click("Audio decoder priority")
        until("decoders") { "Audio decoder prefer app" in activity.shownTexts() }
        click("Audio decoder prefer app")
        click("Sub use forced subtitles")
        until("essential choices stored") {
            storeCall { player.settings.first() }.let { it.preferredAudioLanguage == "de" && it.decoderPriority == 2 && it.subtitleStyle.useForcedSubtitles }
        }
        storeCall { experience.setExperienceMode(com.sysalin.tv.domain.model.ExperienceMode.ADVANCED) }
        until("the advanced list") { "Player buffer engine title" in activity.shownTexts() }
        // Subtitle auto-sync's switch, then its tolerance row: both kept where the first commit reads them (the tolerance in ms).
        try {
            click("Autosync setting title")
            until("auto-sync on") { autosync.AutoSyncSettings.enabled.value && "Autosync tolerance title" in activity.shownTexts() }
            click("Autosync tolerance title")
            until("tolerance shown") { "Autosync tolerance value: 1" in activity.shownTexts() }
            val kept = activity.getSharedPreferences("sysalin_tv_autosync", 0)
            assertTrue(kept.getBoolean("automatic_subtitle_sync_enabled", false))
            assertEquals(1000, kept.getInt("automatic_subtitle_sync_tolerance_ms", 0))
        } finally {
            autosync.AutoSyncSettings.setEnabled(activity, false)
            autosync.AutoSyncSettings.setTolerance(activity, 0)
        }
        click("Player buffer engine title")
        until("buffer rows enabled") { activity.shownHandlers().any { it[0] == "Player max buffer title 45 s" } }
        click("Player max buffer title")
        until("buffer lengths") { "120 s" in activity.shownTexts() }
        click("120 s")
        until("stored") {
            storeCall { player.settings.first() }.let {
                it.preferredAudioLanguage == "de" && it.decoderPriority == 2 && it.subtitleStyle.useForcedSubtitles && it.bufferSettings.maxBufferMs == 120000
            }
        }
        // The back buffer's slider: a step up is a second more kept behind the playhead.
        click("Back buffer")
        until("the slider") { activity.shownHandlers().any { it[0] == "+" } }
        click("+")
        until("back buffer kept") { storeCall { player.settings.first() }.bufferSettings.backBufferDurationMs == 1000 }
        // The player's sections: a section's switch and a single switch row are kept.
        click("Match resolution")
        until("section switch kept") { storeCall { player.settings.first() }.resolutionMatchingEnabled }
        until("recomposed") { activity.shownHandlers().any { it[0] == "Match resolution On" } }
        click("libass")
        until("libass off") { storeCall { player.settings.first() }.let { !it.useLibass && it.resolutionMatchingEnabled } }
        // A row with choices opens them (the first commit's SettingSelectionAction / AccountStats clicks name the row); the pick is kept and shown.
        fun pick(row: String, choice: String, kept: (com.sysalin.tv.data.local.PlayerSettings) -> Boolean) {
            click(row)
            until("$row's choices") { activity.shownHandlers().any { it[0] == choice } }
            click(choice)
            until("$row kept") { kept(storeCall { player.settings.first() }) }
        }
        pick("Internal player", "Mvp Player") { it.internalPlayerEngine == com.sysalin.tv.data.local.PlayerEngine.MVP_PLAYER }
        // Resolution matching's off-turn and frame rate matching's Off run the settings tasks that turn them off (SettingSelectionAction 10, 9).
        click("Match resolution")
        until("resolution matching off") { !storeCall { player.settings.first() }.resolutionMatchingEnabled }
        pick("Frame rate matching", "Start") { it.frameRateMatchingMode == com.sysalin.tv.data.local.FrameRateMatchingMode.START }
        pick("Frame rate matching", "Off") { it.frameRateMatchingMode == com.sysalin.tv.data.local.FrameRateMatchingMode.OFF }
        pick("Playback speed", "1.5x") { it.globalPlaybackSpeed == 1.5f }
        pick("Subtitle text colour", "Yellow") { it.subtitleTextColor == 0xFFFFFF00.toInt() }
        pick("Audio output channels", "Channels 5 1") { it.audioOutputChannels == com.sysalin.tv.data.local.AudioOutputChannels.CHANNELS_5_1 }
        pick("Audio language", "French") { it.preferredAudioLanguage == "fr" }
        pick("Torrent profile", "Fast") { storeCall { player.torrentProfile.first() } == com.sysalin.tv.core.torrent.TorrentProfile.FAST }
        until("profile shown") { activity.shownHandlers().any { it[0] == "Torrent profile Fast" } }
        // P2P goes on through its consent (the first commit's dialog; its OK) and off at once; the torrent stats hide.
        click("P2P")
        until("consent") { "P2p consent title" in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == "OK" }[1] as () -> Unit)()
        until("p2p on") { storeCall { player.torrentStats.first() }.enabled && "P2p consent title" !in activity.shownTexts() }
        click("P2P")
        click("Hide torrent stats")
        until("p2p off, stats hidden") { storeCall { player.torrentStats.first() }.let { !it.enabled && it.hideTorrentStats } }
        // Another profile takes the main profile's player settings (AccountStats kind 26 hands on CacheMaintenanceTask 6).
        (graph.profileManagerProvider.get() as profile.ProfileManager).setActiveProfile(2)
        click("Settings appearance")
        click("Settings playback")
        until("the other profile's settings") { activity.shownHandlers().any { it[0] == "Use the main profile's player settings" } }
        assertTrue(storeCall { player.settings.first() }.preferredAudioLanguage == "device")
        click("Use the main profile's player settings")
        until("the main profile's settings copied") { storeCall { player.settings.first() }.let { it.preferredAudioLanguage == "fr" && it.globalPlaybackSpeed == 1.5f } }
        until("picks shown") { activity.shownHandlers().map { it[0] }.containsAll(listOf("Internal player Mvp Player", "Subtitle text colour Yellow", "Audio output channels Channels 5 1")) }
    }

    @Test
    fun theChosenStreamAutoPlayModeAndRegexPlayTheFirstMatchingStreamWithoutAPick() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { addon ->
            addon.addStream("movie", "tt5", """{"name":"Films page","externalUrl":"http://127.0.0.1/page"}""")
            addon.addStream("movie", "tt5", """{"name":"Films SD","url":"http://127.0.0.1:9/night-sd.mkv"}""")
            addon.addStream("movie", "tt5", """{"name":"Films HD","url":"http://127.0.0.1:9/night.mkv"}""")
            storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl()) }
            until("sections shown") { "Settings playback" in activity.shownTexts() }
            click("Settings playback")
            until("auto-play row") { activity.shownHandlers().any { it[0] == "Stream auto-play mode Manual" } }
            click("Stream auto-play mode")
            until("modes") { activity.shownHandlers().any { it[0] == "Regex Match" } }
            click("Regex Match")
            until("mode shown") { activity.shownHandlers().any { it[0] == "Stream auto-play mode Regex Match" } }
            click("Stream regex")
            until("regex dialog") { activity.shownHandlers().any { it[0] == "text field" } }
            @Suppress("UNCHECKED_CAST")
            val type = { text: String -> (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)(text); shadowOf(Looper.getMainLooper()).idle() }
            // A pattern that does not compile is not kept; the one kept is trimmed.
            type("[HD")
            click("Action save")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.shownHandlers().any { it[0] == "text field" } && "Settings stream regex invalid" in activity.shownTexts())
            type(" \\bHD ")
            // Done on the field (UiContentLambda kind 6) checks and keeps it as Save does.
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == "done" }[1] as (Any?) -> Unit)(object : androidx.compose.foundation.text.KeyboardActionScope {})
            until("mode and regex stored") {
                storeCall { player.settings.first() }.let { it.streamAutoPlayMode == StreamAutoPlayMode.REGEX_MATCH && it.streamAutoPlayRegex == "\\bHD" }
            }
            // Only the chosen addons' streams (AccountStats 20 and 21; UiContentLambda 10's ContentLambda 6 rows; its Save,
            // SettingsComposableLambdas 23, hands them to EventWrapper 18, which keeps the names).
            click("Stream auto-play source")
            until("sources") { activity.shownHandlers().any { it[0] == "Selected Sources" } }
            click("Selected Sources")
            click("Auto-play addons")
            until("addons") { activity.shownHandlers().any { it[0] == "Films" } }
            click("Films")
            until("addon picked") { activity.shownHandlers().any { it[0] == "✓ Films" } }
            click("Action save")
            until("addon kept and shown") {
                storeCall { player.settings.first() }.streamAutoPlaySelectedAddons == setOf("Films") && activity.shownHandlers().none { it[0] == "✓ Films" }
            }

            m5.y_2.p(nav, buildStreamRoute("tt5", "movie", "Night Film", contentId = "tt5", contentName = "Night Film"))
            until("the player opens on the first matching stream") {
                nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) && "Films HD" in activity.shownTexts()
            }
            // Auto-play's pick opens the player through the route's exit action 1, as auto-play's.
            assertEquals("true", nav.currentBackStackEntry!!.arguments!!.getString("autoPlayNav"))
            // Back on the streams, the stream is not played again.
            nav.popBackStack()
            until("the streams show again") { "Films page" in activity.shownTexts() }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            assertEquals(NavDestinations.buildRoutePattern("stream/"), nav.currentBackStackEntry!!.route)
            // With another app as the player, auto-play's direct flow hands the stream to it and closes the streams.
            storeCall { player.saveSwitches(player.settings.first().copy(playerPreference = PlayerPreference.EXTERNAL)) }
            nav.popBackStack()
            m5.y_2.p(nav, buildStreamRoute("tt5", "movie", "Night Film", contentId = "tt5", contentName = "Night Film"))
            until("handed to another app, the streams closed") {
                shadowOf(activity.application).peekNextStartedActivity()?.dataString == "http://127.0.0.1:9/night.mkv" &&
                    nav.currentBackStackEntry!!.route != NavDestinations.buildRoutePattern("stream/")
            }
        }
    }

    @Test
    fun aPickedTorrentPlaysOnceP2psConsentIsGivenAndTheNextOneAsksNoMore() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { addon ->
            addon.addStream("movie", "tt5", """{"name":"Films Torrent","infoHash":"abc"}""")
            storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl()) }
            m5.y_2.p(nav, buildStreamRoute("tt5", "movie", "Night Film", contentId = "tt5", contentName = "Night Film"))
            until("the consent") { "P2p consent title" in activity.shownTexts() || run {
                activity.shownHandlers().firstOrNull { it[0] == "Films Torrent Films" }?.let { @Suppress("UNCHECKED_CAST") (it[1] as () -> Unit)() }; false } }
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == "OK" }[1] as () -> Unit)()
            until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
            until("p2p kept on") { storeCall { player.torrentStats.first() }.enabled }
            nav.popBackStack()
            until("the streams show again") { activity.shownHandlers().any { it[0] == "Films Torrent Films" } }
            click("Films Torrent Films")
            until("played without asking") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
            assertFalse("P2p consent title" in activity.shownTexts())
        }
    }

    @Test
    fun aDeclinedP2pConsentPlaysNothingAndAsksAgainNextTime() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { addon ->
            addon.addStream("movie", "tt5", """{"name":"Films Torrent","infoHash":"abc"}""")
            storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl()) }
            m5.y_2.p(nav, buildStreamRoute("tt5", "movie", "Night Film", contentId = "tt5", contentName = "Night Film"))
            until("the consent") { "P2p consent title" in activity.shownTexts() || run {
                activity.shownHandlers().firstOrNull { it[0] == "Films Torrent Films" }?.let { @Suppress("UNCHECKED_CAST") (it[1] as () -> Unit)() }; false } }
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == "Cancel" }[1] as () -> Unit)()
            until("the consent closes") { "P2p consent title" !in activity.shownTexts() }
            assertEquals(NavDestinations.buildRoutePattern("stream/"), nav.currentBackStackEntry!!.route)
            assertFalse(storeCall { player.torrentStats.first() }.enabled)
            click("Films Torrent Films")
            until("asked again") { "P2p consent title" in activity.shownTexts() }
        }
    }

    @Test
    fun theExternalPlayerChosenInTheSettingsGetsAPickedStreamWithTheAddonsSubtitles() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream","subtitles"]}""").use { addon ->
            addon.addStream("movie", "tt5", """{"name":"Films HD","url":"http://127.0.0.1:9/night.mkv"}""")
            addon.addSubtitle("movie", "tt5", """{"id":"en1","url":"http://127.0.0.1:9/night.en.srt","lang":"en"}""")
            storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl()) }
            until("sections shown") { "Settings playback" in activity.shownTexts() }
            click("Settings playback")
            until("player row") { activity.shownHandlers().any { it[0] == "Player Internal" } }
            click("Player Internal")
            until("players") { activity.shownHandlers().any { it[0] == "External" } }
            click("External")
            until("player stored") { storeCall { player.settings.first() }.playerPreference == PlayerPreference.EXTERNAL }
            m5.y_2.p(nav, buildStreamRoute("tt5", "movie", "Night Film", contentId = "tt5", contentName = "Night Film"))
            until("the stream listed") { activity.shownHandlers().any { it[0] == "Films HD Films" } }
            click("Films HD Films")
            until("the stream is handed over") { shadowOf(activity.application).peekNextStartedActivity() != null }
            val intent = shadowOf(activity.application).nextStartedActivity
            assertEquals("http://127.0.0.1:9/night.mkv", intent.dataString)
            assertEquals(listOf("http://127.0.0.1:9/night.en.srt"), intent.getParcelableArrayExtra("subs")!!.map { it.toString() })
            // Back from the other app, the screen ends the external playback, so that a new pick plays.
            val tracker = graph.externalPlaybackTrackerProvider.get() as app.media.ExternalPlaybackTracker
            assertTrue(tracker.active)
            controller.pause().stop()
            Thread.sleep(600)
            controller.restart().start().resume()
            until("the external playback ended") { !tracker.active && tracker.item == null }
        }
    }

    @Test
    fun askEveryTimeHandsAPickedStreamToThePlayerPickedInItsPicker() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""").use { addon ->
            addon.addStream("movie", "tt5", """{"name":"Films HD","url":"http://127.0.0.1:9/night.mkv"}""")
            storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl()) }
            until("sections shown") { "Settings playback" in activity.shownTexts() }
            click("Settings playback")
            until("player row") { activity.shownHandlers().any { it[0] == "Player Internal" } }
            click("Player Internal")
            until("players") { activity.shownHandlers().any { it[0] == "Ask Every Time" } }
            click("Ask Every Time")
            until("player stored") { storeCall { player.settings.first() }.playerPreference == PlayerPreference.ASK_EVERY_TIME }
            m5.y_2.p(nav, buildStreamRoute("tt5", "movie", "Night Film", contentId = "tt5", contentName = "Night Film"))
            fun pickerShows() = until("the picker shows") { activity.shownHandlers().any { it[0] == "External" } || run {
                activity.shownHandlers().firstOrNull { it[0] == "Films HD Films" }?.let { @Suppress("UNCHECKED_CAST") (it[1] as () -> Unit)() }; false } }
            pickerShows()
            // Back dismisses the picker (StateResetLambda kind 14); the stream's click opens it again.
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().last { it[0] == "dismiss" }[1] as () -> Unit)()
            until("the picker closed") { activity.shownHandlers().none { it[0] == "External" } }
            pickerShows()
            click("External")
            until("the stream is handed over") { shadowOf(activity.application).peekNextStartedActivity() != null }
            assertEquals("http://127.0.0.1:9/night.mkv", shadowOf(activity.application).nextStartedActivity.dataString)
        }
    }

    @Test
    fun subtitleColoursReachThePlayerSettings() {
        storeCall {
            profileActionLambda(e2.g0_2.c(0xFFFFFF00.toInt()), 0)(player)
            profileActionLambda(e2.g0_2.c(0x80000000.toInt()), 1)(player)
        }
        val settings = storeCall { player.settings.first() }
        val style = settings.subtitleStyle
        assertEquals(listOf(0xFFFFFF00.toInt(), 0x80000000.toInt(), 0xFF000000.toInt()), listOf(style.textColor, style.subtitleBackgroundColor, style.outlineColor))
    }

    @Test
    fun theSubtitleOpacityDialogsPresetAndStepBecomeTheBackgroundsAlpha() {
        until("sections shown") { "Settings playback" in activity.shownTexts() }
        click("Settings playback")
        until("opacity row") { activity.shownHandlers().any { (it[0] as String?)?.startsWith("Sub opacity") == true } }
        click("Sub opacity")
        until("presets") { activity.shownHandlers().any { it[0] == "75%" } }
        click("75%")
        // The stepper's and action row's labels are the first commit's (SettingsComposableLambdas 24 to 27).
        assertTrue(activity.shownTexts().containsAll(listOf("+", "Action cancel")))
        click("\u2212")
        until("stepped") { "65%" in activity.shownTexts() }
        click("Action apply")
        // Stored rounded (65% of 255 is 165.75) and read back as the same percentage.
        until("stored") { storeCall { player.settings.first() }.subtitleStyle.subtitleBackgroundColor ushr 24 == 166 }
        until("read back") { activity.shownTexts().let { it.getOrNull(it.indexOf("Sub opacity") + 1) == "65%" } }
    }

    @Test
    fun aboutShowsTheVersionNoNewerReleaseThenAnUpdateWithItsNotesToDownloadAndTheAttributions() {
        until("sections shown") { "About title" in activity.shownTexts() }
        click("About title")
        until("about section") { "About version: 1.1.0-beta.7" in activity.shownTexts() }
        // The build's own channel (beta) is checked: a stable release is not offered.
        feed.putRelease("stable", "1.1.5", "Stable only", byteArrayOf())
        click("Update check")
        until("none newer") { "Update latest version" in activity.shownTexts() }
        feed.putRelease("beta", "1.2.0", "Faster start", byteArrayOf(1, 2, 3))
        click("Update check")
        until("release shown") { "Faster start" in activity.shownTexts() && "1.2.0" in activity.shownTexts() }
        // Without the user's grant to install apps, the download opens the system's page for it (ActionDispatchReference 27, 26).
        click("Update download")
        until("the install permission page") { shadowOf(activity.application).nextStartedActivity?.action == android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }
        // The release's URL is kept as the pending one (SuspendWork 8, StateBranchCoroutine kind 12).
        val updates = graph.subscriptionStoreProvider.get() as app.update.SubscriptionStore
        until("the url kept pending") { storeCall { updates.dataStore.data.first()[updates.pendingKey] } == feed.url + "/apk/1.2.0.apk" }
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        click("Update install")
        until("downloaded and handed to the installer") { k0_2.installed?.readBytes()?.contentEquals(byteArrayOf(1, 2, 3)) == true }
        // With the APK gone, install fails: its error is toasted, then cleared (the first commit's SuspendTask2 kind 14).
        java.io.File(activity.cacheDir, "update.apk").delete()
        click("Update install")
        val missing = activity.getString(com.manitux.nuviotv.R.string.update_error_apk_missing)
        until("the error toasted and cleared") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == missing && missing !in activity.shownTexts() }
        // The banner (MultiLambda kind 4) dismisses the release: its version is passed over from then on.
        click("Action close")
        until("dismissed") { storeCall { updates.dismissedVersion.first() } == "1.2.0" }
        click("About licenses attributions")
        until("the licences route") { nav.currentBackStackEntry!!.route == "licenses_attributions" }
        until("attributions") { "Licenses attributions tmdb title" in activity.shownTexts() && "Licenses attributions exoplayer title" in activity.shownTexts() }
        // The support row opens the supporters screen: a tab for each group, the chosen one marked.
        nav.popBackStack()
        until("sections again") { "About title" in activity.shownTexts() }
        click("About title")
        until("about again") { "Support sysalin name" in activity.shownTexts() }
        click("Support sysalin name")
        until("the supporters route") { nav.currentBackStackEntry!!.route == "supporters_contributors" }
        fun marked() = activity.shownTexts().let { texts -> texts.getOrNull(texts.indexOf("\u2022") - 1) }
        until("supporters first") { marked() == "Supporters" && "Contributors" in activity.shownTexts() }
        // No server hands the lists in: the empty list offers its reload (ActionDispatchReference kind 1).
        until("its reload") { "Action retry" in activity.shownTexts() }
        click("Action retry")
        click("Sponsors")
        until("sponsors chosen") { marked() == "Sponsors" }
        // A supporter picked shows the first commit's card (UiLambda 15) until closed; no server hands the lists in, so the test gives one.
        activity.setContent {
            ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                SupportersContributorsScreen(SettingsListsState(addons = listOf(app.data.AddonEntry("ann", "Ann"))))
            }
        }
        until("the list") { "Ann" in activity.shownTexts() }
        click("Ann")
        until("her card") { activity.shownTexts().containsAll(listOf("Supporters since unknown", "Open link")) }
        click("Action close")
        until("closed") { "Supporters since unknown" !in activity.shownTexts() }
    }

    @Test
    fun theAutomaticCheckAndTheChannelSetInAboutAreWhatTheNextStartFollows() {
        until("sections shown") { "About title" in activity.shownTexts() }
        click("About title")
        until("about section") { "Update notifications" in activity.shownTexts() }
        val updates = graph.subscriptionStoreProvider.get() as app.update.SubscriptionStore
        storeCall { updates.dataStore.edit { it.clear() } }
        fun nextStart() = app.update.UpdateViewModel(activity.application, graph.updateRepositoryProvider.get() as app.update.UpdateRepository,
            updates, graph.apkDownloaderProvider.get() as app.update.ApkDownloader)
        click("Update notifications")
        until("notifications off") { !storeCall { updates.automaticReleaseNotifications.first() } }
        // The build's own channel is beta; the row moves it to stable, and a channel still pending goes (StateBranchCoroutine kind 13).
        storeCall { updates.dataStore.edit { it[updates.pendingKey] = "beta" } }
        click("Update channel beta")
        until("stable stored") { storeCall { updates.updateSubscription() } == app.update.SubscriptionUpdate.STABLE }
        assertEquals(null, storeCall { updates.dataStore.data.first()[updates.pendingKey] })
        feed.putRelease("stable", "1.2.0", "Stable notes", byteArrayOf())
        feed.putRelease("beta", "1.3.0", "Beta notes", byteArrayOf())
        // Off: the next start reads it and checks nothing.
        val quiet = nextStart()
        until("read") { quiet.stateFlow.value.updateSubscription == app.update.SubscriptionUpdate.STABLE && !quiet.stateFlow.value.automaticReleaseNotifications }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(null, quiet.stateFlow.value.availableUpdate)
        // On again: the next start checks by itself, on the stable channel.
        click("Update notifications")
        until("notifications on") { storeCall { updates.automaticReleaseNotifications.first() } }
        val checking = nextStart()
        until("the stable release offered") { checking.stateFlow.value.availableUpdate?.releaseNotes == "Stable notes" && checking.stateFlow.value.showUpdateDialog }
        // The update store outlives the test's app (one store a process): the other tests start from the build's defaults.
        storeCall { updates.dataStore.edit { it.clear() } }
    }

    // The debrid settings are a page of the integrations' hub (SettingSelectionAction 16).
    private fun openBellebex() {
        until("sections shown") { "Settings integrations" in activity.shownTexts() }
        click("Settings integrations")
        until("hub") { "Settings bellebex" in activity.shownTexts() }
        click("Settings bellebex")
    }

    @Test
    fun theIntegrationsHubOpensTheTmdbPageWhoseSwitchesAndLanguageReachTheSharedTmdbSettingsAndOutlastARestart() {
        val tmdb = graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore
        val trailers = graph.trailerRepositoryProvider.get() as app.media2.TrailerRepository
        trailers.cache["tt1|720"] = "an English trailer"
        until("sections shown") { "Settings integrations" in activity.shownTexts() }
        click("Settings integrations")
        until("hub") { "Settings animeskip subtitle" in activity.shownTexts() }
        click("TMDB")
        until("tmdb page") { "Details" in activity.shownTexts() }
        click("TMDB")
        // The page follows the store (the first commit's SettingsUpdateLambda case 10): pressed again, TMDB goes off, then on.
        until("on") { tmdb.settings.value.enabled }
        shadowOf(Looper.getMainLooper()).idle()
        click("TMDB")
        until("off") { !tmdb.settings.value.enabled }
        shadowOf(Looper.getMainLooper()).idle()
        click("TMDB")
        click("Details")
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { (it[0] as String?)?.startsWith("Collections") == true }[1] as () -> Unit)()
        click("Tmdb language title")
        until("languages") { "German" in activity.shownTexts() }
        click("German")
        until("stored") { tmdb.settings.value.enabled && !tmdb.settings.value.useDetails && !tmdb.settings.value.useCollections && tmdb.settings.value.language == "de" && trailers.cache.isEmpty() }
        // A new start's TMDB settings over the same store (a second graph would open its file twice in one process).
        val store = (graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory).dataStore(1, "tmdb_settings")
        until("kept") { storeCall { com.sysalin.tv.data.local.TmdbSettingsDataStore(store).settings.value } == tmdb.settings.value }
        // Back goes from the page to the hub (SettingSelectionAction 14); the section chosen again opens at its hub (ScreenContentLambda 2).
        activity.onBackPressed()
        until("back at the hub") { "Settings animeskip subtitle" in activity.shownTexts() }
        click("TMDB")
        until("tmdb page again") { "Details" in activity.shownTexts() }
        click("Settings appearance")
        click("Settings integrations")
        until("the hub again") { "Settings animeskip subtitle" in activity.shownTexts() }
    }

    @Test
    fun theAnimeSkipPageKeepsAClientIdWithWhichThePlayerRouteSkipsAnEpisodesIntro() {
        animeSkip.addEpisode(animeSkip.addShow("Frieren"), 1, 3, 3, """[{"at":0,"type":{"name":"Intro"}},{"at":90,"type":{"name":"Canon"}}]""")
        until("sections shown") { "Settings integrations" in activity.shownTexts() }
        click("Settings integrations")
        until("hub") { "Anime-Skip" in activity.shownTexts() }
        click("Anime-Skip")
        until("anime-skip page") { "Animeskip dialog title" in activity.shownTexts() }
        click("Animeskip dialog title")
        until("client id dialog") { "Action save" in activity.shownTexts() }
        val store = graph.filterSourceProvider.get() as com.sysalin.tv.data.local.FilterSource
        // An id that the service refuses is told and not kept.
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("wrong")
        shadowOf(Looper.getMainLooper()).idle()
        click("Action save")
        until("refused") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Animeskip invalid client id" }
        assertEquals("", storeCall { store.animeSkipSearchQuery.first() })
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("client-1")
        shadowOf(Looper.getMainLooper()).idle()
        click("Action save")
        until("client id kept") { storeCall { store.animeSkipSearchQuery.first() } == "client-1" }
        // The dialog's buttons (UiLambda kind 10): cancel closes it and keeps the id; clear is the one that empties it.
        click("Animeskip dialog title")
        until("buttons") { activity.shownTexts().containsAll(listOf("Action cancel", "Action clear")) }
        click("Action cancel")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("client-1", storeCall { store.animeSkipSearchQuery.first() })
        // The episode picked on its streams screen: the player route offers the intro's skip, which skips to its end.
        AddonServer("""{"id":"a","name":"A","version":"1","types":["series"],"resources":["stream"]}""").use { addon ->
            addon.addStream("series", "tt7:1:3", """{"name":"Episode HD","url":"http://127.0.0.1:9/three.mkv"}""")
            storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl()) }
            m5.y_2.p(nav, buildStreamRoute("tt7:1:3", "series", "Frieren", season = 1, episode = 3, contentId = "tt7", contentName = "Frieren"))
            until("streams") { "Episode HD" in activity.shownTexts() }
            click("Episode HD")
            until("skip offered") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); "Skip intro" in activity.shownTexts() }
            click("Skip intro")
            until("intro skipped") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); "Skip intro" !in activity.shownTexts() && "1:30" in activity.shownTexts() }
        }
    }

    @Test
    fun thePrivaViaPageKeepsTheApiKeyThatTurnsItsRatingsOnAndItsRatingOrder() {
        until("sections shown") { "Settings integrations" in activity.shownTexts() }
        click("Settings integrations")
        until("hub") { "Privavia title" in activity.shownTexts() }
        click("Privavia title")
        until("privavia page") { "Privavia not set" in activity.shownTexts() }
        // The page is ScreenLambda kind 14's list: after the key and hero rows, the rating order in the stored order, each source with ▲ and ▼.
        val order = { activity.shownTexts().dropWhile { it != "Privavia rating order subtitle" }.take(6) }
        assertEquals(listOf("Privavia rating order subtitle", "imdb", "On", "\u25b2", "\u25bc", "tmdb"), order())
        // The first source's ▲ is off, so the first ▼ is imdb's: it moves below tmdb, kept in that order.
        click("\u25bc")
        val store = graph.privaViaSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.PrivaViaSettingsDataStore
        until("order kept") { storeCall { store.settings.first() }.ratingOrder.take(2) == listOf("tmdb", "imdb") && order()[1] == "tmdb" }
        click("Privavia api key title")
        until("key dialog") { activity.shownTexts().containsAll(listOf("Action cancel", "Action clear", "Action save")) }
        click("Action cancel")
        until("key dialog closed") { "Action save" !in activity.shownTexts() }
        click("Privavia api key title")
        until("key dialog") { "Action save" in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)(" key-1 ")
        shadowOf(Looper.getMainLooper()).idle()
        click("Action save")
        until("key kept, shown masked") {
            storeCall { store.settings.first() }.let { it.enabled && it.apiKey == "key-1" } && "••••••ey-1" in activity.shownTexts()
        }
    }

    @Test
    fun thePrivaViaPagesShowOnHeroSwitchTurnsItsSettingOver() {
        val store = graph.privaViaSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.PrivaViaSettingsDataStore
        // The switch is usable only while PrivaVia is on, that is with a key kept.
        storeCall { store.saveApiKey("key-1") }
        until("sections shown") { "Settings integrations" in activity.shownTexts() }
        click("Settings integrations")
        until("hub") { "Privavia title" in activity.shownTexts() }
        click("Privavia title")
        until("privavia page, PrivaVia on") { activity.shownHandlers().any { (it[0] as String?)?.startsWith("Privavia show on hero title") == true } }
        assertTrue(activity.shownTexts().containsAll(listOf("Privavia show on hero title", "Privavia show on hero subtitle")))
        click("Privavia show on hero title")
        until("show on hero off") { !storeCall { store.settings.first() }.showOnHero }
        // A rating source's switch in the order list, and PrivaVia's own switch.
        click("letterboxd")
        until("letterboxd hidden") { !storeCall { store.settings.first() }.showLetterboxd }
        click("Privavia name")
        until("privavia off") { !storeCall { store.settings.first() }.enabled }
    }

    @Test
    fun theDebridServiceThatResolvesStreamsIsPickedAmongThoseWithAKey() {
        val debrid = com.sysalin.tv.data.local.BellebexSettingsRepository(graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory,
            graph.profileManagerProvider.get() as profile.ProfileManager)
        storeCall { debrid.edit { it[debrid.primaryTokenKey] = "tb-1"; it[debrid.secondaryTokenKey] = "pm-1" } }
        openBellebex()
        until("resolve row") { "Bellebex resolve with" in activity.shownTexts() }
        // The first commit's notice and section headers (SettingsLambda); with keys set, no hint to add one.
        assertTrue(activity.shownTexts().containsAll(listOf("Bellebex experimental notice", "Bellebex section account", "Bellebex section instant playback", "Bellebex section filters")))
        assertTrue("Bellebex add key first" !in activity.shownTexts())
        click("Bellebex resolve with")
        // The picker offers the services with a key (the rows above name all three).
        fun choices() = activity.shownHandlers().map { it[0] }.filter { it == "TorBox" || it == "Premiumize" || it == "Real-Debrid" }
        until("picker") { choices() == listOf("TorBox", "Premiumize") }
        // The first commit's ResolveWithSelector: its heading over the services, and Cancel.
        assertTrue(activity.shownTexts().count { it == "Bellebex resolve with" } == 2 && "Cancel" in activity.shownTexts())
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Premiumize" }[1] as () -> Unit)()
        until("premiumize resolves") { storeCall { debrid.settings.first() }.preferredResolverProviderId == "premiumize" }
        // The cloud library's switch is the store's second switch (SetBooleanLambda 1), read back through the first commit's mapping (ProxyCollector kind 5).
        click("Bellebex cloud library")
        until("cloud library off") { !storeCall { debrid.settings.first() }.cloudLibraryEnabled }
        // The prepared stream count's picker stores the count (CacheRefreshLambda).
        click("Bellebex prepare stream count")
        until("counts") { "7" in activity.shownTexts() }
        click("7")
        until("count stored") { storeCall { debrid.settings.first() }.instantPlaybackPreparationLimit == 7 }
        // The sort order's row opens the first commit's preset dialog (DispatchingLambda kind 11); a pick is stored and closes it.
        click("Bellebex stream sort title")
        until("presets") { activity.shownHandlers().any { it[0] == "Default" } }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Custom" }[1] as () -> Unit)()
        until("preset stored") { storeCall { debrid.dataStore.data.first() }[debrid.sortModeKey] == "CUSTOM" && activity.shownHandlers().none { it[0] == "Default" } }
        // A service's row opens its key dialog (CatalogActionLambda kind 26); its Disconnect (kind 27) clears the key and closes it.
        click("TorBox")
        until("key dialog") { "Bellebex disconnect" in activity.shownTexts() }
        click("Bellebex disconnect")
        until("key cleared") { storeCall { debrid.settings.first() }.torboxApiKey.isEmpty() && "Bellebex disconnect" !in activity.shownTexts() }
    }

    @Test
    fun theNetworkTestMeasuresTheSpeedTestServerOnThisMachine() {
        val body = ByteArray(512 * 1024)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/speed") { exchange ->
            val head = exchange.requestMethod == "HEAD"
            exchange.sendResponseHeaders(200, if (head) -1 else body.size.toLong())
            if (!head) exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
        System.setProperty("speedtest.url", "http://127.0.0.1:${server.address.port}/speed")
        try {
            until("sections shown") { "Settings advanced" in activity.shownTexts() }
            click("Settings advanced")
            until("network tests") { "Network speed test run" in activity.shownTexts() }
            click("Network speed test run")
            until("measured") { activity.shownTexts().any { it.startsWith("Network speed result: ") } }
            assertTrue(activity.shownTexts().containsAll(listOf("Network loss result: 0%")))
            assertTrue(activity.shownTexts().any { it.startsWith("Network latency result: ") })
            // The debug page (LambdaDispatcher2 kind 21) stands under the network tests: its popup and progress sections, then its rows under their headers.
            assertTrue(activity.shownTexts().containsAll(listOf("Debug section popup", "Debug section progress", "Debug progress indicator title", "Debug section features", "Debug section library", "Debug section account")))
            click("Debug buffer logs title")
            until("debug switch on") { activity.shownHandlers().any { it[0] == "Debug buffer logs title Debug buffer logs subtitle On" } }
            // A first member tier picked is saved and turns the theme gold (SuspendTask kind 12).
            click("Debug member tier one")
            until("gold theme") { storeCall { appearance.themeSelection.first().theme } == AppTheme.GOLD }
        } finally {
            System.clearProperty("speedtest.url")
            server.stop(0)
            }
    }
    @Test
    fun theAdvancedListsDvConversionRowSetsThePlayersDolbyVisionHandlingAndShowsTheLastPlaybacksDiagnostics() {
        until("sections shown") { "Settings advanced" in activity.shownTexts() }
        click("Settings advanced")
        // Its intro is the first commit's (SettingsComposableLambdas 1): the last playback's title over the no-data line.
        until("no playback yet") { activity.shownTexts().containsAll(listOf("Diag last playback title", "Diag no data", "Dv7 libdovi mode row title")) }
        // The performance and report rows show AdvancedSettingsUiState's flags and send its events (SettingsSyncLambda); the issue reports reach the player's settings.
        val rows = listOf("Fast horizontal navigation", "Smooth scrolling to focus", "Player stats HUD", "Playback issue reports", "Sentry crash reports")
        rows.forEach { click(it) }
        until("flags stored and shown") {
            storeCall { player.settings.first() }.playbackIssueReportsEnabled &&
                rows.all { row -> activity.shownHandlers().any { (it[0] as String?) == "$row On" } }
        }
        // The row (SettingsCardContent variant 1) opens the modes to choose from.
        click("Dv7 libdovi mode row title Dv7 libdovi mode caption Auto")
        until("the modes") { activity.shownHandlers().any { it[0] == "Dv81 Libdovi" } }
        click("Dv81 Libdovi")
        until("mode stored") { storeCall { player.settings.first() }.dv7HandlingMode == com.sysalin.tv.data.local.DebugMode.DV81_LIBDOVI }
        app.media.DiagnosticsSnapshot.last.value = app.media.DiagnosticsSnapshot(timestampMs = 1L, host = "media.example", bridgeReady = true, result = "Played")
        until("cards") { "Diag no data" !in activity.shownTexts() && activity.shownHandlers().any { it[0] == "Diag label host media.example" } }
        assertTrue(activity.shownTexts().containsAll(listOf("Diag label dv bridge", "Diag value ready", "Diag last playback title", "Played")))
        app.media.DiagnosticsSnapshot.last.value = app.media.DiagnosticsSnapshot()
    }

    @Test
    fun aDebridKeyDecidesWhichTorrentsTheStreamsListShows(): Unit = BellebexServer().start().use { debrid ->
        AddonServer("""{"id":"t","name":"T","version":"1","types":["series"],"resources":[{"name":"stream","types":["series"],"idPrefixes":["tt"]}]}""").use { addon ->
            System.setProperty("bellebex.api.url", debrid.url)
            debrid.putKey("torbox", "tb-secret-1234")
            debrid.putCached("torbox", "aaa", "Show.S01E02.1080p.x265.mkv", 1000)
            debrid.putCached("torbox", "bbb", "Show.S01E02.720p.mkv", 900)
            for (stream in listOf("""{"name":"T 1080p","infoHash":"aaa"}""", """{"name":"T 720p","infoHash":"bbb"}""",
                    """{"name":"T 2160p","infoHash":"ccc"}""", """{"name":"Direct","url":"http://127.0.0.1/d.mkv"}""")) {
                addon.addStream("series", "tt1:1:2", stream)
            }
            storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl()) }
            openBellebex()
            until("debrid section") { "TorBox" in activity.shownTexts() }
            click("TorBox")
            until("key dialog") { "Action save" in activity.shownTexts() }
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("tb-secret-1234")
            shadowOf(Looper.getMainLooper()).idle()
            click("Action save")
            until("key stored, shown masked") { "******1234" in activity.shownTexts() }
            // The filters' rows: no result limit is set, so it reads "all"; the default order is the default sort.
            val texts = activity.shownTexts()
            val maxResults = texts.indexOf("Bellebex stream max results title")
            assertTrue(maxResults >= 0 && texts[maxResults + 2] == "Stream filter all" && "Default" in texts)
            click("Bellebex enable title")

            m5.y_2.p(nav, buildStreamRoute("tt1:1:2", "series", "Show", season = 1, episode = 2))
            // The streams show at once; once the service answers, the uncached torrent goes.
            until("streams filtered") {
                val texts = activity.shownTexts()
                "T 1080p" in texts && "T 720p" in texts && "Direct" in texts && "T 2160p" !in texts
            }
            System.clearProperty("bellebex.api.url")
        }
    }
}
