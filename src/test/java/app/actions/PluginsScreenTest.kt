package app.actions

import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import app.design.tokens.ThemeProvider
import app.di.SingletonComponentImpl
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.plugin.PluginManager
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pluginrepo.PluginRepositoryServer

@RunWith(RobolectricTestRunner::class)
class PluginsScreenTest {
    private val repo = PluginRepositoryServer().start()
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
    private val viewModel = PluginsViewModel(graph.pluginManagerProvider.get() as PluginManager)
    // The plugins route's screen, over the view model that the graph binds.
    private val screen = Recomposer.compose { composer, _ ->
        CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
            ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) { ButtonScreen.buttonScreen(viewModel, {}, composer, 0) }
        }
    }

    @After
    fun stop() {
        screen.dispose()
        viewModel.viewModelScope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        repo.stop()
    }

    private fun until(what: String, condition: (List<String>) -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(screen.texts)) return
            Thread.sleep(10)
        }
        throw AssertionError("$what; screen shows ${screen.texts}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun handler(label: String) = screen.composer.handlers.last { it[0] == label }[1]

    @Test
    fun aRepositoryIsAddedItsScraperTestedAndToggledThenRefreshedAndRemoved() {
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[
            {"id":"one","name":"One","version":"1","filename":"one.js","supportedTypes":["movie"]}]}""")
        repo.put("r/one.js", """function getStreams(id, type) {
            return fetch("${repo.url}/r/streams-" + id + ".json").then(function(r) { return r.json(); }).then(function(list) {
            return list.map(function(s) { return { name: "One", title: s.t, url: s.u, quality: "1080p" }; }); }); }
            module.exports = { getStreams: getStreams };""")
        repo.put("r/streams-550.json", """[{"t":"Film","u":"http://127.0.0.1/a.mkv"}]""")

        @Suppress("UNCHECKED_CAST")
        (handler("text field") as (String) -> Unit)(repo.url + "/r")
        until("typed") { "${repo.url}/r" in it }
        (handler("Add") as () -> Unit)()
        until("repository added") { "Local" in it && "One" in it && "1/1" in it }
        // The same repository again (with a trailing slash) is refused.
        (handler("text field") as (String) -> Unit)(repo.url + "/r/")
        until("typed again") { "${repo.url}/r/" in it }
        (handler("Add") as () -> Unit)()
        until("refused") { "Repository already added" in it }

        (handler("Test One") as () -> Unit)()
        until("scraper tested") { "1 streams found" in it }

        (handler("Disable all") as () -> Unit)()
        until("scrapers disabled") { "0/1" in it }
        repo.put("r/manifest.json", """{"name":"Local 2","version":"2","scrapers":[
            {"id":"one","name":"One","version":"2","filename":"one.js"},{"id":"two","name":"Two","version":"1","filename":"one.js"}]}""")
        (handler("Refresh") as () -> Unit)()
        // The refreshed repository keeps the disabled scraper disabled and adds the new one enabled.
        until("repository refreshed") { "Local 2" in it && "1/2" in it }

        (handler("Remove") as () -> Unit)()
        until("repository removed") { "Local 2" !in it && "One" !in it }
    }
}
