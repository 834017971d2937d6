package com.sysalin.tv.core.plugin

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownTexts
import androidx.lifecycle.viewModelScope
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.flow.FlowHelper
import app.flow.WatchProgressRepository
import app.home.DistinctSourceFlow
import app.mediaserver.ServerCatalog
import app.search.SearchEvent
import app.search.SearchViewModel
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.DiscoverSelectionDataStore
import com.sysalin.tv.data.local.IdExpiryStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.data.local.SubtitlePreferences
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.PluginCatalogDescriptor
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pluginrepo.PluginRepositoryServer
import poster.PosterOptions
import profile.ProfileManager
import storage.CatalogRepository
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class PluginSearchTest {
    private val repo = PluginRepositoryServer().start()
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
    private val plugins = graph.pluginManagerProvider.get() as PluginManager

    @After
    fun stop() = repo.stop()

    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    @Test
    fun aJsScrapersCatalogAndSearchResultsShow() {
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[{"id":"cat","name":"Cat","version":"1","filename":"cat.js",
            "supportsSearch":true,"catalogs":[{"id":"top","name":"Top","type":"movie","supportsPagination":true}]}]}""")
        repo.put("r/cat.js", """var films = [{ id: "f1", name: "Star Quest", type: "movie", tmdbId: "11" }, { id: "f2", name: "Other", type: "movie" }];
            function getCatalog(id, type, cursor) { return cursor ? { items: [films[1]] } : { items: [films[0]], nextPageToken: "2" }; }
            function search(query) { return Promise.resolve(films.filter(function(f) { return f.name.toLowerCase().indexOf(query) >= 0; })); }""")
        val addon = AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Films Top"}]}""")
        addon.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Film 1"}""")
        val scraper = runBlocking {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(listOf(addon.manifestUrl()))
            plugins.addRepository(repo.url + "/r").getOrThrow(); plugins.installedScrapers.value.single()
        }

        // From the start: home shows the scraper's catalog as a row beside the addon's.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        until("home shows the plugin's catalog") { controller.get().shownTexts().containsAll(listOf("Film 1", "Star Quest")) }
        controller.destroy()
        storeCall { (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList()) }
        addon.close()

        val top = PluginCatalogDescriptor("top", "Top", ContentType.MOVIE, true)
        val first = runBlocking { plugins.executeCatalog(plugin = scraper, descriptor = top, cursor = null, language = "en") }
        assertEquals("11", first.items.single().content.externalIds.tmdbId)
        assertEquals(listOf("Other"), runBlocking { plugins.executeCatalog(plugin = scraper, descriptor = top, cursor = "2", language = null) }.items.map { it.name })

        // A search scoped to the plugin (as its catalog row's "search in" does) lists the scraper's results.
        DistinctSourceFlow.pendingScope = "plugin:cat"
        val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val search = SearchViewModel(
            graph.addonRepositoryProvider.get() as AddonRepository, graph.catalogRepositoryProvider.get() as CatalogRepository,
            graph.metaRepositoryProvider.get() as FlowHelper, DiscoverSelectionDataStore(stores, profiles), LayoutPreferenceDataStore(stores, profiles),
            SubtitlePreferences(stores, profiles), graph.watchProgressRepositoryProvider.get() as WatchProgressRepository, IdExpiryStore(),
            PosterOptions(), plugins, graph.serverCatalogProvider.get() as ServerCatalog, RuntimeEnvironment.getApplication(),
        )
        search.onEvent(SearchEvent.QueryChanged("star"))
        search.onEvent(SearchEvent.SubmitSearch)
        // The rows show placeholders until the search has answered.
        until("the search lists the results") { search.state.value.let { it.catalogRows.isNotEmpty() && !it.isSearching } }
        assertEquals(listOf("Star Quest"), search.state.value.catalogRows.single().items.map { it.name })
        search.viewModelScope.cancel()
        plugins.removeRepository(scraper.repositoryId)
    }
}
