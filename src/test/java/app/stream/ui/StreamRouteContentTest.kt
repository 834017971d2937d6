package app.stream.ui

import addonserver.AddonServer
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StreamRouteContentTest {
    private fun until(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("never happened")
    }

    @Test
    fun theStreamRouteListsTheStreamsAndAPickedOneOpensThePlayer() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":[{"name":"stream","types":["movie"],"idPrefixes":["tt"]}]}""").use { server ->
            server.addStream("movie", "tt7", """{"name":"Films 4K","url":"http://127.0.0.1/f.mkv"}""")
            runBlocking {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val navController = m5.n0_2()
            val composition = Recomposer.compose { _, _ ->
                CompositionLocalProvider(LocalContext provides controller.get()) {
                    NavHost(navController, "stream/tt7/movie/Star%20Quest") {
                        composable("stream/{videoId}/{contentType}/{title}", content = StreamRouteContent(navController))
                        composable("player/{streamUrl}/{title}?streamName={streamName}", content = null)
                    }
                }
            }
            until { "Films 4K" in composition.texts }
            assertEquals(listOf("Films", "Films 4K"), composition.texts.toList())
            @Suppress("UNCHECKED_CAST")
            (composition.composer.handlers.first { it[0] == "Films 4K" }[1] as () -> Unit)()
            until { navController.currentBackStackEntry!!.route.startsWith("player/") }
            val player = navController.currentBackStackEntry!!.arguments!!
            assertEquals(listOf("http://127.0.0.1/f.mkv", "Star Quest", "Films 4K"), listOf("streamUrl", "title", "streamName").map { player.getString(it) })
            composition.dispose()
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
