package app.actions

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.di.SingletonComponentImpl
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.plugin.PluginManager
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pluginrepo.PluginRepositoryServer

@RunWith(RobolectricTestRunner::class)
class PluginsViewModelTest {
    private val repo = PluginRepositoryServer().start()
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
    private val viewModel = PluginsViewModel(graph.pluginManagerProvider.get() as PluginManager)

    @After
    fun stop() {
        viewModel.viewModelScope.cancel()
        repo.stop()
    }

    private fun waitFor(check: (PluginsUiState) -> Boolean): PluginsUiState {
        val end = System.currentTimeMillis() + 20_000
        while (!check(viewModel.uiState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.uiState.value.also { check(check(it)) { "state not reached: $it" } }
    }

    @Test
    fun aRepositoryIsAddedTestedToggledRefreshedAndRemoved() {
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[
            {"id":"one","name":"One","version":"1","filename":"one.js","supportedTypes":["movie"]}]}""")
        repo.put("r/one.js", """function getStreams(id, type) {
            return fetch("${repo.url}/r/streams-" + id + ".json").then(function(r) { return r.json(); }).then(function(list) {
            return list.map(function(s) { return { name: "One", title: s.t, url: s.u, quality: "1080p" }; }); }); }
            module.exports = { getStreams: getStreams };""")
        repo.put("r/streams-550.json", """[{"t":"Film","u":"http://127.0.0.1/a.mkv"}]""")

        viewModel.onEvent(AddRepository(repo.url + "/r"))
        val added = waitFor { it.scrapers.size == 1 && !it.isBusy }
        assertEquals("Local", added.repositories.single().name)

        viewModel.onEvent(TestScraper("one"))
        assertEquals("1 streams found", waitFor { it.scraperTest.testResult != null }.scraperTest.testMessage)

        viewModel.setScraperEnabled(added.repositories.single(), false)
        waitFor { !it.scrapers.single().enabled }
        repo.put("r/manifest.json", """{"name":"Local 2","version":"2","scrapers":[
            {"id":"one","name":"One","version":"2","filename":"one.js"}]}""")
        viewModel.refreshRepository(added.repositories.single())
        val refreshed = waitFor { it.repositories.single().name == "Local 2" && !it.isBusy }
        assertEquals(listOf("2" to false), refreshed.scrapers.map { it.version to it.enabled })

        viewModel.removeRepository(refreshed.repositories.single())
        waitFor { it.repositories.isEmpty() && it.scrapers.isEmpty() }
    }
}
