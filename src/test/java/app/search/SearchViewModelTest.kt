/*
 * Robolectric tests that drive SearchViewModel against a local AddonServer, which serves one addon
 * with a paged, searchable movie catalog and a series catalog. The init block fills that server
 * and installs it as the app's only addon through the started application's dependency graph. Each
 * test builds a view model from the graph's repositories and stores, sends SearchEvents, and polls
 * the state with awaitState. The tests cover suggestions, submit, paging, recent searches,
 * ranking, scoped searches, layout settings, the empty query and discover paging.
 */
package app.search

import addonserver.AddonServer
import android.os.Looper
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.flow.FlowHelper
import app.flow.WatchProgressRepository
import app.home.DistinctSourceFlow
import app.mediaserver.ServerCatalog
import com.manitux.nuviotv.R
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.DiscoverSelectionDataStore
import com.sysalin.tv.data.local.IdExpiryStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.data.local.SubtitlePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.DiscoverLocation
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import poster.PosterOptions
import profile.ProfileManager
import storage.CatalogRepository
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    /**
     * Only the movie catalog "top" declares a search extra, along with genre options and skip
     * paging, so the tests expect a single result row.
     */
    private val server = AddonServer(
        """{"id":"films","name":"Films","version":"1.0.0","types":["movie","series"],"resources":["catalog"],"catalogs":[
           {"type":"movie","id":"top","name":"Top","pageSize":2,"extra":[{"name":"search"},{"name":"genre","options":["Drama","Comedy"]},{"name":"skip"}]},
           {"type":"series","id":"shows","name":"Shows"}]}"""
    )
    /**
     * The cast to SingletonComponentImpl gives access to the providers, so the tests share the
     * app's own repositories and stores instead of building their own.
     */
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl

    init {
        // A page size of 2 splits the four movies into pages: tt1 and tt2 first, then tt3 and tt5.
        // The search "star" pages the same way: Star Quest and Lone Star, then Starfall alone.
        server.pageSize = 2
        server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest","genres":["Drama"]}""")
        server.addCatalogItem("movie", "top", """{"id":"tt2","type":"movie","name":"Lone Star","genres":["Comedy"]}""")
        server.addCatalogItem("movie", "top", """{"id":"tt3","type":"movie","name":"Other Film","genres":["Drama"]}""")
        // The release year 2999 makes Starfall the unreleased title that
        // theLayoutSettingsShapeTheResults hides.
        server.addCatalogItem("movie", "top", """{"id":"tt5","type":"movie","name":"Starfall","releaseInfo":"2999","genres":["Comedy"]}""")
        server.addCatalogItem("series", "shows", """{"id":"tt4","type":"series","name":"A Show"}""")
        // Clearing the saved addon URLs before adding the server's manifest leaves this server as
        // the only installed addon. JUnit runs init again for each test, so every test starts from
        // this setup.
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
        }
    }

    /**
     * Closes the server after each test, because the next test instance starts its own.
     */
    @After
    fun stop() = server.close()

    // The view model with the started app's repositories and stores.
    private fun viewModel(active: Boolean = true): SearchViewModel {
        val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        return SearchViewModel(
            graph.addonRepositoryProvider.get() as AddonRepository,
            graph.catalogRepositoryProvider.get() as CatalogRepository,
            graph.metaRepositoryProvider.get() as FlowHelper,
            DiscoverSelectionDataStore(stores, profiles),
            LayoutPreferenceDataStore(stores, profiles),
            SubtitlePreferences(stores, profiles),
            graph.watchProgressRepositoryProvider.get() as WatchProgressRepository,
            IdExpiryStore(),
            PosterOptions(),
            PluginManager(),
            graph.serverCatalogProvider.get() as ServerCatalog,
            RuntimeEnvironment.getApplication(),
        ).also { it.setActive(active) }
    }

    // Runs the main looper until the state holds, while the addon answers on other threads.
    private fun SearchViewModel.awaitState(condition: (SearchUiState) -> Boolean): SearchUiState {
        // The loop makes up to 3000 tries, sleeping 10 ms after each, so it gives up after roughly
        // 30 seconds. Idling the main looper runs coroutines posted to the main thread, and the
        // condition is checked only after each idle.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(state.value)) return state.value
            Thread.sleep(10)
        }
        // On timeout the failure message carries the last state seen.
        throw AssertionError("state never matched: ${state.value}")
    }

    @Test
    fun searchesTheInstalledCatalogsAndRemembersTheQuery() {
        val viewModel = viewModel()
        viewModel.onEvent(SearchEvent.QueryChanged("star"))
        val suggested = viewModel.awaitState { it.suggestions.isNotEmpty() }
        assertEquals(listOf("Star Quest", "Lone Star"), suggested.suggestions)
        // Typing searches too, once the text rests 350 ms (SearchDebounceCoroutine 0), and a submit while that search
        // runs is taken as the same search (not remembered), so the submit waits for it.
        assertEquals("", viewModel.state.value.submittedQuery)
        // Advancing the looper clock by 350 ms lets the typing debounce fire without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350))
        viewModel.awaitState { !it.isSearching && it.catalogRows.isNotEmpty() }
        // The typed search has already finished at this point, so this submit counts as a new
        // search and is remembered.
        viewModel.onEvent(SearchEvent.SubmitSearch)
        val found = viewModel.awaitState { !it.isSearching && it.recentSearches.isNotEmpty() }
        assertEquals(listOf("star"), found.recentSearches)
        assertEquals(listOf("Star Quest", "Lone Star"), found.catalogRows.single().items.map { it.name })
        // A full page means more may follow; the next one is appended until a page brings nothing new.
        viewModel.onEvent(SearchEvent.LoadMoreCatalog("top", "films", "movie"))
        // Waiting for isLoading to clear as well ensures the row is not still mid-request when it
        // is checked.
        val more = viewModel.awaitState { it.catalogRows.single().items.size == 3 && !it.catalogRows.single().isLoading }
        assertEquals("Starfall", more.catalogRows.single().items.last().name)
        // The page's job leaves the tracked jobs once done (ActionLambda kind 16).
        viewModel.awaitState { viewModel.itemJobs.isEmpty() }
        // The upper-case "STAR" still removes the remembered "star", so removal ignores case.
        viewModel.onEvent(SearchEvent.RemoveRecentSearch("STAR"))
        viewModel.awaitState { it.recentSearches.isEmpty() }
    }

    @Test
    fun suggestionsRankExactThenPrefixThenContainedThenAllWords() {
        // For "star": "Star" matches exactly, "Stardust" starts with it and "Lone Star" contains
        // it, so they come back in that order. "The Dark Knight" and "Nothing" are dropped.
        val ranked = viewModel().rankSuggestions(
            listOf("The Dark Knight", "Lone Star", "Stardust", "Star", "Nothing"), "star",
        )
        assertEquals(listOf("Star", "Stardust", "Lone Star"), ranked)
        // "kn dark" matches even though the words are neither adjacent nor in order, because each
        // word is found in the title.
        assertEquals(listOf("The Dark Knight"), viewModel().rankSuggestions(listOf("Star", "The Dark Knight"), "kn dark"))
        // Each viewModel() call here builds a new view model, and rankSuggestions is called
        // directly without any events.
        assertEquals(emptyList<String>(), viewModel().rankSuggestions(listOf("Star"), "st st"))
    }

    @Test
    fun aScopedSearchKeepsToItsSource() {
        // A plugin scope with no such plugin installed ends in the no-catalogs error.
        DistinctSourceFlow.pendingScope = "plugin:none"
        val plugin = viewModel()
        plugin.onEvent(SearchEvent.QueryChanged("star"))
        plugin.onEvent(SearchEvent.SubmitSearch)
        val failed = plugin.awaitState { it.errorMessage != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_error_no_catalogs), failed.errorMessage)
        // An addon scope searches that addon only, and the scope is used once.
        DistinctSourceFlow.pendingScope = "addon:other"
        val scoped = viewModel()
        scoped.onEvent(SearchEvent.QueryChanged("star"))
        scoped.onEvent(SearchEvent.SubmitSearch)
        // The scope is already cleared right after SubmitSearch, without any waiting, so it is
        // read and reset while the submit event is handled.
        assertEquals(null, DistinctSourceFlow.pendingScope)
        val unscoped = viewModel()
        unscoped.onEvent(SearchEvent.QueryChanged("star"))
        unscoped.onEvent(SearchEvent.SubmitSearch)
        // The unscoped view model finds rows from the same addon, so the empty result of the
        // scoped one comes from its scope and not from the server.
        unscoped.awaitState { it.catalogRows.isNotEmpty() }
        assertTrue(scoped.awaitState { !it.isSearching }.catalogRows.isEmpty())
    }

    @Test
    fun theLayoutSettingsShapeTheResults() {
        val stores = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
        val layout = LayoutPreferenceDataStore(stores, graph.profileManagerProvider.get() as ProfileManager)
        // The settings are written before the view model is built, through the same stores and
        // profile that the view model reads.
        storeCall {
            layout.activeStore().edit {
                it[layout.hideUnreleasedKey] = true
                it[layout.posterCardHeightKey] = 240
                it[layout.catalogTypeSuffixKey] = false
            }
        }
        val viewModel = viewModel()
        // "starf" matches only Starfall, whose release year puts it out of reach of
        // hideUnreleased.
        viewModel.onEvent(SearchEvent.QueryChanged("starf"))
        viewModel.onEvent(SearchEvent.SubmitSearch)
        // The row that found an unreleased title stays, without the title.
        viewModel.awaitState { it.catalogRows.singleOrNull()?.items?.isEmpty() == true }
        // The poster cards' settings reach the state together.
        viewModel.awaitState { it.posterCardHeightDp == 240 && !it.catalogTypeSuffixEnabled && it.posterCardWidthDp == 126 }
    }

    @Test
    fun anEmptyQueryDropsTheResultsAndBrowsesDiscover() {
        val viewModel = viewModel()
        // "film" matches only "Other Film", giving one result row to clear.
        viewModel.onEvent(SearchEvent.QueryChanged("film"))
        viewModel.onEvent(SearchEvent.SubmitSearch)
        viewModel.awaitState { it.catalogRows.isNotEmpty() }
        viewModel.onEvent(SearchEvent.QueryChanged(""))
        val start = viewModel.awaitState { it.catalogRows.isEmpty() && it.discoverResults.isNotEmpty() }
        assertEquals("", start.submittedQuery)
        assertEquals(null, start.errorMessage)
        assertTrue(start.suggestions.isEmpty())
    }

    @Test
    fun discoverPagesUntilAPageComesBackEmpty() {
        // Its type, catalog and genre choices run from the start in SearchScreenTest.
        // Discover loads once a screen shows the view model (DiscoverStateUpdater2.setActive), not before.
        val viewModel = viewModel(active = false)
        // Idling here runs any pending main-thread work, so the check below shows that nothing
        // started while inactive.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!viewModel.state.value.discoverLoading && !viewModel.state.value.discoverInitialized)
        viewModel.setActive(true)
        viewModel.awaitState { it.discoverResults.size == 2 }
        viewModel.onEvent(SearchEvent.LoadMoreDiscover)
        // Discover lists the four movies in the server's order and never the series item.
        assertEquals(listOf("tt1", "tt2", "tt3", "tt5"), viewModel.awaitState { it.discoverResults.size == 4 }.discoverResults.map { it.id })
        viewModel.onEvent(SearchEvent.LoadMoreDiscover)
        // The third page is empty, which ends the paging.
        viewModel.awaitState { !it.discoverHasMore }
        // Discover turned off in the layout settings drops what it loaded (DiscoverStateUpdater 0).
        val layout = LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
        // The location is stored as the enum's name, and the running view model picks up the
        // change from the store.
        storeCall { layout.activeStore().edit { it[com.sysalin.tv.data.local.DiscoverPreferenceKeys.DISCOVER_LOCATION] = DiscoverLocation.OFF.name } }
        viewModel.awaitState { it.discoverLocation == DiscoverLocation.OFF && it.discoverResults.isEmpty() && !it.discoverInitialized }
    }
}
