package com.sysalin.tv.core.plugin

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.flow.FlowHelper
import app.flow.WatchProgressRepository
import app.home.DistinctSourceFlow
import app.mediaserver.ServerCatalog
import app.search.SearchEvent
import app.search.SearchViewModel
import com.sysalin.tv.SysalinApplication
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pluginrepo.PluginRepositoryServer
import poster.PosterOptions
import profile.ProfileManager
import storage.CatalogRepository

@RunWith(RobolectricTestRunner::class)
class PluginSearchTest {
    private val repo = PluginRepositoryServer().start()
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
    private val plugins = graph.pluginManagerProvider.get() as PluginManager

    @After
    fun stop() = repo.stop()

    @Test
    fun aJsScrapersCatalogAndSearchResultsShow() {
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[{"id":"cat","name":"Cat","version":"1","filename":"cat.js",
            "supportsSearch":true,"catalogs":[{"id":"top","name":"Top","type":"movie","supportsPagination":true}]}]}""")
        repo.put("r/cat.js", """var films = [{ id: "f1", name: "Star Quest", type: "movie", tmdbId: "11" }, { id: "f2", name: "Other", type: "movie" }];
            function getCatalog(id, type, cursor) { return cursor ? { items: [films[1]] } : { items: [films[0]], nextPageToken: "2" }; }
            function search(query) { return Promise.resolve(films.filter(function(f) { return f.name.toLowerCase().indexOf(query) >= 0; })); }""")
        val scraper = runBlocking { plugins.addRepository(repo.url + "/r").getOrThrow(); plugins.installedScrapers.value.single() }

        val top = PluginCatalogDescriptor("top", "Top", ContentType.MOVIE, true)
        val first = runBlocking { plugins.executeCatalog(plugin = scraper, descriptor = top, cursor = null, language = "en") }
        assertEquals(listOf("Star Quest") to "2", first.items.map { it.name } to first.nextPageToken)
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
        run {
            repeat(2000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (search.state.value.catalogRows.isNotEmpty()) return@run
                Thread.sleep(10)
            }
        }
        assertEquals(listOf("Star Quest"), search.state.value.catalogRows.single().items.map { it.name })
        search.viewModelScope.cancel()
        plugins.removeRepository(scraper.repositoryId)
    }
}
