package app.actions

import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.plugin.PluginManager
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pluginrepo.PluginRepositoryServer
import testing.storeCall

/** From the app's start: the plugins route that settings opens in the main screen's navigation host, its view model through hiltViewModel(). */
@RunWith(RobolectricTestRunner::class)
class PluginsScreenTest {
    private val repo = PluginRepositoryServer().start()
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    init {
        // Back at home opens the sidebar, whose Settings item shows the settings; their content discovery page opens the plugins route.
        activity.onBackPressed()
        until("the sidebar") { "Settings" in it }
        (handler("Settings") as () -> Unit)()
        until("content discovery") { "Settings content discovery" in it }
        (handler("Settings content discovery") as () -> Unit)()
        until("its plugins row") { "Settings content discovery plugins subtitle" in it }
        (handler("Plugin title Settings content discovery plugins subtitle") as () -> Unit)()
    }

    @After
    fun stop() {
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        val plugins = graph.pluginManagerProvider.get() as PluginManager
        plugins.repositories.value.forEach { plugins.removeRepository(it.id) }
        repo.stop()
    }

    private fun until(what: String, condition: (List<String>) -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(activity.shownTexts())) return
            Thread.sleep(10)
        }
        throw AssertionError("$what; screen shows ${activity.shownTexts()}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun handler(label: String) = activity.shownHandlers().last { it[0] == label }[1]

    @Test
    fun aRepositoryIsAddedItsScraperTestedAndToggledThenRefreshedAndRemoved() {
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[
            {"id":"one","name":"One","version":"1","filename":"one.js","supportedTypes":["movie"]}]}""")
        repo.put("r/one.js", """function getStreams(id, type) { console.warn("streams for", id);
            return fetch("${repo.url}/r/streams-" + id + ".json").then(function(r) { return r.json(); }).then(function(list) {
            return list.map(function(s) { return { name: "One", title: s.t, url: s.u, quality: "1080p" }; }); }); }
            module.exports = { getStreams: getStreams };""")
        repo.put("r/streams-550.json", """[{"t":"Film","u":"http://127.0.0.1/a.mkv"}]""")

        until("the plugins route shows") { "Plugin add repository" in it }
        @Suppress("UNCHECKED_CAST")
        (handler("text field") as (String) -> Unit)(repo.url + "/r")
        until("typed") { "${repo.url}/r" in it }
        // Add (ActionRunner kind 21) adds the URL typed and clears the field.
        (handler("Plugin add repository") as () -> Unit)()
        until("repository added") { "Local" in it && "One" in it && "1/1" in it && "${repo.url}/r" !in it }
        // The same repository again (with a trailing slash) is refused.
        (handler("text field") as (String) -> Unit)(repo.url + "/r/")
        until("typed again") { "${repo.url}/r/" in it }
        // This time the field's Done adds it (the first commit's ScreenLambda kind 11).
        (handler("done") as (Any?) -> Unit)(object : androidx.compose.foundation.text.KeyboardActionScope {})
        until("refused") { "Repository already added" in it }

        // The scraper's row (ContentLambda kind 3): its test with the titles found, its switch (ActionRunner kind 22), its repository's page.
        (handler("Test One") as () -> Unit)()
        until("scraper tested") { "1 streams found" in it && "Film" in it }
        (handler("On") as () -> Unit)()
        until("scraper off") { "0/1" in it }
        (handler("Off") as () -> Unit)()
        until("scraper on") { "1/1" in it }
        (handler("Open One") as () -> Unit)()
        assertEquals("${repo.url}/r/manifest.json", shadowOf(activity).nextStartedActivity.dataString)
        // The script's console message went to the log.
        assertEquals(listOf("streams for 550"), org.robolectric.shadows.ShadowLog.getLogsForTag("PluginRuntime").filter { it.type == android.util.Log.WARN }.map { it.msg })
        // A new start's plugins over the same store and folder: the repository is there, its scraper runs from the kept script.
        val store = (graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory).dataStore(1, "plugins")
        val restarted = { PluginManager(com.sysalin.tv.data.local.LocalDataStore(store, java.io.File(activity.filesDir, "plugins"))) }
        until("kept") { storeCall { restarted().repositories.value.map { it.name } } == listOf("Local") }
        assertEquals(1, storeCall { restarted().testScraper("one").getOrThrow().size })

        (handler("Disable all") as () -> Unit)()
        until("scrapers disabled") { "0/1" in it }
        repo.put("r/manifest.json", """{"name":"Local 2","version":"2","scrapers":[
            {"id":"one","name":"One","version":"2","filename":"one.js"},{"id":"two","name":"Two","version":"1","filename":"one.js"}]}""")
        (handler("Addon refresh action") as () -> Unit)()
        // The refreshed repository keeps the disabled scraper disabled and adds the new one enabled.
        until("repository refreshed") { "Local 2" in it && "1/2" in it }

        // Plugins as a whole: off at once; on only after the risky plugin dialog's OK (its cancel keeps them off).
        val plugins = graph.pluginManagerProvider.get() as PluginManager
        (handler("Plugin title On") as () -> Unit)()
        until("plugins off") { !plugins.pluginsEnabled.value && activity.shownHandlers().any { h -> h[0] == "Plugin title Off" } }
        (handler("Plugin title Off") as () -> Unit)()
        until("the risky dialog") { "Plugin risky enable message: Local 2" in it }
        (handler("Action cancel") as () -> Unit)()
        until("dialog closed") { "Plugin risky enable title" !in it }
        assertEquals(false, plugins.pluginsEnabled.value)
        (handler("Plugin title Off") as () -> Unit)()
        until("the risky dialog again") { "Plugin risky enable title" in it }
        (handler("OK") as () -> Unit)()
        until("plugins on") { plugins.pluginsEnabled.value && "Plugin risky enable title" !in it }

        // Remove asks first (ScreenAction kind 1): cancel keeps the repository, its Remove removes it.
        (handler("Addon remove") as () -> Unit)()
        until("the remove dialog") { "SysalinTr remove dialog message: Local 2" in it }
        (handler("Action cancel") as () -> Unit)()
        until("kept") { "SysalinTr remove dialog title" !in it && "Local 2" in it }
        (handler("Addon remove") as () -> Unit)()
        until("asked again") { "SysalinTr remove dialog title" in it }
        (handler("Addon remove") as () -> Unit)()
        until("repository removed") { "Local 2" !in it && "One" !in it }
    }

    @Test
    fun aRepositoryListSentFromAPhoneIsReviewedThenAccepted() {
        repo.put("a/manifest.json", """{"name":"Alpha","version":"1","scrapers":[]}""")
        repo.put("b/manifest.json", """{"name":"Beta","version":"1","scrapers":[]}""")
        until("the plugins route shows") { "Plugin add repository" in it }
        @Suppress("UNCHECKED_CAST")
        (handler("text field") as (String) -> Unit)(repo.url + "/a")
        until("typed") { "${repo.url}/a" in it }
        (handler("Plugin add repository") as () -> Unit)()
        until("repository added") { "Alpha" in it }
        (handler("Addon manage from phone title") as () -> Unit)()
        until("the server's address") { texts -> texts.any { it.startsWith("http://") && it != repo.url } }
        val port = activity.shownTexts().first { it.startsWith("http://") && it != repo.url }.substringAfterLast(':')
        val client = okhttp3.OkHttpClient()
        fun call(request: okhttp3.Request) = client.newCall(request).execute().use { it.body.string() }
        assertEquals("""{"urls":["${repo.url}/a/manifest.json"]}""", call(okhttp3.Request.Builder().url("http://127.0.0.1:$port/api/state").build()))
        val sent = call(okhttp3.Request.Builder().url("http://127.0.0.1:$port/api/change")
            .post("""{"urls":["${repo.url}/b/"]}""".toRequestBody()).build())
        val status = okhttp3.Request.Builder().url("http://127.0.0.1:$port/api/change/" + sent.substringAfter("\"id\":\"").substringBefore('"')).build()
        // Nothing changes until the TV accepts the reviewed list.
        until("the change to review") { "+ ${repo.url}/b/" in it && "- ${repo.url}/a/manifest.json" in it && "Alpha" in it }
        (handler("OK") as () -> Unit)()
        until("the change applied") { "Beta" in it && "Alpha" !in it && "Plugin confirm title" !in it }
        assertEquals("""{"status":"accepted"}""", call(status))
        // The same list in another spelling changes nothing; a refused change is read by the phone.
        val again = call(okhttp3.Request.Builder().url("http://127.0.0.1:$port/api/change")
            .post("""{"urls":["${repo.url}/b/manifest.json"]}""".toRequestBody()).build())
        until("the empty change to review") { "Plugin confirm no changes" in it }
        (handler("Action cancel") as () -> Unit)()
        until("the review closed") { "Plugin confirm title" !in it && "Beta" in it }
        assertEquals("""{"status":"refused"}""", call(okhttp3.Request.Builder().url("http://127.0.0.1:$port/api/change/" + again.substringAfter("\"id\":\"").substringBefore('"')).build()))
        // Leaving the plugins screen stops the configuration server.
        activity.onBackPressed()
        until("the server stopped") { runCatching { java.net.Socket("127.0.0.1", port.toInt()).close() }.isFailure }
        // Back finds the settings on the section the plugins were opened from.
        until("the content discovery section again") { "Settings content discovery plugins subtitle" in it }
    }
}
