package app.home

import addonserver.AddonServer
import android.os.Looper
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.manitux.nuviotv.R
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import org.robolectric.Robolectric
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.data.local.ContinueWatchingCache
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.CatalogExtra
import home.buildAddonsSignature
import app.data.MetaRepository
import app.storage.PreferencesEditor
import app.ui.SettingsWriter
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.stableKey
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import androidx.datastore.preferences.core.edit
import app.design.tokens.ThemeProvider
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sysalin.tv.domain.model.LibrarySourceMode
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pluginrepo.PluginRepositoryServer
import profile.ProfileManager
import storage.CatalogRepository
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val server = AddonServer(
        """{"id":"films","name":"Films","version":"1.0.0","types":["movie","series"],"resources":["catalog","meta"],"catalogs":[
           {"type":"movie","id":"top","name":"top","pageSize":2,"extra":[{"name":"skip"}]},
           {"type":"series","id":"shows","name":"shows"}]}"""
    )
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl

    init {
        server.pageSize = 2
        for (n in 1..3) server.addCatalogItem("movie", "top", """{"id":"tt$n","type":"movie","name":"Film $n","background":"http://127.0.0.1/b$n.jpg","releaseInfo":"2019"}""")
        server.addCatalogItem("series", "shows", """{"id":"sh1","type":"series","name":"A Show"}""")
        server.putMeta("series", "sh1", """{"id":"sh1","type":"series","name":"A Show","videos":[{"id":"sh1:0:1","season":0,"episode":1},
           {"id":"sh1:1:1","season":1,"episode":1},{"id":"sh1:1:2","season":1,"episode":2,"title":"Two","rating":"8.5"}],"genres":["a","b","c","d"]}""")
        server.putMeta("series", "sh2", """{"id":"sh2","type":"series","name":"Next Year","videos":[
           {"id":"sh2:1:1","season":1,"episode":1},{"id":"sh2:1:2","season":1,"episode":2,"released":"2999-01-01T00:00:00Z"}]}""")
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
        }
    }

    private val started = ArrayList<HomeViewModel>()

    @After
    fun stop() {
        started.forEach { it.viewModelScope.cancel() }
        storeCall { (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList()) }
        server.close()
    }

    // The view model with the started app's repositories and stores.
    private fun viewModel(sync: app.sync.ProfileSyncScope? = null, tmdbUrl: String = "http://127.0.0.1:9"): HomeViewModel {
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        return HomeViewModel(
            graph.addonRepositoryProvider.get() as AddonRepository,
            graph.catalogRepositoryProvider.get() as CatalogRepository,
            graph.metaRepositoryProvider.get() as MetaRepository,
            LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, profiles),
            graph.watchProgressRepositoryProvider.get() as WatchProgressRepository,
            profiles,
            PluginManager(),
            graph.continueWatchingCacheProvider.get() as ContinueWatchingCache,
            graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences,
            RuntimeEnvironment.getApplication(),
            graph.collectionsStoreProvider.get() as com.sysalin.tv.data.local.CollectionsStore,
            graph.userLibraryRepositoryProvider.get() as app.data.LibraryRepository,
            graph.idExpiryStoreProvider.get() as com.sysalin.tv.data.local.IdExpiryStore,
            graph.subtitlePreferencesProvider.get() as com.sysalin.tv.data.local.SubtitlePreferences,
            graph.traktSettingsStoreProvider.get() as com.sysalin.tv.data.local.DelayPreference,
            startupSyncService = sync,
            // TMDB at the test's replacement (the graph's clients may have been made before it started).
            tmdbMetadataService = tmdb.TmdbMetadataService(com.sysalin.tv.data.remote.api.TmdbApi.create(okhttp3.OkHttpClient(), tmdbUrl), "YOUR_TMDB_API_KEY"),
            tmdbSettingsRepository = graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore,
            tmdbIdResolver = tmdb.TmdbIdResolver(okhttp3.OkHttpClient(), tmdbUrl, "YOUR_TMDB_API_KEY"),
        ).also { started.add(it) }
    }

    // The started app's home view model (the home entry's, through the app's own navigation controller).
    private fun homeOf(activity: MainActivity): HomeViewModel {
        val nav = activity.shownHandlers().last { it[0] == "NavHost" }[1] as app.ui3.ContextView
        return androidx.lifecycle.ViewModelProvider(nav.getBackStackEntry("home").viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + HomeViewModel::class.java.name, HomeViewModel::class.java] as HomeViewModel
    }

    // Runs the main looper until the state holds, while the addon answers on other threads.
    private fun HomeViewModel.awaitState(condition: (HomeUiState) -> Boolean): HomeUiState {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (condition(uiState.value)) return uiState.value
            Thread.sleep(10)
        }
        throw AssertionError("state never matched: ${uiState.value}")
    }

    @Test
    fun showsTheInstalledAddonsCatalogRowsAndLoadsTheNextPage() {
        val viewModel = viewModel()
        val loaded = viewModel.awaitState { !it.isLoading && it.catalogRows.size == 2 }
        assertEquals(listOf("Top - Type movie", "Shows - Type series"), loaded.catalogRows.map { it.catalogName })
        assertEquals(listOf("Film 1", "Film 2"), loaded.catalogRows[0].items.map { it.name })
        // Focus within 20 titles of a row's end appends its next page (StateBranchCoroutine kind 3).
        viewModel.onCatalogItemFocused(loaded.catalogRows[0], 0)
        val more = viewModel.awaitState { it.catalogRows[0].items.size == 3 }
        assertEquals("Film 3", more.catalogRows[0].items.last().name)
        // The rows' films are fetched as details and their series as extras (MapperLambda kinds 14 and 16).
        viewModel.awaitState { viewModel.itemDetails.containsKey("series:sh1") }
        assertEquals(setOf("movie:tt1", "movie:tt2", "movie:tt3"), viewModel.trackedItemKeys)
        // The addon set's signature takes the catalogs' extras (MapperLambda kind 20): a new genre list is a change that reloads.
        val addons = viewModel.installedAddons
        val genres = addons.map { a -> a.copy(catalogs = a.catalogs.map { it.copy(extra = it.extra + CatalogExtra("genre", options = listOf("Drama"))) }) }
        assertTrue(viewModel.buildAddonsSignature(addons) != viewModel.buildAddonsSignature(genres))
    }

    @Test
    fun aFocusedTitlesMetaIsPrefetched() {
        server.putMeta("movie", "tt1", """{"id":"tt1","type":"movie","name":"Film 1"}""")
        val viewModel = viewModel()
        val loaded = viewModel.awaitState { !it.isLoading && it.catalogRows.size == 2 }
        val repository = graph.metaRepositoryProvider.get() as MetaRepository
        assertEquals(null, repository.getCachedMeta("movie", "tt1"))
        // A card's focus loads its meta ahead of its detail page (PreviewFlowCollector), where the detail finds it kept.
        viewModel.onModernItemFocused("movie:tt1", loaded.catalogRows[0].items[0])
        viewModel.awaitState { viewModel.prefetchJob()?.isCompleted == true }
        assertEquals("Film 1", repository.getCachedMeta("movie", "tt1")?.name)
    }

    @Test
    fun theLayoutSettingsShapeHomesRowTitlesAndPosters() {
        val store = LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
        storeCall { store.activeStore().edit { it[store.catalogTypeSuffixKey] = false; it[store.posterCardWidthKey] = 150 } }
        val loaded = viewModel().awaitState { !it.isLoading && it.catalogRows.size == 2 && it.posterCardWidth == 150 }
        assertEquals(listOf("Top", "Shows"), loaded.catalogRows.map { it.catalogName })
    }

    @Test
    fun aSignedInListServiceIsHomesLibrary() {
        trackers.TraktServer().use { server ->
            System.setProperty("trakt.api.url", server.baseUrl())
            server.add("lists", """{"name":"Picks","ids":{"trakt":7,"slug":"picks"}}""")
            val viewModel = viewModel()
            val api = graph.traktApiProvider.get() as trakt.TraktApi
            storeCall {
                val code = api.requestDeviceCode()
                server.approve(code.userCode)
                val token = api.pollDeviceToken(code.deviceCode, "secret")!!
                (graph.playbackPreferenceProvider.get() as com.sysalin.tv.data.local.PlaybackPreference).saveToken(token.accessToken, token.refreshToken, token.expiresAt)
            }
            // Trakt is then the library's source: a poster's options pick among its lists (HomeScreen's list picker).
            val state = viewModel.awaitState { it.librarySourceMode == LibrarySourceMode.TRAKT && it.libraryListTabs.isNotEmpty() }
            assertEquals(listOf("Watchlist", "Picks"), state.libraryListTabs.map { it.title })
            System.clearProperty("trakt.api.url")
        }
    }

    @Test
    fun continueWatchingShowsTitlesInProgressAndTheNextEpisodeUp() {
        fun progress(id: String, type: String, season: Int?, episode: Int?, position: Long, at: Long) =
            WatchProgress(id, type, id, null, null, null, "$id:v", season, episode, null, position, 100, at)
        storeCall {
            (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(
                listOf(progress("tt1", "movie", null, null, 40, 2_000), progress("sh1", "series", 1, 1, 99, 1_000), progress("sh2", "series", 1, 1, 99, 500))
            )
        }
        val viewModel = viewModel()
        val state = viewModel.awaitState { it.continueWatchingItems.size == 2 }
        assertEquals("tt1", (state.continueWatchingItems[0] as InProgress).progress.contentId)
        val next = (state.continueWatchingItems[1] as NextUp).info
        assertEquals(listOf("sh1", 1, 2, "sh1:1:2", "Two"), listOf(next.contentId, next.season, next.episode, next.videoId, next.episodeTitle))
        // Filled from its title by ContinueWatchingEnrichLambda: the episode's rating, at most three genres.
        val filled = (viewModel.awaitState { (it.continueWatchingItems.getOrNull(1) as? NextUp)?.info?.imdbRating != null }.continueWatchingItems[1] as NextUp).info
        assertEquals(listOf(8.5f, listOf("a", "b", "c")), listOf(filled.imdbRating, filled.genres))
        // The row is saved for the launcher's channel, after the state shows it.
        val cache = graph.continueWatchingCacheProvider.get() as ContinueWatchingCache
        viewModel.awaitState { storeCall { cache.loadNextUpEntries().isNotEmpty() && cache.loadProgressEntries().isNotEmpty() } }
        // With it the episode still to come (upcoming), saved as not aired.
        assertEquals(listOf(Triple("sh1", "Two", true), Triple("sh2", "Episodes episode 2", false)),
            storeCall { cache.loadNextUpEntries() }.map { Triple(it.contentId, it.episodeTitle, it.hasAired) })
        assertEquals(listOf("tt1"), storeCall { cache.loadProgressEntries() }.map { it.contentId })
        // A series whose next episode has not aired shows no next up and is held out until it airs.
        assertEquals(2, viewModel.uiState.value.continueWatchingItems.size)
        assertTrue(viewModel.watchedSeriesStateHolder.isSuppressed("sh2"))
    }

    @Test
    fun aNextUpEpisodeTakesItsTitleFromTmdb() {
        tmdbserver.TmdbServer().use { tmdb ->
            server.putMeta("series", "tt7", """{"id":"tt7","type":"series","name":"Seven","videos":[{"id":"tt7:1:1","season":1,"episode":1},
               {"id":"tt7:1:2","season":1,"episode":2,"title":"Addon's two"}]}""")
            tmdb.put("find/tt7", """{"tv_results":[{"id":77}]}""")
            tmdb.put("tv/77/season/1", """{"episodes":[{"season_number":1,"episode_number":2,"name":"TMDB's two"}]}""")
            (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).update { it.copy(enabled = true) }
            storeCall {
                (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(
                    listOf(WatchProgress("tt7", "series", "tt7", null, null, null, "tt7:1:1", 1, 1, null, 99, 100, 1_000)))
            }
            // ContinueWatchingEnrichLambda reads the episode's TMDB details through PairLookupLambda.
            val state = viewModel(tmdbUrl = tmdb.baseUrl()).awaitState { s -> (s.continueWatchingItems.singleOrNull() as? NextUp)?.info?.episodeTitle == "TMDB's two" }
            assertEquals(2, (state.continueWatchingItems.single() as NextUp).info.episode)
        }
    }

    @Test
    fun continueWatchingStartsFromTheSavedNextUpRow() {
        val cache = graph.continueWatchingCacheProvider.get() as ContinueWatchingCache
        storeCall {
            cache.saveNextUpItems(listOf(CachedNextUpItem("sh1", "series", "A Show", backdrop = "b.png", videoId = "sh1:1:2", season = 1,
                episode = 2, episodeTitle = "Two", hasAired = true, lastWatched = 1_000, sortTimestamp = 1_000, seedSeason = 1, seedEpisode = 1)))
        }
        val next = (viewModel().awaitState { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems.single() as NextUp).info
        assertEquals(listOf("sh1", 2, "Two", "b.png"), listOf(next.contentId, next.episode, next.episodeTitle, next.backdrop))
    }

    @Test
    fun aSavedNextUpGivesWayToItsTitleInProgress() {
        storeCall {
            (graph.continueWatchingCacheProvider.get() as ContinueWatchingCache).saveNextUpItems(listOf(CachedNextUpItem("sh1", "series", "A Show",
                videoId = "sh1:1:2", season = 1, episode = 2, hasAired = true, lastWatched = 1_000, sortTimestamp = 1_000)))
            (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(
                listOf(WatchProgress("sh1", "series", "A Show", null, null, null, "sh1:1:2", 1, 2, null, 40, 100, 2_000)))
        }
        // In progress takes precedence over the title's next up (app.home.ServerConfigurationStore mode 0).
        val shown = viewModel().awaitState { state -> state.continueWatchingItems.any { it is InProgress } }.continueWatchingItems
        assertEquals(listOf("sh1"), shown.map { (it as? InProgress)?.progress?.contentId })
    }

    @Test
    fun aStartShowsContinueWatchingAsThisDeviceLastSavedIt() {
        storeCall { (graph.continueWatchingCacheProvider.get() as ContinueWatchingCache).saveProgressItems(listOf(
            com.sysalin.tv.data.local.LocalWatchProgress("tt9", "movie", "Saved Film", videoId = "tt9", position = 40, duration = 100,
                lastWatched = 2_000, episodeDescription = "About")), removeInactive = true) }
        val shown = viewModel().awaitState { it.continueWatchingPortraitItems.isNotEmpty() }.continueWatchingPortraitItems.single() as InProgress
        assertEquals(listOf("Saved Film", 40L, "About"), listOf(shown.progress.name, shown.progress.position, shown.episodeDescription))
    }

    @Test
    fun aDismissedNextUpStaysOffAfterARestart() {
        val cache = graph.continueWatchingCacheProvider.get() as ContinueWatchingCache
        fun entry(id: String) = CachedNextUpItem(id, "series", "Show $id", videoId = "$id:1:2", season = 1, episode = 2,
            hasAired = true, lastWatched = 1_000, sortTimestamp = 1_000)
        storeCall { cache.saveNextUpItems(listOf(entry("sh1"))) }
        val first = viewModel()
        first.onContinueWatchingRemove(first.awaitState { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems.single())
        val store = graph.traktSettingsStoreProvider.get() as com.sysalin.tv.data.local.DelayPreference
        // The read gives up while the write (whose edit block runs on the main thread) holds the store.
        first.awaitState { storeCall { withTimeoutOrNull(200) { "sh1" in store.dismissedNextUpKeys.first() } } == true }
        // Saved again (as a sync would), beside another title: a new start shows only the other one.
        storeCall { cache.saveNextUpItems(listOf(entry("sh1"), entry("sh2"))) }
        val shown = viewModel().awaitState { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems
        assertEquals(listOf("sh2"), shown.map { (it as NextUp).info.contentId })
    }

    @Test
    fun aFilmInProgressTakenOffContinueWatchingStaysOffAfterARestart() {
        fun film(id: String, at: Long) = WatchProgress(id, "movie", id, null, null, null, "$id:v", null, null, null, 40, 100, at)
        storeCall { (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(film("tt1", 2_000), film("tt2", 1_000))) }
        val first = viewModel()
        first.onContinueWatchingRemove(first.awaitState { it.continueWatchingItems.size == 2 }.continueWatchingItems.first { (it as InProgress).progress.contentId == "tt1" })
        // A new start shows only the other film.
        val shown = viewModel().awaitState { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems
        assertEquals(listOf("tt2"), shown.map { (it as InProgress).progress.contentId })
        // A continue-watching window (the Trakt page's days) leaves out the titles last watched before it (ProgressSinceFilter).
        val trakt = graph.traktSettingsStoreProvider.get() as com.sysalin.tv.data.local.DelayPreference
        storeCall {
            trakt.dataStore().edit { it[trakt.daysKey] = 30 }
            (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(film("tt3", System.currentTimeMillis())))
        }
        viewModel().awaitState { state -> state.continueWatchingItems.map { (it as InProgress).progress.contentId } == listOf("tt3") }
    }

    @Test
    fun aSeriesTakenOffContinueWatchingStaysOffWhenItsNextUpIsSavedAgain() {
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        storeCall { progress.pushProgress(listOf(WatchProgress("sh1", "series", "A Show", null, null, null, "sh1:1:2", 1, 2, null, 40, 100, 1_000))) }
        val first = viewModel()
        first.onContinueWatchingRemove(first.awaitState { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems.single())
        first.viewModelScope.cancel()
        // Its next up saved again (as a sync would), and a film in progress: a new start shows only the film.
        storeCall {
            (graph.continueWatchingCacheProvider.get() as ContinueWatchingCache).saveNextUpItems(listOf(CachedNextUpItem("sh1", "series", "A Show",
                videoId = "sh1:1:3", season = 1, episode = 3, hasAired = true, lastWatched = 1_000, sortTimestamp = 1_000)))
            progress.pushProgress(listOf(WatchProgress("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, 40, 100, 2_000)))
        }
        val shown = viewModel().awaitState { state -> state.continueWatchingItems.any { it is InProgress } }.continueWatchingItems
        assertEquals(listOf("tt1"), shown.map { (it as? InProgress)?.progress?.contentId })
    }

    @Test
    fun aNextUpRowSavedElsewhereShowsOnceTheCacheCountChanges() {
        val viewModel = viewModel()
        // Home's own first save of its rows is done (its channel refresh scheduled), so it can't overwrite the save below.
        val scheduler = RuntimeEnvironment.getApplication().getSystemService(android.app.job.JobScheduler::class.java)!!
        viewModel.awaitState { !it.isLoading && scheduler.allPendingJobs.isNotEmpty() }
        val cache = graph.continueWatchingCacheProvider.get() as ContinueWatchingCache
        storeCall {
            cache.saveNextUpItems(listOf(CachedNextUpItem("sh1", "series", "A Show", videoId = "sh1:1:2", season = 1, episode = 2,
                hasAired = true, lastWatched = 1_000, sortTimestamp = 1_000)))
        }
        val next = (viewModel.awaitState { it.continueWatchingItems.isNotEmpty() }.continueWatchingItems.single() as NextUp).info
        assertEquals("sh1:1:2", next.videoId)
    }

    @Test
    fun homeScreenShowsTheRowsAndOpensAPoster() {
        val viewModel = viewModel()
        viewModel.awaitState { it.catalogRows.size == 2 }
        val opened = ArrayList<String>()
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val composition = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication(), LocalLifecycleOwner provides owner) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    HomeScreen(viewModel, { id, type, url -> opened.add("$type/$id@$url") }, { opened.add("all " + it.catalogId) }, {}, {}, { _, _, _ -> }, { _, _ -> }, {})
                }
            }
        }
        for (attempt in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (composition.texts.containsAll(listOf("Top - Type movie", "Film 1", "Film 2", "Shows - Type series", "A Show"))) break
            Thread.sleep(10)
        }
        assertTrue(composition.texts.containsAll(listOf("Top - Type movie", "Film 1", "Film 2", "Shows - Type series", "A Show")))
        @Suppress("UNCHECKED_CAST")
        // The classic layout's rows (LazyColumnContent; the cards are the first commit's ContentRowComposable): a card opens its title, a row's "see all" its catalog.
        (composition.composer.handlers.first { it[0] == "Film 2" }[1] as () -> Unit)()
        (composition.composer.handlers.first { it[0] == "See all" }[1] as () -> Unit)()
        assertEquals(listOf("movie/tt2@" + server.baseUrl(), "all top"), opened)
        // The source menus' refresh icon (after the catalog menu) loads the shown catalogs again, past the cache.
        server.addCatalogItem("series", "shows", """{"id":"sh2","type":"series","name":"Next Show"}""")
        val menu = composition.composer.handlers.indexOfFirst { (it[0] as String?)?.startsWith("Home catalog source") == true }
        @Suppress("UNCHECKED_CAST")
        (composition.composer.handlers.drop(menu + 1).first { it[0] == null }[1] as () -> Unit)()
        viewModel.awaitState { "Next Show" in composition.texts }
        assertTrue(opened.size == 2)
        composition.dispose()
    }

    @Test
    fun aPostersOptionsMarkItWatchedAndAddItToTheLibrary() {
        val viewModel = viewModel()
        val film = viewModel.awaitState { it.catalogRows.size == 2 }.catalogRows[0].items[0]
        viewModel.toggleWatched(film, true)
        viewModel.awaitState { it.watchedStatus["movie:tt1"] == true && it.pendingWatchedKeys.isEmpty() }
        viewModel.toggleWatched(film, true)
        viewModel.awaitState { it.watchedStatus["movie:tt1"] != true }
        // The poster's options (DialogContent's buttons) add it to the library.
        val dialog = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    PosterOptionsDialog(film.name, false, false, false, true, false, false, false, {}, {}, { viewModel.toggleLibrary(film, server.baseUrl(), LibrarySourceMode.LOCAL) }, {})
                }
            }
        }
        assertTrue(dialog.texts.containsAll(listOf("Open details", "Hero add to library", "Episodes mark watched")))
        @Suppress("UNCHECKED_CAST")
        (dialog.composer.handlers.first { it[0] == "Hero add to library" }[1] as () -> Unit)()
        dialog.dispose()
        assertEquals(true, viewModel.uiState.value.libraryStatus["movie:tt1"])
        viewModel.awaitState { it.pendingLibraryKeys.isEmpty() }
        val library = graph.userLibraryRepositoryProvider.get() as app.data.LibraryRepository
        assertEquals(listOf("tt1"), storeCall { library.entriesFor(LibrarySourceMode.LOCAL).first() }.map { it.id })
        // Home opened again marks the title as in the library, from the library itself.
        viewModel().awaitState { it.libraryStatus["movie:tt1"] == true }
        // A remote library opens the list picker instead: a list is chosen, then saved.
        viewModel.toggleLibrary(film, server.baseUrl(), LibrarySourceMode.TRAKT)
        fun shown(content: @androidx.compose.runtime.Composable () -> Unit) = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) { content() }
            }
        }
        // Each list is a TileContent row: its title and description; a click chooses it.
        val picker = shown { ListPickerDialog("Film 1", listOf(com.sysalin.tv.domain.model.LibraryListTab("local", "Sysalin",
            com.sysalin.tv.domain.model.LibraryListTab.Type.WATCHLIST, description = "On this device")), emptyMap(), false, null, viewModel::toggleListSelection, {}, {}) }
        @Suppress("UNCHECKED_CAST")
        (picker.composer.handlers.first { it[0] == "Sysalin On this device" }[1] as () -> Unit)()
        picker.dispose()
        viewModel.saveListSelection()
        assertEquals(listOf("local"), viewModel.uiState.value.listSyncResults)
        // The lists synced show as TileContent status rows.
        val results = shown { lists.ListSyncResultsDialog("Film 1", viewModel.uiState.value.listSyncResults, false, {}, {}) }
        assertTrue(results.texts.toString(), "local" in results.texts)
        results.dispose()
        // A series is marked watched episode by episode, from its meta (its watchable ones: WatchableEpisodesCollector leaves specials out).
        val show = viewModel.uiState.value.catalogRows[1].items[0]
        viewModel.toggleWatched(show, false)
        viewModel.awaitState { it.watchedStatus["series:sh1"] == true && it.pendingWatchedKeys.isEmpty() }
        assertEquals(setOf("sh1"), (graph.idExpiryStoreProvider.get() as com.sysalin.tv.data.local.IdExpiryStore).watchedSeriesIds.value)
        // A new start's holder over the same store (a second graph would open its file twice in one process).
        val watched = (graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory).dataStore(1, "watched_series")
        viewModel.awaitState { storeCall { com.sysalin.tv.data.local.IdExpiryStore(watched).watchedSeriesIds.value } == setOf("sh1") }
        val progress = storeCall { (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).progress.first() }
        assertEquals(listOf("sh1:1:1", "sh1:1:2"), progress.filter { it.contentId == "sh1" }.map { it.videoId }.sorted())
    }

    @Test
    fun theGridCutsALongCatalogToThreeRowsOfCardsFollowedByItsSeeAll() {
        // 24 films and "see all": on a 960 dp screen seven 126 dp cards fit a row; a section keeps three rows, the
        // last cell being "see all" (GridBoxContent).
        val films = (1..24).map { ContentGridItem(com.sysalin.tv.domain.model.MetaPreview(id = "tt$it", type = com.sysalin.tv.domain.model.ContentType.MOVIE, name = "Film $it"), "http://addon", "top") }
        val state = HomeUiState(gridItems = listOf(HeroGridItem(listOf(films[1].item)), DividerGridItem("Top", "top", "http://addon", "films", "movie")) + films + SeeAllGridItem("top", "films", "http://addon", "movie"))
        val grid = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    HomeGridContent(state, GridFocusState(), { _, _, _ -> }, {}, null, null, true, { _, _, _ -> }, null, { _, _, _, _ -> }, null, null, null, null, { _, _, _ -> }, null, 0)
                }
            }
        }
        // The hero leads with its title (HomeRouteContent); the divider's title takes its type's label as it is drawn (RowItemContent).
        assertEquals(listOf("Film 2"), grid.texts.takeWhile { it != "Top - Type movie" }.filter { it.startsWith("Film") })
        assertEquals(listOf("Top - Type movie") + (1..20).map { "Film $it" } + "See all", grid.texts.dropWhile { it != "Top - Type movie" }.take(22))
        grid.dispose()
    }

    @Test
    fun theModernHomeLoadsACatalogLeftForLaterOnceItsRowsEnd() {
        // Seven catalogs: the modern layout loads six at once, the seventh once its last row is in view (ActionRunner kind 12).
        val many = AddonServer("""{"id":"many","name":"Many","version":"1.0.0","types":["movie"],"resources":["catalog"],"catalogs":[""" +
            (1..7).joinToString(",") { """{"type":"movie","id":"c$it","name":"c$it"}""" } + "]}")
        (1..7).forEach { many.addCatalogItem("movie", "c$it", """{"id":"m$it","type":"movie","name":"Title $it"}""") }
        val store = LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(many.manifestUrl())
            PreferencesEditor.edit(store.activeStore(), SettingsWriter(23, store, HomeLayout.MODERN))
        }
        val viewModel = viewModel()
        val shown = viewModel.awaitState { it.homeLayout == HomeLayout.MODERN && it.modernHomeRows.size == 6 }
        Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                ModernHomeLayout(viewModel, shown, { _, _, _ -> }, {}, {}, {}, false, { _, _ -> }, { false }, { _, _ -> })
            }
        }
        viewModel.awaitState { state -> state.modernHomeRows.any { row -> row.items.any { it.name == "Title 7" } } }
        many.close()
    }

    @Test
    fun aModernRowLoadsItsNextPagesWhileItsLastCardShownIsNearItsEnd() {
        // Nine films, two a page: while the row's last card shown is within four of its end, it loads page after page
        // (EpisodeListStateProvider kind 11 into ProgressCollector kind 4; every card is laid out here, so all of them).
        for (n in 4..9) server.addCatalogItem("movie", "top", """{"id":"tt$n","type":"movie","name":"Film $n"}""")
        val store = LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
        storeCall { PreferencesEditor.edit(store.activeStore(), SettingsWriter(23, store, HomeLayout.MODERN)) }
        val viewModel = viewModel()
        viewModel.awaitState { it.homeLayout == HomeLayout.MODERN && it.modernHomeRows.size == 2 }
        val home = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                ModernHomeLayout(viewModel, viewModel.uiState.collectAsState().value, { _, _, _ -> }, {}, {}, {}, false, { _, _ -> }, { false }, { _, _ -> })
            }
        }
        viewModel.awaitState { state -> state.modernHomeRows.any { row -> row.items.size == 9 } }
        home.dispose()
    }

    @Test
    fun theGridAndModernLayoutsChosenInTheSettingsShowTheRows() {
        // YouTube's watch page and player API on loopback: a video plays as "<id>.mp4".
        val youtube = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = if (exchange.requestURI.path == "/youtubei/v1/player") """{"streamingData":{"formats":[{"height":720,"url":"http://v/trailerYYYY.mp4"}]}}"""
                else """<script>ytcfg.set({"INNERTUBE_API_KEY":"key1"})</script>"""
                exchange.sendResponseHeaders(200, body.length.toLong())
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }.also { System.setProperty("youtube.baseUrl", "http://127.0.0.1:${it.address.port}") }
        val store = LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
        fun choose(layout: HomeLayout) = storeCall { PreferencesEditor.edit(store.activeStore(), SettingsWriter(23, store, layout)) }
        choose(HomeLayout.GRID)
        val viewModel = viewModel()
        val grid = viewModel.awaitState { state -> state.homeLayout == HomeLayout.GRID && state.gridItems.count { it is ContentGridItem } == 3 }
        // The divider carries the catalog's name; RowItemContent adds the type label as it draws it.
        assertEquals(DividerGridItem("top", "top", server.baseUrl(), "films", "movie"), grid.gridItems.first { it is DividerGridItem })
        assertTrue(grid.gridItems.contains(SeeAllGridItem("top", "films", server.baseUrl(), "movie")))
        // The started app's home draws the grid (HomeGridContent): the catalog's divider, its posters, "see all".
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val wanted = listOf("Top - Type movie", "Film 1", "See all")
            for (attempt in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (controller.get().shownTexts().containsAll(wanted)) break
                Thread.sleep(10)
            }
            assertTrue(controller.get().shownTexts().toString(), controller.get().shownTexts().containsAll(wanted))
            // "See all" opens the catalog's screen (home's NavigationAction kind 12; RouteScreen kind 14 over home's view model): the row's name and every poster.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().last { it[0] == "See all" }[1] as () -> Unit)()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("Top - Type movie", "Search", "Film 1", "Film 2"), controller.get().shownTexts().dropWhile { it != "Top - Type movie" }.take(4))
            // Its next page follows once the list's end shows (CatalogPaginationCollector).
            viewModel.awaitState { "Film 3" in controller.get().shownTexts() }
            // Its posters are the first commit's catalog grid's cards (CatalogGridContent, CatalogItemCard): one opens its title's detail.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().last { it[0] == "Film 3" }[1] as () -> Unit)()
            viewModel.awaitState { controller.get().shownTexts().any { "ID: tt3" in it } }
            // Back returns to the grid, its pages kept; Back again to home (the row paged to its end: no "see all").
            controller.get().onBackPressedDispatcher.onBackPressed()
            viewModel.awaitState { controller.get().shownTexts().let { "Search" in it && "Film 3" in it && it.none { "ID: tt3" in it } } }
            controller.get().onBackPressedDispatcher.onBackPressed()
            viewModel.awaitState { controller.get().shownTexts().let { "Home catalog source" in it && "Film 3" in it && "See all" !in it && "Search" !in it } }
        } finally {
            controller.destroy()
        }
        choose(HomeLayout.MODERN)
        val modern = viewModel.awaitState { it.homeLayout == HomeLayout.MODERN && it.modernHomeRows.size == 2 }
        assertEquals(listOf("Film 1", "Film 2"), modern.heroItems.map { it.name }.sorted())
        // The started app's modern home: its hero shows the title's facts as DetailStateResolver kind 0 resolves them.
        val modernHome = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            for (attempt in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                // (the app's own home loads both catalogs apart: wait for the second row too)
                if ("2019" in modernHome.get().shownTexts() && "A Show" in modernHome.get().shownTexts()) break
                Thread.sleep(10)
            }
            assertTrue(modernHome.get().shownTexts().toString(), "2019" in modernHome.get().shownTexts())
            // Its rows are the first commit's row list items (AccountItem): each catalog's name, its addon's, posters; a row on screen
            // that has more loads its next page by itself (ActionRunner kind 11) and, paged to its end, shows no "see all".
            viewModel.awaitState { modernHome.get().shownTexts().drop(2).take(8) == listOf("Top - Type movie", "Films", "Film 1", "Film 2", "Film 3", "Shows - Type series", "Films", "A Show") }
            // With the store's catalog addon name setting off, the rows name no addon.
            storeCall { PreferencesEditor.edit(store.activeStore()) { it[store.catalogAddonNameKey] = false } }
            viewModel.awaitState { modernHome.get().shownTexts().drop(2).take(6) == listOf("Top - Type movie", "Film 1", "Film 2", "Film 3", "Shows - Type series", "A Show") }
            // A poster's long press opens its options (the poster dialog).
            @Suppress("UNCHECKED_CAST")
            (modernHome.get().shownHandlers().last { it[0] == "Film 2 (long press)" }[1] as () -> Unit)()
            viewModel.awaitState { "Open details" in modernHome.get().shownTexts() }
            // "Mark watched" there marks the card (AccountItem's isWatched, read by home's watched keys).
            @Suppress("UNCHECKED_CAST")
            (modernHome.get().shownHandlers().last { it[0] == "Episodes mark watched" }[1] as () -> Unit)()
            viewModel.awaitState { ("Film 2" to "Cd selected") in modernHome.get().shownTexts().zipWithNext() }
            val heroBackdrop = modern.modernHomeRows.flatMap { it.items }.first { it.name == modernHome.get().shownTexts()[0] }.backdropUrl
            @Suppress("UNCHECKED_CAST")
            (modernHome.get().shownHandlers().last { it[0] == "Film 2" }[1] as () -> Unit)()
            // A poster opens its title's detail (RowStyle hands its id to onNavigateToDetail, home's NavigationAction kind 11) with the hero's backdrop.
            for (attempt in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (modernHome.get().shownTexts().any { "ID: tt2" in it }) break
                Thread.sleep(10)
            }
            assertTrue(modernHome.get().shownTexts().toString(), modernHome.get().shownTexts().any { "ID: tt2" in it })
            val nav = modernHome.get().shownHandlers().last { it[0] == "NavHost" }[1] as app.ui3.ContextView
            assertEquals(heroBackdrop, nav.currentBackStackEntry!!.arguments!!.getString("heroBackdropUrl"))
            // The hero is the carousel's item: its click opens its title (ActionThunk kind 0), its long press its options (MetaPreviewCallback kind 1).
            modernHome.get().onBackPressedDispatcher.onBackPressed()
            viewModel.awaitState { "2019" in modernHome.get().shownTexts() }
            val heroId = modern.modernHomeRows.flatMap { it.items }.first { it.name == modernHome.get().shownTexts()[0] }.id
            val heroLabel = modernHome.get().shownHandlers().first { (it[0] as String?)?.contains(" 2019") == true }[0]
            @Suppress("UNCHECKED_CAST")
            (modernHome.get().shownHandlers().first { it[0] == heroLabel }[1] as () -> Unit)()
            viewModel.awaitState { modernHome.get().shownTexts().any { "ID: $heroId" in it } }
            modernHome.get().onBackPressedDispatcher.onBackPressed()
            viewModel.awaitState { "2019" in modernHome.get().shownTexts() }
            @Suppress("UNCHECKED_CAST")
            (modernHome.get().shownHandlers().first { it[0] == "$heroLabel (long press)" }[1] as () -> Unit)()
            viewModel.awaitState { "Open details" in modernHome.get().shownTexts() }
            // With the layout settings' focused-poster trailer on, a focused card's trailer plays, muted, in the activity's trailer
            // player (the first commit's TrailerPlaybackContent, then PlaybackStarter).
            val trailers = com.sysalin.tv.data.local.ExtraLayoutPreferences(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
            storeCall { PreferencesEditor.edit(trailers.activeStore()) { it[trailers.backdropTrailerEnabledKey] = true } }
            val home = homeOf(modernHome.get())
            home.awaitState { it.playFocusedTrailer }
            val film = modern.modernHomeRows[0].items[0]
            home.onModernItemFocused(film.id, film.copy(trailers = listOf(com.sysalin.tv.domain.model.MetaTrailer(url = "http://v/film1.mp4"))))
            home.awaitState { modernHome.get().trailerPlayerPool.player?.let { it.currentMediaItem?.uri == "http://v/film1.mp4" && it.playWhenReady && it.volume == 0f } == true }
            // A card whose trailer is only on YouTube plays that video (BackgroundSyncLambda kind 1 asks the trailer lookup).
            val show = modern.modernHomeRows[1].items[0]
            home.onModernItemFocused(show.id, show.copy(trailers = listOf(com.sysalin.tv.domain.model.MetaTrailer(ytId = "trailerYYYY"))))
            home.awaitState { modernHome.get().trailerPlayerPool.player?.currentMediaItem?.uri == "http://v/trailerYYYY.mp4" }
            // Chosen in the hero's place, the focused card's trailer plays by the first commit's hero decision (TrailerPlaybackLambda 0).
            storeCall { PreferencesEditor.edit(store.activeStore(), SettingsWriter(21, store, com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget.HERO_MEDIA)) }
            home.awaitState { it.focusedTrailerTarget == com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget.HERO_MEDIA }
            home.onModernItemFocused(film.id, film.copy(trailers = listOf(com.sysalin.tv.domain.model.MetaTrailer(url = "http://v/film1.mp4"))))
            home.awaitState { modernHome.get().trailerPlayerPool.player?.currentMediaItem?.uri == "http://v/film1.mp4" }
        } finally {
            modernHome.destroy()
            youtube.stop(0)
            System.clearProperty("youtube.baseUrl")
        }
        // Back on the modern home: a kept position of a row no longer shown goes (continueWatchingSync); each row shown starts its
        // list where it was kept, and its list's position is kept again (BackgroundSyncLambda kind 2): the first at 1, the second at its start.
        viewModel.rowScrollPositions["gone"] = 3
        viewModel.rowScrollPositions[modern.modernHomeRows[0].stableKey()] = 1
        viewModel.heroItemsFlow().value = modern.modernHomeRows[1].items
        val shown = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                ModernHomeLayout(viewModel, modern, { _, _, _ -> }, {}, {}, {}, false, { _, _ -> }, { false }, { _, _ -> })
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf(modern.modernHomeRows[0].stableKey() to 1, modern.modernHomeRows[1].stableKey() to 0), viewModel.rowScrollPositions.toMap())
        // The hero shows the carousel's first row at its first page (CatalogActionLambda kind 5), not the hero list's first.
        assertEquals(modern.modernHomeRows[0].items[0].name, shown.texts.first())
        // A focused card's preview stands in the hero (the first commit's ModernHomeLayout reads modernFocusedPreview).
        viewModel.modernFocusedPreview.value = modern.modernHomeRows[0].items[1]
        viewModel.awaitState { shown.texts.firstOrNull() == modern.modernHomeRows[0].items[1].name }
        // Its backdrop is the one that a detail opened from home takes (rememberBackdrop into BackdropHolder, which NavigationAction reads).
        val backdrop = modern.modernHomeRows[0].items[1].backdropUrl!!
        viewModel.awaitState { app.backdrop.BackdropHolder.pendingHeroBackdropUrl == backdrop }
        shown.dispose()
        // As the first commit's HomeCatalogBuilder: seven hero slots spread over the rows, and a grid row shows 24 posters and "see all".
        val top = modern.catalogRows[0]
        fun films(from: Int, count: Int) = (from until from + count).map { top.items[0].copy(id = "tt$it") }
        val hero = runBlocking { viewModel.buildHomeContent(listOf(top.copy(items = films(10, 6)), top.copy(catalogId = "new", items = films(20, 6))),
            false, emptyList(), emptyMap(), emptyMap(), HomeLayout.MODERN) }.heroItems
        assertEquals(listOf(4, 3), listOf(hero.count { it.id.startsWith("tt1") }, hero.count { it.id.startsWith("tt2") }))
        // A title already taken by an earlier row is skipped, and the row's others fill its share.
        assertEquals(6, runBlocking { viewModel.buildHomeContent(listOf(top.copy(items = films(10, 6)), top.copy(catalogId = "new", items = films(10, 6))),
            false, emptyList(), emptyMap(), emptyMap(), HomeLayout.MODERN) }.heroItems.size)
        val cut = runBlocking { viewModel.buildHomeContent(listOf(top.copy(items = films(100, 30), hasMore = false)), false, emptyList(), emptyMap(), emptyMap(), HomeLayout.GRID) }
        val long = viewModel.buildLayoutItems(HomeLayout.GRID, emptyList(), cut.catalogRows, cut.allRows, emptyMap(), false, emptyList()).first
        assertEquals(listOf(24, 1), listOf(long.count { it is ContentGridItem }, long.count { it is SeeAllGridItem }))
        // With "hide unreleased content" on, a row drops its titles still to come.
        storeCall { store.activeStore().edit { it[store.hideUnreleasedKey] = true } }
        val coming = listOf(top.copy(items = films(30, 1).map { it.copy(released = "2999-01-01") } + films(31, 1)))
        viewModel.awaitState { runBlocking { viewModel.buildHomeContent(coming, false, emptyList(), emptyMap(), emptyMap(), HomeLayout.MODERN) }.catalogRows.single().items.map { it.id } == listOf("tt31") }
    }

    @Test
    fun theGridsHeroTakesItsTitlesTmdbArtwork() {
        tmdbserver.TmdbServer().use { tmdb ->
            tmdb.put("find/tt1", """{"movie_results":[{"id":11}]}""")
            tmdb.put("movie/11/images", """{"backdrops":[{"file_path":"/back.jpg"}],"logos":[{"file_path":"/logo.png"}]}""")
            (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).update { it.copy(enabled = true, useArtwork = true) }
            val store = LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
            storeCall { PreferencesEditor.edit(store.activeStore(), SettingsWriter(23, store, HomeLayout.GRID)) }
            // HomeViewModel.enrichHeroItems runs the first commit's SlotContent kind 3: the hero and the grid's hero cell take TMDB's logo.
            val state = viewModel(tmdbUrl = tmdb.baseUrl()).awaitState { s -> s.heroItems.any { it.logo != null } && s.gridItems.any { it is HeroRow && it.items.any { i -> i.logo != null } } }
            assertEquals("https://image.tmdb.org/t/p/w500/logo.png", state.heroItems.single { it.id == "tt1" }.logo)
        }
    }

    @Test
    fun theFocusedModernCardTakesItsTmdbArtwork() {
        tmdbserver.TmdbServer().use { tmdb ->
            tmdb.put("find/tt1", """{"movie_results":[{"id":11}]}""")
            tmdb.put("movie/11/images", """{"backdrops":[{"file_path":"/back.jpg"}],"logos":[{"file_path":"/logo.png"}]}""")
            (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).update { it.copy(enabled = true, useArtwork = true) }
            val store = LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
            storeCall { PreferencesEditor.edit(store.activeStore(), SettingsWriter(23, store, HomeLayout.MODERN)) }
            val viewModel = viewModel(tmdbUrl = tmdb.baseUrl())
            fun HomeUiState.film() = modernHomeRows.flatMap { it.items }.firstOrNull { it.id == "tt1" }
            val film = viewModel.awaitState { it.homeLayout == HomeLayout.MODERN && it.film() != null }.film()!!
            // The modern screen's focus handler: after its pause, TMDB's backdrop and logo replace the addon's on the rows.
            viewModel.onModernItemFocused(film.id, film)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            val enriched = viewModel.awaitState { it.film()?.logo != null }.film()!!
            assertEquals(listOf("https://image.tmdb.org/t/p/w1280/back.jpg", "https://image.tmdb.org/t/p/w500/logo.png"), listOf(enriched.background, enriched.logo))
            assertEquals(enriched, viewModel.modernFocusedPreview.value)
        }
    }

    @Test
    fun aNewContinueWatchingOrderTakesHomesFocusBackToTheStart() {
        val store = LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
        val viewModel = viewModel()
        viewModel.awaitState { !it.isLoading && it.catalogRows.size == 2 }
        viewModel.onClassicRowFocused(2)
        storeCall { store.activeStore().edit { it[store.continueWatchingSortKey] = ContinueWatchingSortMode.TITLE.name } }
        viewModel.awaitState { viewModel.continueWatchingSortMode == ContinueWatchingSortMode.TITLE }
        assertEquals(0, viewModel.classicFocusState.value.rowIndex)
    }

    @Test
    fun aStartupSyncOfTheAccountLoadsHomeAgain() {
        val sync = graph.profileSyncScopeProvider.get() as app.sync.ProfileSyncScope
        val viewModel = viewModel(sync)
        viewModel.awaitState { it.catalogRows.size == 2 }
        val loads = viewModel.catalogGeneration
        // As StartupSyncRetryLambda records a sync that succeeded.
        sync.lastSync = app.sync.LastSync("1", 0L)
        viewModel.awaitState { viewModel.catalogGeneration > loads && it.catalogRows.size == 2 }
    }

    @Test
    fun theSourceMenusPickAGroupsOnlyCatalogAndFilterTheStreamSources() {
        val viewModel = viewModel()
        viewModel.awaitState { it.catalogRows.size == 2 }
        viewModel.uiState.value = viewModel.uiState.value.copy(
            catalogGroups = listOf(SourceOption("g1", "Group One")), catalogEntries = listOf(HomeMenuSource("c1", "Cat One", repositoryId = "g1")),
            repositories = listOf(SourceOption("g1", "Group One"), SourceOption("g2", "Group Two")),
            streamEntries = listOf(HomeMenuSource("all", "All"), HomeMenuSource("s1", "One", repositoryId = "g1"), HomeMenuSource("s2", "Two", repositoryId = "g2")),
            selectedStreamKey = "s2",
        )
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val composition = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication(), LocalLifecycleOwner provides owner) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    HomeScreen(viewModel, { _, _, _ -> }, {}, {}, {}, { _, _, _ -> }, { _, _ -> }, {})
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        fun click(label: String?, index: Int = 0) {
            shadowOf(Looper.getMainLooper()).idle()
            (composition.composer.handlers.filter { it[0] == label }[index][1] as () -> Unit)()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The stream menu (its items UiLambda kind 0) lists the stream sources; a pick selects one.
        click(composition.composer.handlers.first { (it[0] as String?)?.startsWith("Home stream source") == true }[0] as String)
        click("One")
        assertEquals("s1", viewModel.uiState.value.selectedStreamKey)
        // The group menu's pick takes the group's only catalog, and the stream sources follow its repository.
        click(null, 0)
        // The group menu is the first commit's DialogContentLambda case 0: the server catalogs, the plugin catalogs' header, then each group (ContentLambda kind 1).
        assertEquals(listOf("Home server catalogs", "Home plugin catalogs", "Group One"), composition.texts.dropWhile { it != "Home server catalogs" }.take(3))
        click("Group One")
        viewModel.uiState.value.run { assertEquals(listOf("g1", "c1", "g1"), listOf(selectedCatalogGroupId, selectedCatalogKey, selectedRepositoryId)) }
        composition.dispose()
    }

    @Test
    fun theCatalogMenuListsAnInstalledAddonsCatalogAndAPickShowsItOnHome() {
        // A catalog that needs a genre is not one of home's own rows; the catalog menu lists it, and a pick adds its row.
        val genres = AddonServer("""{"id":"genres","name":"Genres","version":"1.0.0","types":["movie"],"resources":["catalog"],"catalogs":[
           {"type":"movie","id":"new","name":"new"},{"type":"movie","id":"bygenre","name":"By genre","extra":[{"name":"genre","isRequired":true,"options":["Drama"]}]}]}""")
        genres.addCatalogItem("movie", "new", """{"id":"tt7","type":"movie","name":"New Film"}""")
        genres.addCatalogItem("movie", "bygenre", """{"id":"tt8","type":"movie","name":"Drama Film","genres":["Drama"]}""")
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(genres.manifestUrl())
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        fun until(what: () -> Boolean) { if ((1..600).none { shadowOf(Looper.getMainLooper()).idle(); what() || run { Thread.sleep(50); false } }) throw AssertionError("not shown in 30 s: ${activity.shownTexts()}") }
        @Suppress("UNCHECKED_CAST")
        fun click(label: (String?) -> Boolean) = (activity.shownHandlers().first { label(it[0] as String?) }[1] as () -> Unit)()
        try {
            until { "New Film" in activity.shownTexts() }
            assertFalse("Drama Film" in activity.shownTexts())
            click { it?.startsWith(activity.getString(R.string.home_catalog_source)) == true }
            until { "By genre" in activity.shownTexts() }
            click { it == "By genre" }
            until { "Drama Film" in activity.shownTexts() && "New Film" in activity.shownTexts() }
        } finally {
            controller.destroy()
            genres.close()
        }
    }

    @Test
    fun theCatalogMenuListsAnInstalledPluginsCatalogAndAPickShowsItOnHome() {
        // A plugin turned off has no row; the catalog menu's group of its repository holds its one catalog, and picking the group picks it.
        val repo = PluginRepositoryServer().start()
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[{"id":"cat","name":"Cat","version":"1","filename":"cat.js","enabled":false,
            "catalogs":[{"id":"top","name":"Top","type":"movie"}]}]}""")
        repo.put("r/cat.js", """function getCatalog(id, type, cursor) { return { items: [{ id: "f1", name: "Star Quest", type: "movie" }] }; }""")
        val plugins = graph.pluginManagerProvider.get() as PluginManager
        storeCall { plugins.addRepository(repo.url + "/r").getOrThrow() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        fun until(what: () -> Boolean) { if ((1..600).none { shadowOf(Looper.getMainLooper()).idle(); what() || run { Thread.sleep(50); false } }) throw AssertionError("not shown in 30 s: ${activity.shownTexts()}") }
        try {
            until { "Film 1" in activity.shownTexts() }
            assertFalse("Star Quest" in activity.shownTexts())
            // The group menu is the button before the catalog menu.
            val handlers = activity.shownHandlers()
            (handlers[handlers.indexOfFirst { (it[0] as String?)?.startsWith(activity.getString(R.string.home_catalog_source)) == true } - 1][1] as () -> Unit)()
            until { activity.shownHandlers().any { it[0] == "Local" } }
            (activity.shownHandlers().first { it[0] == "Local" }[1] as () -> Unit)()
            until { "Star Quest" in activity.shownTexts() && "Film 1" in activity.shownTexts() }
        } finally {
            controller.destroy()
            plugins.removeRepository(plugins.repositories.value.single().id)
            repo.stop()
        }
    }

    @Test
    fun homeIsTheFirstScreenOfTheStart() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            for (attempt in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (controller.get().shownTexts().containsAll(listOf("Top - Type movie", "Film 1", "Shows - Type series"))) break
                Thread.sleep(10)
            }
            assertTrue("home never showed the rows: ${controller.get().shownTexts()}", controller.get().shownTexts().contains("Shows - Type series"))
            // With the layout settings' focused-poster trailer on, a focused classic card's trailer plays in the activity's trailer player.
            val trailers = com.sysalin.tv.data.local.ExtraLayoutPreferences(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
            storeCall { PreferencesEditor.edit(trailers.activeStore()) { it[trailers.backdropTrailerEnabledKey] = true } }
            val home = homeOf(controller.get())
            home.awaitState { it.playFocusedTrailer }
            val row = home.uiState.value.catalogRows[0]
            home.onClassicItemFocused(0, 0, row.items[0].id)
            home.onCatalogItemFocused(row.copy(items = listOf(row.items[0].copy(trailers = listOf(com.sysalin.tv.domain.model.MetaTrailer(url = "http://v/classic.mp4"))))), 0)
            home.awaitState { controller.get().trailerPlayerPool.player?.let { it.currentMediaItem?.uri == "http://v/classic.mp4" && it.playWhenReady } == true }
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun homeWhoseOnlyCatalogStaysEmptySaysSoAfterFiveSeconds() {
        val empty = AddonServer("""{"id":"empty","name":"Empty","version":"1.0.0","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"none","name":"none"}]}""")
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(empty.manifestUrl())
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val noCatalogs = controller.get().getString(R.string.web_no_catalogs)
        try {
            // Nothing releases home's gate while its only catalog answers no titles, until releaseHomeGate's five seconds end.
            repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); Thread.sleep(10) }
            assertFalse(noCatalogs in controller.get().shownTexts())
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(controller.get().shownTexts().toString(), noCatalogs in controller.get().shownTexts())
        } finally {
            controller.destroy()
            empty.close()
        }
    }

    @Test
    fun aSeriesNextEpisodeStillToComeShowsAsUpcomingFromTheStartAndAfterARestart() {
        storeCall { (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(
            WatchProgress("sh2", "series", "Next Year", null, null, null, "sh2:1:1", 1, 1, null, 99, 100, 500))) }
        // Held out of continue watching until it airs, its episode shows under upcoming; the next start shows it from the saved row
        // (on the grid, ContinueWatchingSection; on the modern layout, after continue watching's place), and not under continue watching.
        for (layout in listOf(HomeLayout.CLASSIC, HomeLayout.GRID, HomeLayout.MODERN)) {
            val store = graph.layoutPreferenceDataStoreProvider.get() as LayoutPreferenceDataStore
            storeCall { PreferencesEditor.edit(store.activeStore(), SettingsWriter(23, store, layout)) }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val shown = { controller.get().shownTexts().dropWhile { it != "Upcoming section title" }.take(3) }
            for (attempt in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
                if (shown() == listOf("Upcoming section title", "Next Year", "S1E2")) break
                Thread.sleep(10)
            }
            repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); Thread.sleep(10) }
            assertEquals(listOf("Upcoming section title", "Next Year", "S1E2"), shown())
            assertTrue("Continue watching" !in controller.get().shownTexts())
            controller.destroy()
        }
    }

    @Test
    fun aLostSignInShowsItsNoticeOnHomeOnceForAWhile() {
        val app = RuntimeEnvironment.getApplication()
        val notices = com.sysalin.tv.data.local.AuthSessionDataStore(app)
        val store = com.sysalin.tv.data.local.AuthSessionDataStores.dataStore(app)
        storeCall { store.edit { it[notices.traktNoticeKey] = true } }
        val viewModel = viewModel()
        viewModel.awaitState { it.authSessionNotice == com.sysalin.tv.data.local.AuthService.TRAKT }
        // Its flag is cleared, so a new start shows it no more, and the notice goes after five seconds.
        viewModel.awaitState { storeCall { store.data.first()[notices.traktNoticeKey] } == false }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertEquals(null, viewModel.uiState.value.authSessionNotice)
    }

    @Test
    fun aDisabledAddonLeavesHomeWithoutSources() {
        val viewModel = viewModel()
        viewModel.awaitState { it.catalogRows.size == 2 }
        storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).setAddonEnabled(server.manifestUrl(), false) }
        viewModel.awaitState { it.installedAddonCount == 0 && it.error == RuntimeEnvironment.getApplication().getString(R.string.home_empty_no_sources_title) }
    }

    @Test
    fun homeSaysWhyItHasNoRows() {
        val app = RuntimeEnvironment.getApplication()
        val store = LayoutPreferenceDataStore(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
        storeCall { listOf("films_movie_top", "films_series_shows").forEach { store.setCatalogDisabled(it, true) } }
        val viewModel = viewModel()
        // Every catalog turned off in the layout settings, then no addon at all.
        viewModel.awaitState { it.error == app.getString(R.string.home_error_no_catalog_addons) }
        storeCall { (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList()) }
        viewModel.awaitState { it.error == app.getString(R.string.home_empty_no_sources_title) && it.catalogRows.isEmpty() }
    }

    @Test
    fun aResumeOfHomeCountsAndRefreshesTheCatalogsAtMostOnceAQuarterHourWhileEntriesWait() {
        val viewModel = viewModel()
        viewModel.awaitState { !it.isLoading && it.catalogRows.size == 2 }
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val composition = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication(), LocalLifecycleOwner provides owner) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    HomeScreen(viewModel, { _, _, _ -> }, {}, {}, {}, { _, _, _ -> }, { _, _ -> }, {})
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        fun resume() {
            owner.lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
            owner.lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
        }
        owner.lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
        assertEquals(1, viewModel.uiState.value.resumeCount)
        assertEquals(0L, viewModel.scrollSyncTime)
        viewModel.pendingEntries.value = mapOf("tt1" to 1)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(15))
        resume()
        val refreshedAt = viewModel.scrollSyncTime
        assertTrue(refreshedAt >= 900_000L)
        // Another resume within the quarter hour leaves the catalogs as they are.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(14))
        resume()
        assertEquals(refreshedAt, viewModel.scrollSyncTime)
        assertEquals(3, viewModel.uiState.value.resumeCount)
        composition.dispose()
    }

    @Test
    fun aProgressSyncPassWritesOnlyForItsGenerationAndKeepsTheShownTitlesSynced() {
        val viewModel = viewModel()
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        fun entry(id: String, at: Long) = WatchProgress(id, "movie", "Film $id", null, null, null, id, null, null, null, 40, 100, at)
        storeCall { progress.pushProgress(listOf(entry("gone", 1_000), entry("shown", 1_000))) }
        viewModel.awaitState { state -> state.continueWatchingItems.any { (it as? InProgress)?.progress?.contentId == "shown" } }
        fun pass(generation: Int, synced: WatchProgress) = storeCall {
            WatchProgressSyncLambda(viewModel, generation, arrayListOf(entry("new", 2_000)), arrayListOf("gone"),
                arrayListOf(synced, entry("other", 3_000))).syncProgress()
            progress.loadSnapshot().map { it.contentId to it.lastWatched }.sortedBy { it.first }
        }
        // A pass of an earlier generation writes nothing.
        assertEquals(listOf("gone" to 1_000L, "shown" to 1_000L), pass(-1, entry("shown", 3_000)))
        // The current one saves and removes; of the synced entries it keeps those of titles home shows, unless nameless and bare.
        assertEquals(listOf("new" to 2_000L, "shown" to 1_000L), pass(0, entry("shown", 3_000).copy(name = "")))
        assertEquals(listOf("new" to 2_000L, "shown" to 3_000L), pass(0, entry("shown", 3_000)))
    }

    @Test
    fun theGridGivesFocusBackToTheSectionItLeftElseItsCellElseTheLeadingHero() {
        // The grid's focusRestorer target (GridBoxContent builds CapturedAction kind 0).
        val (continueWatching, upcoming, hero, cell) = List(4) { androidx.compose.ui.focus.FocusRequester() }
        val section = androidx.compose.runtime.mutableStateOf("continue_watching")
        val lastCell = androidx.compose.runtime.mutableStateOf<String?>("tt1")
        val restore = CapturedAction(section, continueWatching, upcoming, lastCell, true, hero, mapOf("tt1" to cell))
        assertEquals(continueWatching, restore())
        section.value = "upcoming_section"
        assertEquals(upcoming, restore())
        section.value = "top"
        assertEquals(cell, restore())
        // A cell that is gone leaves focus to the system, not to the hero; with no cell the leading hero takes it.
        lastCell.value = "gone"
        assertEquals(androidx.compose.ui.focus.FocusRequester.Default, restore())
        lastCell.value = null
        assertEquals(hero, restore())
    }

    @Test
    fun aSeriesIsWatchedOnceEachEpisodeOfItsListIsAndAMissingListIsAskedAgainLater() {
        val viewModel = viewModel()
        val marks = graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences
        fun episode(id: String, number: Int) = com.sysalin.tv.domain.model.WatchedItem(id, "series", id, 1, number, 1L)
        // One of A Show's two episodes, and a series that no addon knows.
        storeCall { marks.setWatchedItems(listOf(episode("sh1", 1), episode("gone", 1)), 1) }
        viewModel.awaitState { it.watchedStatus["series:sh1"] == false }
        assertEquals(setOf(1 to 1, 1 to 2), synchronized(viewModel.seasonCache) { viewModel.seasonCache["series:sh1"] })
        assertTrue(viewModel.syncRetryStore.retryAfterMillis["gone"]!! > System.currentTimeMillis())
        storeCall { marks.setWatchedItems(listOf(episode("sh1", 2)), 1) }
        viewModel.awaitState { it.watchedStatus["series:sh1"] == true }
        assertEquals(setOf("sh1"), (graph.idExpiryStoreProvider.get() as com.sysalin.tv.data.local.IdExpiryStore).watchedSeriesIds.value)
    }

    @Test
    fun theGridGivesFocusBackToTheCellItWasLeftOnAndSavesTheCellWhenLeft() {
        // Home's grid was left with Film 3's cell focused (HomeViewModel.saveGridFocusState): shown again, that cell takes focus.
        val films = (1..4).map { ContentGridItem(com.sysalin.tv.domain.model.MetaPreview(id = "tt$it", type = com.sysalin.tv.domain.model.ContentType.MOVIE, name = "Film $it"), "http://addon", "top") }
        val state = HomeUiState(gridItems = listOf(DividerGridItem("Top", "top", "http://addon", "films", "movie")) + films)
        val key = "content_${"http://addon".hashCode()}_top_tt3_0"
        var focused: String? = null
        var saved: String? = null
        val grid = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    HomeGridContent(state, GridFocusState(0, 0, key, true), { _, _, _ -> }, {}, null, null, true, { _, _, _ -> }, null, { _, _, _, _ -> }, null, null, null,
                        { focused = it.name }, { _, _, cell -> saved = cell }, null, 0)
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Film 3", focused)
        // Leaving home hands the cell focused last on to be kept.
        grid.dispose()
        assertEquals(key, saved)
    }

}
