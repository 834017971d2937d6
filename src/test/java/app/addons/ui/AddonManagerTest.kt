package app.addons.ui

import addonserver.AddonServer
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import app.di.SingletonComponentImpl
import app.ui.content.SidebarContent
import app.ui3.ContextView
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddonManagerTest {
    private fun manifest(id: String) = """{"id":"$id","name":"${id.uppercase()}","version":"1","types":["movie"],"resources":["stream"]}"""

    @Test
    fun theAddonManagerInstallsByUrlReportsABadOneAndRemovesAndReorders() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer(manifest("films")).use { films ->
            AddonServer(manifest("series")).use { series ->
                runBlocking { (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList()) }
                val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
                val navController = ContextView(controller.get())
                val screen = Recomposer.compose { composer, _ ->
                    CompositionLocalProvider(LocalContext provides controller.get()) {
                        SidebarContent(navController, "addon_manager", true).invoke(composer, 0)
                    }
                }
                fun until(what: String, condition: () -> Boolean) {
                    repeat(3000) {
                        shadowOf(Looper.getMainLooper()).idle()
                        if (condition()) return
                        Thread.sleep(10)
                    }
                    throw AssertionError("$what; screen shows ${screen.texts}")
                }
                @Suppress("UNCHECKED_CAST")
                fun install(url: String) {
                    (screen.composer.handlers.first { it[0] == "text field" }[1] as (String) -> Unit)(url)
                    shadowOf(Looper.getMainLooper()).idle()
                    (screen.composer.handlers.first { it[0] == "Addon install title" }[1] as () -> Unit)()
                }
                @Suppress("UNCHECKED_CAST")
                fun press(label: String, index: Int) = (screen.composer.handlers.filter { it[0] == label }[index][1] as () -> Unit)()
                fun addons() = screen.texts.filter { it == "FILMS" || it == "SERIES" }

                until("empty list") { "Addon empty" in screen.texts }
                install(films.baseUrl() + "/missing/manifest.json")
                until("the fetch's error") { "HTTP 404" in screen.texts }
                install(films.manifestUrl())
                until("films installed") { "Addon install success: FILMS" in screen.texts && addons() == listOf("FILMS") }
                install(series.manifestUrl())
                until("series installed") { addons() == listOf("FILMS", "SERIES") }
                press("Cd move up", 1)
                until("series moved up") { addons() == listOf("SERIES", "FILMS") }
                press("Addon remove", 0)
                until("series removed") { addons() == listOf("FILMS") }
                assertEquals(listOf(films.baseUrl()), runBlocking { (graph.addonPreferencesProvider.get() as AddonPreferences).addonUrls.first() })
                screen.dispose()
                controller.destroy()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }
}
