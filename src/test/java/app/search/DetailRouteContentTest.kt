package app.search

import addonserver.AddonServer
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.manitux.nuviotv.R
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
class DetailRouteContentTest {
    @Test
    fun opensATitleFromTheAddonWithTheRoutesArgumentsAddsItToTheLibraryAndOpensItsStreams() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":[{"name":"meta","types":["movie"],"idPrefixes":["tt"]}]}""").use { server ->
            server.putMeta("movie", "tt7", """{"id":"tt7","type":"movie","name":"Star Quest","cast":["Ann Lee"]}""")
            runBlocking {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            val navController = m5.n0_2()
            val composition = Recomposer.compose { _, _ ->
                CompositionLocalProvider(LocalContext provides activity) {
                    NavHost(navController, "home") {
                        composable("home", content = null)
                        composable("detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}", content = DetailRouteContent(navController, navController, 1))
                        composable("stream/{videoId}/{contentType}/{title}?contentId={contentId}&returnToDetailOnBack={returnToDetailOnBack}", content = null)
                    }
                }
            }
            navController.navigate("detail/tt7/movie?addonBaseUrl=" + java.net.URLEncoder.encode(server.baseUrl(), "UTF-8"))
            for (i in 0 until 300) {
                shadowOf(Looper.getMainLooper()).idle()
                if ("Star Quest" in composition.texts) break
                Thread.sleep(10)
            }
            val app = RuntimeEnvironment.getApplication()
            val play = app.getString(R.string.episodes_play)
            assertEquals(listOf("Star Quest", play, app.getString(R.string.hero_add_to_library), "Ann Lee"), composition.texts.toList())
            // The library button adds the title.
            @Suppress("UNCHECKED_CAST")
            (composition.composer.handlers.first { it[0] == app.getString(R.string.hero_add_to_library) }[1] as () -> Unit)()
            for (i in 0 until 300) {
                shadowOf(Looper.getMainLooper()).idle()
                if (app.getString(R.string.hero_remove_from_library) in composition.texts) break
                Thread.sleep(10)
            }
            assertEquals(listOf("Star Quest", play, app.getString(R.string.hero_remove_from_library), "Ann Lee"), composition.texts.toList())
            // Play opens the title's streams.
            @Suppress("UNCHECKED_CAST")
            (composition.composer.handlers.first { it[0] == play }[1] as () -> Unit)()
            val stream = navController.currentBackStackEntry!!.arguments!!
            assertEquals(listOf("tt7", "movie", "Star Quest", "tt7", "true"), listOf("videoId", "contentType", "title", "contentId", "returnToDetailOnBack").map { stream.getString(it) })
            composition.dispose()
            // The activity's composition leaves the composer's live set; no recomposition stays pending.
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
