package app.bellebex

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import androidx.compose.runtime.currentComposer
import app.design.tokens.ThemeProvider
import app.di.MainScreenContent
import app.di.ProfileBackgroundState
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.navigation.buildStreamRoute
import app.ui3.ContextView
import app.ui5.NavigationState
import bellebexserver.BellebexServer
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.DiscoverLocation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A debrid key and stream filters set on the start's settings route shape the streams list. */
@RunWith(RobolectricTestRunner::class)
class BellebexSettingsTest {
    @Test
    fun theDebridKeyAndFiltersDecideWhichTorrentsTheStreamsListShows(): Unit = BellebexServer().start().use { debrid ->
        AddonServer("""{"id":"t","name":"T","version":"1","types":["series"],"resources":[{"name":"stream","types":["series"],"idPrefixes":["tt"]}]}""").use { addon ->
            System.setProperty("bellebex.api.url", debrid.url)
            debrid.putKey("torbox", "tb-secret-1234")
            debrid.putCached("torbox", "aaa", "Show.S01E02.1080p.x265.mkv", 1000)
            debrid.putCached("torbox", "bbb", "Show.S01E02.720p.mkv", 900)
            for (stream in listOf("""{"name":"T 1080p","infoHash":"aaa"}""", """{"name":"T 720p","infoHash":"bbb"}""",
                    """{"name":"T 2160p","infoHash":"ccc"}""", """{"name":"Direct","url":"http://127.0.0.1/d.mkv"}""")) {
                addon.addStream("series", "tt1:1:2", stream)
            }
            val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
            runBlocking { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl()) }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val nav = ContextView(activity)
            val s = { h1.i_2.s(null) }
            val content = MainScreenContent(
                activity, true, s(), activity, "", "", "", "", "", "", "", "", null, null, "", DiscoverLocation.entries[0],
                NavigationState(nav), ProfileBackgroundState(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(),
                app.state.r1_2(0), s(), null, "home", s(),
            )
            activity.setContent {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    content.invoke(currentComposer, 0)
                }
            }
            fun until(what: String, condition: (List<String>) -> Boolean) {
                repeat(1000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (condition(activity.shownTexts())) return
                    Thread.sleep(10)
                }
                throw AssertionError("$what; screen shows ${activity.shownTexts()}")
            }
            @Suppress("UNCHECKED_CAST")
            fun click(label: String) = (activity.shownHandlers().first { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()

            m5.y_2.p(nav, "settings")
            until("settings") { "Settings bellebex" in it }
            click("Settings bellebex")
            until("debrid section") { "TorBox" in it }
            click("TorBox")
            until("key dialog") { "Action save" in it }
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("tb-secret-1234")
            shadowOf(Looper.getMainLooper()).idle()
            click("Action save")
            until("key stored, shown masked") { "******1234" in it }
            click("Bellebex enable title")
            click("Bellebex stream minimum quality title")
            until("qualities") { "P1080" in it }
            click("P1080")
            until("filter stored") { "P1080" in it && "P2160" !in it }

            m5.y_2.p(nav, buildStreamRoute("tt1:1:2", "series", "Show", season = 1, episode = 2))
            until("streams") { "T 1080p" in it && "Direct" in it }
            // The uncached torrent and the one below the minimum quality are left out.
            assertFalse(activity.shownTexts().any { it == "T 720p" || it == "T 2160p" })
            System.clearProperty("bellebex.api.url")
        }
    }
}
