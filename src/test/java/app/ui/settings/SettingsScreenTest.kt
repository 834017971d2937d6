package app.ui.settings

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import app.design.tokens.ThemeProvider
import app.di.ComponentRegistry
import app.hilt.ComponentSupplier
import androidx.core.app.k0_2
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.home3.ExperienceModeViewModel
import app.update.ApkDownloader
import app.update.SubscriptionStore
import app.update.UpdateFeedServer
import app.update.UpdateRepository
import app.update.UpdateViewModel
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.After
import com.sysalin.tv.data.local.AccountSnapshot
import com.sysalin.tv.data.local.AppearancePreferences
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreenTest {
    private val registry = cc.g_2(ComponentSupplier(RuntimeEnvironment.getApplication(), 26)).b() as ComponentRegistry
    private val factory = registry.settingsStoreFactoryProvider.get() as SettingsStoreFactory
    private val profiles = registry.profileManagerProvider.get() as ProfileManager
    private val appearance = AppearancePreferences(factory, profiles)
    private val layout = CardDepthStore(factory, profiles)
    private val player = DataSource2(registry.playbackKeysProvider.get() as PlaybackKeys)
    private val feed = UpdateFeedServer().start()
    private val update = OkHttpClient().let { client ->
        val store = SubscriptionStore(PreferenceDataStoreFactory.create { File(RuntimeEnvironment.getApplication().filesDir, "update.preferences_pb") })
        UpdateViewModel(RuntimeEnvironment.getApplication(), UpdateRepository(client, feed.url), store, ApkDownloader(client))
    }
    private val screen = Recomposer.compose { _, _ ->
        CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
            ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                SettingsComposables.settingsScreen({}, {}, {}, AppIconSetter(appearance), ExperienceModeViewModel(AccountSnapshot(factory, profiles), layout), player, update,
                    BellebexSettingsViewModel(BellebexSettingsRepository(factory, profiles)))
            }
        }
    }

    @After
    fun stop() = feed.stop()

    // Runs the main looper until the condition holds (DataStore writes land on other threads).
    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("$what; screen shows ${screen.texts}")
    }

    private fun click(label: String) {
        @Suppress("UNCHECKED_CAST")
        (screen.composer.handlers.first { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()
    }

    @Test
    fun movesBetweenSectionsAndTheChosenThemeFontAndHomeLayoutReachTheProfileStores() {
        until("appearance shown") { "Appearance theme" in screen.texts }
        assertTrue(screen.texts.containsAll(listOf("Settings appearance", "Settings layout", "Settings content discovery", "White")))
        click("Appearance theme White")
        until("theme page") { "Graphite" in screen.texts }
        click("Graphite")
        until("theme stored") { runBlocking { appearance.themeSelection.first().theme } == AppTheme.GRAPHITE }
        click("Appearance font")
        until("font page") { "Dm Sans" in screen.texts }
        click("Dm Sans")
        until("font stored") { runBlocking { appearance.font.first() } == AppFont.DM_SANS }

        click("Settings layout")
        until("layout section") { "Layout home layout" in screen.texts }
        click("Layout home layout Layout classic")
        until("layout page") { "Layout grid" in screen.texts && "Layout home layout" !in screen.texts }
        click("Layout grid")
        until("layout stored") { runBlocking { layout.homeLayout.first() } == HomeLayout.GRID }
        screen.dispose()
    }

    @Test
    fun theChosenLanguagesDecoderForcedSubtitlesAndBufferReachThePlayerSettings() {
        until("sections shown") { "Settings playback" in screen.texts }
        click("Settings playback")
        until("playback settings read") { "Language device" in screen.texts }
        click("Essential audio language")
        until("audio languages") { "German" in screen.texts }
        click("German")
        click("Audio decoder priority")
        until("decoders") { "Audio decoder prefer app" in screen.texts }
        click("Audio decoder prefer app")
        click("Sub use forced subtitles")
        click("Player buffer engine title")
        until("buffer rows enabled") { screen.composer.handlers.any { (it[0] as String?)?.startsWith("Player max buffer title") == true } }
        click("Player max buffer title")
        until("buffer lengths") { "120 s" in screen.texts }
        click("120 s")
        until("stored") {
            runBlocking { player.settings.first() }.let {
                it.preferredAudioLanguage == "de" && it.decoderPriority == 2 && it.subtitleStyle.useForcedSubtitles && it.bufferSettings.maxBufferMs == 120000
            }
        }
        screen.dispose()
    }

    @Test
    fun aboutShowsTheVersionAnUpdateWithItsNotesToDownloadAndTheAttributions() {
        feed.putRelease("stable", "1.2.0", "Faster start", byteArrayOf(1, 2, 3))
        until("sections shown") { "About title" in screen.texts }
        click("About title")
        until("about section") { "About version: 1.1.0-beta.7" in screen.texts }
        click("Update check")
        until("release shown") { "Faster start" in screen.texts && "1.2.0" in screen.texts }
        click("Update download")
        until("downloaded and handed to the installer") { k0_2.installed?.readBytes()?.contentEquals(byteArrayOf(1, 2, 3)) == true }
        click("About licenses attributions")
        until("attributions") { "Licenses attributions tmdb title" in screen.texts && "Licenses attributions exoplayer title" in screen.texts }
        screen.dispose()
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
            until("sections shown") { "Settings advanced" in screen.texts }
            click("Settings advanced")
            until("network tests") { "Network speed test run" in screen.texts }
            click("Network speed test run")
            until("measured") { screen.texts.any { it.startsWith("Network speed result: ") } }
            assertTrue(screen.texts.containsAll(listOf("Network loss result: 0%")))
            assertTrue(screen.texts.any { it.startsWith("Network latency result: ") })
        } finally {
            System.clearProperty("speedtest.url")
            server.stop(0)
            screen.dispose()
        }
    }
}
