/*
 * Tests MetaDetailsViewModel under Robolectric against two local HTTP servers: an addon that
 * serves one series' meta, and a Trakt server that serves comments, related titles and the
 * watchlist. Each test builds a view model through `opened`, which takes every dependency from the
 * app's singleton component and returns only once meta has loaded. Tests then poll `uiState` with
 * `await`, which idles the main looper between checks because repository and DataStore work
 * finishes on other threads. The init block makes this addon the only installed one before any
 * test runs. `stop` cancels every view model built, then closes both servers and clears the Trakt
 * URL property.
 */
package app.ui

import addonserver.AddonServer
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.DetailsFetcher
import app.data.LibraryRepository
import app.data.MetaRepository
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.WatchedItemsPreferences
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.ProfileManager
import trackers.TraktServer
import androidx.datastore.preferences.core.edit
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class MetaDetailsViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val graph = app.b() as SingletonComponentImpl
    /**
     * The base URL is published as a system property before any view model exists; `stop` clears
     * it so it does not outlive this test class.
     */
    private val trakt = TraktServer().also { System.setProperty("trakt.api.url", it.baseUrl()) }
    /**
     * The manifest serves meta for series ids prefixed "tt", so the installed addon is the one
     * asked for "tt9".
     */
    private val server = AddonServer("""{"id":"shows","name":"Shows","version":"1","types":["series"],"resources":[{"name":"meta","types":["series"],"idPrefixes":["tt"]}]}""")

    init {
        // The videos are deliberately out of order: season 2, the specials (season 0), then season
        // 1 reversed. The tests can then check the sorting, with seasons coming out as 1, 2, 0 and
        // season 1's episodes as 1:1 then 1:2.
        server.putMeta("series", "tt9", """{"id":"tt9","type":"series","name":"Show","imdb_id":"tt9","videos":[
            {"id":"tt9:2:1","season":2,"episode":1},{"id":"tt9:0:1","season":0,"episode":1},
            {"id":"tt9:1:2","season":1,"episode":2},{"id":"tt9:1:1","season":1,"episode":1}]}""")
        // Clearing the stored addon URLs first leaves this server as the only installed addon.
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
        }
    }

    /**
     * Every view model built is recorded so `stop` can cancel its scope; otherwise its collectors
     * of the profile stores would keep running.
     */
    private val opened = ArrayList<MetaDetailsViewModel>()

    @After
    fun stop() {
        // The view models' collectors of the profile stores end with the test.
        opened.forEach { it.viewModelScope.cancel() }
        // Idling after the cancels lets work already posted to the main looper run before the
        // servers go away.
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
        trakt.close()
        System.clearProperty("trakt.api.url")
    }

    // The title's view model as the detail route makes it, opened once its meta is there.
    private fun opened(id: String = "tt9", addonUrl: String = server.baseUrl()): MetaDetailsViewModel = MetaDetailsViewModel(
        app,
        graph.metaRepositoryProvider.get() as MetaRepository,
        graph.userLibraryRepositoryProvider.get() as LibraryRepository,
        graph.detailsFetcherProvider.get() as DetailsFetcher,
        graph.watchedItemsPreferencesProvider.get() as WatchedItemsPreferences,
        graph.profileManagerProvider.get() as ProfileManager,
        graph.privaViaRatingsClientProvider.get() as app.privavia.PrivaViaRatingsClient,
        graph.privaViaSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.PrivaViaSettingsDataStore,
        graph.episodeShuffleRepositoryProvider.get() as com.sysalin.tv.data.local.EpisodeShuffleRepository,
        graph.tmdbIdResolverProvider.get() as tmdb.TmdbIdResolver, tmdb.TmdbMetadataService(),
        SavedStateHandle(mapOf("itemId" to id, "itemType" to "series", "addonBaseUrl" to addonUrl)),
        graph.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository,
        graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore,
        graph.cardDepthStoreProvider.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore,
        graph.idExpiryStoreProvider.get() as com.sysalin.tv.data.local.IdExpiryStore,
        graph.trailerRepositoryProvider.get() as app.media2.TrailerRepository,
        graph.simklAuthRepositoryProvider.get() as app.core.SimklAuthRepository, repository.TraktRelatedService(graph.traktApiProvider.get() as trakt.TraktApi),
        simkl.SimklRelatedService(graph.simklAuthRepositoryProvider.get() as app.core.SimklAuthRepository),
        graph.playbackPreferenceProvider.get() as com.sysalin.tv.data.local.PlaybackPreference,
        graph.traktCatalogRepositoryProvider.get() as app.data.CatalogRepository,
    ).also { viewModel -> opened.add(viewModel); viewModel.await { it.meta != null } }

    /**
     * Polls up to 3000 times, idling the main looper and then sleeping 10 ms, so the wait is about
     * 30 s plus looper time. It returns the first state that matches; otherwise it fails with the
     * last state seen.
     */
    private fun MetaDetailsViewModel.await(condition: (DetailUiState) -> Boolean): DetailUiState {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(uiState.value)) return uiState.value
            Thread.sleep(10)
        }
        throw AssertionError("state never matched: ${uiState.value}")
    }

    @Test
    fun opensATitleFromTheAddonsMetaWithSeasonsEpisodesAndComments() {
        // One show-level comment and one comment for season 1 episode 1, which are told apart
        // later by the comments mode.
        trakt.add("comments/shows/tt9", """{"id":5,"comment":"Great show","spoiler":true,"likes":3,"user":{"username":"ann"},"user_stats":{"rating":9}}""")
        trakt.add("comments/shows/tt9/1/1", """{"id":6,"comment":"Pilot talk","likes":1,"user":{"username":"bo"}}""")
        val viewModel = opened()
        val state = viewModel.uiState.value
        assertEquals("Show", state.meta!!.name)
        // Specials come last; the first regular season's episodes show in order.
        assertEquals(listOf(1, 2, 0), state.seasons)
        assertEquals(listOf("tt9:1:1", "tt9:1:2"), state.episodes.map { it.id })
        // Season 2 holds a single episode, so the episode list narrows to "tt9:2:1".
        viewModel.onEvent(SeasonSelectedEvent(2))
        assertEquals(listOf("tt9:2:1"), viewModel.uiState.value.episodes.map { it.id })

        // Comments load after the meta, so the test waits; `single()` also checks that the episode
        // comment is not mixed into the show-level list.
        val comment = viewModel.await { it.traktComments.isNotEmpty() }.traktComments.single()
        assertEquals(listOf("ann", 9, true), listOf(comment.authorUsername, comment.rating, comment.hasSpoilerContent))
        // Selecting season 1 and then the episode mode is expected to show only the comment
        // registered under "1/1".
        viewModel.onEvent(SeasonSelectedEvent(1))
        viewModel.onEvent(CommentsModeSelectedEvent(CommentsMode.EPISODE))
        assertEquals("Pilot talk", viewModel.await { it.traktComments.isNotEmpty() }.traktComments.single().comment)
        // The episode options' overlay follows the layout settings' style.
        val layout = graph.cardDepthStoreProvider.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
        // The layout store is written directly; the view model only sees the change through its
        // own observation, hence the wait that follows.
        storeCall { layout.activeStore().edit { it[layout.episodeOptionsOverlayKey] = "NONE" } }
        viewModel.await { it.episodeOptionsOverlayStyle == com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle.NONE }
        // So does the hero's IMDb rating (updateDetailImdbRatingsVisibility).
        storeCall { layout.activeStore().edit { it[layout.detailImdbRatingsKey] = "HIDDEN" } }
        viewModel.await { it.detailImdbRatingsVisibility == com.sysalin.tv.domain.model.DetailImdbRatingsVisibility.HIDDEN }
    }

    @Test
    fun aTitleThatNoInstalledAddonHasLoadsFromTheAddonItWasOpenedFrom() {
        // This addon is not installed and its manifest has no id prefixes, so "tt7" can load only
        // through the addonBaseUrl passed in the SavedStateHandle.
        val other = AddonServer("""{"id":"other","name":"Other","version":"1","types":["series"],"resources":["meta"]}""")
        other.putMeta("series", "tt7", """{"id":"tt7","type":"series","name":"Elsewhere","videos":[]}""")
        // The finally block closes the extra server even when the assertion fails.
        try {
            assertEquals("Elsewhere", opened("tt7", other.baseUrl()).uiState.value.meta!!.name)
        } finally {
            other.close()
        }
    }

    @Test
    fun moreLikeThisComesFromTraktWhileTheProfileFollowsTrakt() {
        // Three related entries: a title, the title itself and a duplicate of the first. Only one
        // "Other show" must survive.
        trakt.add("related/tt9", """{"title":"Other show","year":2020,"ids":{"imdb":"tt77"}}""")
        // Not the title itself, and each title once.
        trakt.add("related/tt9", """{"title":"Itself","ids":{"imdb":"tt9"}}""")
        trakt.add("related/tt9", """{"title":"Other show","year":2020,"ids":{"imdb":"tt77"}}""")
        // A token whose expiry is Long.MAX_VALUE does not run out during the test; the profile
        // follows Trakt from then on.
        storeCall { (graph.playbackPreferenceProvider.get() as com.sysalin.tv.data.local.PlaybackPreference).saveToken("t-1", null, Long.MAX_VALUE) }
        val state = opened().await { it.list.isNotEmpty() }
        assertEquals(listOf("Other show"), state.list.map { it.name })
        // The source field records which service supplied the related list.
        assertEquals(RelatedSource.TRAKT, state.source)
    }

    @Test
    fun moreLikeThisComesFromSimklsRecommendationsWhileSignedInToSimkl() {
        val simkl = trackers.SimklServer().also { System.setProperty("simkl.api.url", it.baseUrl()) }
        simkl.details["tv/tt9"] = """{"title":"Show","users_recommendations":[{"title":"Recommended","year":2019,"type":"tv",
            "ids":{"simkl":4,"imdb":"tt55","tmdb":"8"}},{"title":"Itself","type":"tv","ids":{"imdb":"tt9"}}]}"""
        val auth = graph.simklAuthRepositoryProvider.get() as app.core.SimklAuthRepository
        // Signs in through the PIN flow: the server approves the user code, then polling picks up
        // the grant.
        storeCall { simkl.approve(auth.startPin().userCode); auth.pollPin() }
        val state = opened().await { it.list.isNotEmpty() }
        // The year 2019 surfaces as the release info string, and the recommendation pointing back
        // at "tt9" is dropped.
        assertEquals(listOf("Recommended" to "2019"), state.list.map { it.name to it.releaseInfo })
        assertEquals(RelatedSource.SIMKL, state.source)
        simkl.close()
        System.clearProperty("simkl.api.url")
    }

    @Test
    fun aTitleOnTheTraktWatchlistShowsAsInTheWatchlist() {
        // The watchlist entry carries imdb id "tt9", which is how the opened title is matched as
        // already on it.
        trakt.add("watchlist/shows", """{"rank":1,"type":"show","show":{"title":"Show","ids":{"trakt":9,"imdb":"tt9"}}}""")
        val api = graph.traktApiProvider.get() as trakt.TraktApi
        // Runs the device-code flow against the local Trakt server and stores the resulting token,
        // so the profile follows Trakt.
        storeCall {
            val code = api.requestDeviceCode()
            trakt.approve(code.userCode)
            val token = api.pollDeviceToken(code.deviceCode, "secret")!!
            (graph.playbackPreferenceProvider.get() as com.sysalin.tv.data.local.PlaybackPreference).saveToken(token.accessToken, token.refreshToken, token.expiresAt)
        }
        val viewModel = opened().also { it.await { state -> state.inWatchlist } }
        // Toggled in the detail with Trakt as the library's source, the title comes off the Trakt watchlist, then goes back on.
        viewModel.toggleLibrary()
        assertEquals(app.getString(R.string.detail_removed_from_library), viewModel.await { !it.inWatchlist && !it.isAddingToLibrary }.userMessage)
        assertTrue(trakt.items("watchlist/shows").isEmpty())
        viewModel.toggleLibrary()
        assertEquals(app.getString(R.string.detail_added_to_library), viewModel.await { it.inWatchlist && !it.isAddingToLibrary }.userMessage)
        // The toggles went to the Trakt watchlist, so the local library flag never turned on.
        assertFalse(viewModel.uiState.value.isInLibrary)
    }

    @Test
    fun marksEpisodesAndSeasonsWatched() {
        val viewModel = opened()
        // The meta lists season 2's episode first, so this is "tt9:2:1"; watched episodes are kept
        // as (season, episode) pairs.
        val episode = viewModel.uiState.value.meta!!.videos.first()
        viewModel.toggleEpisodeWatched(episode)
        viewModel.await { it.watchedEpisodes == setOf(2 to 1) && it.updatingEpisodeKeys.isEmpty() }
        // Marking seasons before 2 adds season 1's two episodes but leaves the specials in season
        // 0 untouched.
        viewModel.onEvent(MarkPreviousSeasonsWatched(2))
        viewModel.await { it.watchedEpisodes == setOf(2 to 1, 1 to 1, 1 to 2) }
        // Toggling a watched episode takes the mark off.
        viewModel.toggleEpisodeWatched(episode)
        viewModel.await { it.watchedEpisodes == setOf(1 to 1, 1 to 2) }
        // Season 2's episode was already unmarked, so clearing season 1 empties the set.
        viewModel.onEvent(OnMarkSeasonUnwatched(1))
        viewModel.await { it.watchedEpisodes.isEmpty() }
        viewModel.onEvent(OnMarkSeasonWatched(2))
        viewModel.await { it.watchedEpisodes == setOf(2 to 1) }
        // With every regular season marked the series counts as watched in the library, and unmarking one takes that back.
        val watchedSeries = graph.idExpiryStoreProvider.get() as com.sysalin.tv.data.local.IdExpiryStore
        // Only 2:1 is marked at this point, so the series is not yet in the watched-series ids.
        assertFalse("tt9" in watchedSeries.watchedSeriesIds.value)
        viewModel.onEvent(OnMarkSeasonWatched(1))
        viewModel.await { it.watchedEpisodes == setOf(2 to 1, 1 to 1, 1 to 2) && "tt9" in watchedSeries.watchedSeriesIds.value }
        viewModel.onEvent(OnMarkSeasonUnwatched(1))
        viewModel.await { it.watchedEpisodes == setOf(2 to 1) && "tt9" !in watchedSeries.watchedSeriesIds.value }
        // An episode played to the end counts as watched; toggling it takes its progress off.
        storeCall { (graph.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository).pushProgress(listOf(
            com.sysalin.tv.domain.model.WatchProgress("tt9", "series", "Show", null, null, null, "tt9:1:1", 1, 1, null, 950, 1000, 1L))) }
        viewModel.await { it.watchedEpisodes == setOf(2 to 1, 1 to 1) }
        // The toggle has to remove the progress as well; otherwise the 950/1000 entry would keep
        // 1:1 marked.
        viewModel.toggleEpisodeWatched(viewModel.uiState.value.meta!!.videos.first { it.id == "tt9:1:1" })
        viewModel.await { it.watchedEpisodes == setOf(2 to 1) && it.updatingEpisodeKeys.isEmpty() }
        // Progress kept under the episode's own id ("tt9:1:2") is the title's too.
        storeCall { (graph.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository).pushProgress(listOf(
            com.sysalin.tv.domain.model.WatchProgress("tt9:1:2", "series", "Show", null, null, null, "tt9:1:2", 1, 2, null, 950, 1000, 2L))) }
        // The progress is stored under the episode id rather than "tt9", yet it still marks 1:2
        // for this title.
        viewModel.await { it.watchedEpisodes == setOf(2 to 1, 1 to 2) }
    }

    @Test
    fun episodeProgressIsKeyedByEachEpisodesSeasonAndNumber() {
        val viewModel = opened()
        // The meta lists season 2's episode first and season 1's second episode third.
        val later = com.sysalin.tv.domain.model.WatchProgress("tt9", "series", "Show", null, null, null, "tt9:2:1", 2, 1, null, 400, 1000, 1L)
        val second = com.sysalin.tv.domain.model.WatchProgress("tt9", "series", "Show", null, null, null, "tt9:1:2", 1, 2, null, 300, 1000, 2L)
        val emitted = ArrayList<Any?>()
        // ProgressCollector is driven directly, inside runBlocking because emit suspends. Its
        // output is captured to check that one emission maps each (season, episode) pair to its
        // own entry.
        runBlocking { ProgressCollector(kotlinx.coroutines.flow.FlowCollector<Any?> { emitted.add(it) }, viewModel, "tt9", 0).emit(listOf(later, second)) }
        assertEquals(listOf(mapOf((2 to 1) to later, (1 to 2) to second)), emitted)
    }

    @Test
    fun addsItToTheLibraryAndTakesItOut() {
        val viewModel = opened()
        // The first toggle adds the title; the user message comes from the string resources
        // checked below.
        viewModel.toggleLibrary()
        val added = viewModel.await { it.isInLibrary && !it.isAddingToLibrary }
        assertEquals(app.getString(R.string.detail_added_to_library), added.userMessage)
        viewModel.toggleLibrary()
        val removed = viewModel.await { !it.isInLibrary && !it.isAddingToLibrary }
        assertEquals(app.getString(R.string.detail_removed_from_library), removed.userMessage)
        // A title whose meta answers under another id is marked by the meta's id, as it is kept.
        server.putMeta("series", "tt8", """{"id":"tt80","type":"series","name":"Renamed","videos":[]}""")
        val renamed = opened("tt8")
        renamed.toggleLibrary()
        // Reaching isInLibrary shows the library entry is checked under the meta's id "tt80", not
        // the requested "tt8".
        renamed.await { it.isInLibrary && !it.isAddingToLibrary }
    }
}
