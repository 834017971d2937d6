/*
 * Tests JS scrapers served from a local plugin repository as the source of home catalogs, detail,
 * search and streams in the Robolectric-started app. Each test writes a manifest and a script into
 * the PluginRepositoryServer, adds the repository through the graph's PluginManager inside
 * storeCall, then builds MainActivity and polls its shown texts. The repository server and the
 * manager are fields the tests share. The server is stopped after each test, and each test removes
 * the repository it added.
 */
package com.sysalin.tv.core.plugin

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.PluginCatalogDescriptor
import com.sysalin.tv.domain.model.PluginContentRef
import com.sysalin.tv.domain.model.PluginSourceRef
import com.sysalin.tv.domain.model.RepositoryType
import app.data.MetaLoaded
import app.streams.AddonStreamRepository
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pluginrepo.PluginRepositoryServer
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class PluginSearchTest {
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own started
     * server, and stop() closes it afterwards.
     */
    private val repo = PluginRepositoryServer().start()
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
    private val plugins = graph.pluginManagerProvider.get() as PluginManager

    @After
    fun stop() = repo.stop()

    /**
     * Advances the main looper's clock 10 ms and sleeps 10 ms per try, for at most 3000 tries;
     * `what` names the awaited state in the failure.
     */
    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    @Test
    fun withOnlyAPluginRepositoryHomeShowsItsScrapersCatalog() {
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[{"id":"cat","name":"Cat","version":"1","filename":"cat.js",
            "catalogs":[{"id":"top","name":"Top","type":"movie"}]}]}""")
        repo.put("r/cat.js", """function getCatalog(id, type, cursor) { return { items: [{ id: "f1", name: "Star Quest", type: "movie" }] }; }
            function getStreams(id, type) { return id == "f1" ? [{ title: "Quest", url: "http://127.0.0.1:9/q.mkv" }] : []; }""")
        // With no addon URLs saved, the only catalog home can show is the one the scraper
        // declares.
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            plugins.addRepository(repo.url + "/r").getOrThrow()
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        until("home shows the plugin's catalog") { "Star Quest" in controller.get().shownTexts() }
        // The title, which has no TMDB id, gets its own scraper's streams by its own id (PluginContentRef.streamRequestIdFor).
        val ref = PluginContentRef(PluginSourceRef(RepositoryType.SYSALIN_JS, plugins.installedScrapers.value.single().repositoryId, "cat"), "f1", ContentType.MOVIE)
        // The script returns a stream only for the id f1, so getting exactly its one URL back
        // shows that the request reached the scraper with that id.
        val streams = storeCall { (graph.addonStreamRepositoryProvider.get() as AddonStreamRepository).getStreams("movie", ref.stableId()).last() }
        assertEquals(listOf("http://127.0.0.1:9/q.mkv"), (streams as MetaLoaded).data.flatMap { it.streams }.map { it.url })
        // The activity is destroyed before the repository is removed, leaving the manager without
        // this test's scraper.
        controller.destroy()
        plugins.removeRepository(plugins.installedScrapers.value.single().repositoryId)
    }

    @Test
    fun aJsScrapersCatalogAndSearchResultsShow() {
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[{"id":"cat","name":"Cat","version":"1","filename":"cat.js",
            "supportsSearch":true,"catalogs":[{"id":"top","name":"Top","type":"movie","supportsPagination":true}]}]}""")
        // The catalog pages by cursor: with no cursor it gives Star Quest and the next token "2",
        // and with any cursor it gives Other. Search lower-cases each name and matches the query
        // as a substring, so "star" finds only Star Quest.
        repo.put("r/cat.js", """var films = [{ id: "f1", name: "Star Quest", type: "movie", tmdbId: "11" }, { id: "f2", name: "Other", type: "movie" }];
            function getCatalog(id, type, cursor) { return cursor ? { items: [films[1]] } : { items: [films[0]], nextPageToken: "2" }; }
            function search(query) { return Promise.resolve(films.filter(function(f) { return f.name.toLowerCase().indexOf(query) >= 0; })); }""")
        val addon = AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Films Top"}]}""")
        addon.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Film 1"}""")
        // The addon's URL is saved before the activity starts, so home's first row comes from the
        // addon; the repository is added only once that row shows.
        storeCall { (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(listOf(addon.manifestUrl())) }

        // From the start: home shows the addon's row; a repository added then puts its scraper's catalog beside it at once.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        @Suppress("UNCHECKED_CAST")
        fun click(label: String) = (activity.shownHandlers().last { it[0] == label }[1] as () -> Unit)()
        until("home shows the addon's catalog") { "Film 1" in activity.shownTexts() }
        val scraper = storeCall { plugins.addRepository(repo.url + "/r").getOrThrow(); plugins.installedScrapers.value.single() }
        until("home shows the plugin's catalog") { "Star Quest" in activity.shownTexts() }
        // The plugin's title opens its detail, from what its catalog listed.
        click("Star Quest")
        // The detail counts as open when the title shows without home's other row and without the
        // meta-not-found error text.
        until("the title's detail") { activity.shownTexts().let { "Star Quest" in it && "Film 1" !in it && "Error meta not found" !in it } }
        activity.onBackPressedDispatcher.onBackPressed()
        // Its row's screen opens a search scoped to the plugin, which lists the scraper's results.
        until("home again") { "See all" in activity.shownTexts() }
        click("See all")
        until("the row's screen") { "Search" in activity.shownTexts() }
        click("Search")
        // The search screen's text field shows as a handler labelled "text field", whose callback
        // takes the typed String.
        until("the search route") { activity.shownHandlers().any { it[0] == "text field" } }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("star")
        // The rows show placeholders (" ") until the search has answered.
        until("the search lists the results") { "Star Quest" in activity.shownTexts() && " " !in activity.shownTexts() }
        // "Other" does not contain "star", so its absence shows the results come from the script's
        // filter.
        assertFalse("Other" in activity.shownTexts())
        controller.destroy()
        // Clearing the saved addon URLs leaves later tests without this addon.
        storeCall { (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList()) }
        addon.close()

        val top = PluginCatalogDescriptor("top", "Top", ContentType.MOVIE, true)
        // Calls the manager directly, outside the UI. With no cursor the script returns Star
        // Quest, whose tmdbId "11" must reach the item's external ids.
        val first = runBlocking { plugins.executeCatalog(plugin = scraper, descriptor = top, cursor = null, language = "en") }
        assertEquals("11", first.items.single().content.externalIds.tmdbId)
        // Cursor "2", the token the first page gave, makes the script return its second page,
        // which holds only Other.
        assertEquals(listOf("Other"), runBlocking { plugins.executeCatalog(plugin = scraper, descriptor = top, cursor = "2", language = null) }.items.map { it.name })

        plugins.removeRepository(scraper.repositoryId)
    }
}
