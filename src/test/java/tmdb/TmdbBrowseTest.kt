/*
 * Tests TMDB browse pages for companies, networks and cast members against a loopback TMDB server;
 * the tmdb.baseUrl system property points the app's DI graph at it. The first three tests call the
 * browse repository, CachedSectionLoader, ItemActions and CompanyNetworkFetcher directly inside
 * storeCall. The other tests start MainActivity with Robolectric, navigate through the handler the
 * NavHost exposes, and idle the main looper in a polling loop until the expected texts appear.
 * They read the screen with shownTexts and press cards and buttons by calling the handlers from
 * shownHandlers. Each UI test destroys its activity and idles once more; @After closes the server
 * and clears the property.
 */
package tmdb

import androidx.activity.compose.shownTexts
import androidx.activity.compose.shownHandlers
import app.di.SingletonComponentImpl
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.api.TmdbApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import com.sysalin.tv.SysalinApplication
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tmdbserver.TmdbServer
import android.os.Looper
import app.ui3.ContextView
import app.navigation.TmdbBrowseUrls
import com.sysalin.tv.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class TmdbBrowseTest {
    /**
     * The property is set while this field initializes, which is before the graph and repository
     * fields below are read.
     */
    private val server = TmdbServer().also { System.setProperty("tmdb.baseUrl", it.baseUrl()) }
    // The repository as the started app's DI graph builds it, pointed at the replacement by tmdb.baseUrl.
    private val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
    private val repository = graph.tmdbBrowseRepositoryProvider.get() as TmdbBrowseRepository

    @After
    fun stop() {
        server.close()
        System.clearProperty("tmdb.baseUrl")
    }

    @Test
    fun aCompanysTitlesInRails() = storeCall {
        // put registers a fixed response for a path. add registers a list item for a media type,
        // matched by query parameters. Company 7 owns two films and one show, while "Elsewhere"
        // belongs to company 8 and must not appear.
        server.put("company/7", """{"id":7,"name":"Blue Studio","description":"Films","logo_path":"/blue.png"}""")
        server.add("movie", """{"id":1,"title":"Old Film","release_date":"1999-05-01","popularity":3.0,"vote_average":9.0}""", "with_companies=7")
        server.add("movie", """{"id":2,"title":"New Film","release_date":"2024-02-01","popularity":8.0,"vote_average":6.5}""", "with_companies=7")
        server.add("movie", """{"id":3,"title":"Elsewhere","popularity":99.0}""", "with_companies=8")
        server.add("tv", """{"id":4,"name":"A Show","first_air_date":"2020-01-01","popularity":1.0}""", "with_companies=7")

        // The language is empty and no fallback name is given, so the entity's name comes from
        // company/7. The !! fails the test if no page is returned.
        val data = CachedSectionLoader(repository, "", "movie", EntityKind.COMPANY, 7, null).load()!!
        assertEquals("Blue Studio", data.entity.name)
        // The logo_path is appended to the w500 image base to form the poster URL.
        assertEquals("https://image.tmdb.org/t/p/w500/blue.png", data.entity.poster)
        // Movie rails come first for a movie page, then the show rails.
        val rails = data.rails.map { "${it.mediaType.value}_${it.railType.value}" to it.items.map { item -> item.name } }
        // Each rail sorts its own way. Popular uses popularity, so New Film (8.0) comes before Old
        // Film (3.0). Top rated uses vote_average, so Old Film (9.0) comes before New Film (6.5).
        // Recent uses release date, so 2024 comes before 1999. Each show rail holds only A Show.
        assertEquals(
            listOf(
                "movie_popular" to listOf("New Film", "Old Film"),
                "movie_top_rated" to listOf("Old Film", "New Film"),
                "movie_recent" to listOf("New Film", "Old Film"),
                "tv_popular" to listOf("A Show"), "tv_top_rated" to listOf("A Show"), "tv_recent" to listOf("A Show"),
            ),
            rails,
        )
        // Item ids get a "tmdb:" prefix, and releaseInfo is the year taken from release_date.
        assertEquals("tmdb:2", data.rails[0].items[0].id)
        assertEquals("2024", data.rails[0].items[0].releaseInfo)
        // Two items are fewer than a full page, so the rail has no more pages.
        assertFalse(data.rails[0].hasMore)
        // A second load comes from the cache.
        assertSame(data, CachedSectionLoader(repository, " ", "Movie", EntityKind.COMPANY, 7, null).load())
    }

    @Test
    fun aSourcesNameAndLogoForImport() = storeCall {
        server.put("network/49", """{"id":49,"name":"Channel","logo_path":"/c.png"}""")
        val actions = ItemActions(graph.tmdbApiProvider.get() as TmdbApi, RuntimeEnvironment.getApplication())
        val network = CompanyNetworkFetcher(actions, 49, 1).fetch()
        assertEquals(TmdbSourceImportMetadata("Channel", "https://image.tmdb.org/t/p/w500/c.png"), network)
        val missing = runCatching { CompanyNetworkFetcher(actions, 49, 0).fetch() }.exceptionOrNull()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tmdb_error_company_not_found), missing?.message)
    }

    @Test
    fun aNetworkListsShowsOnlyAndPages() = storeCall {
        // Show i has popularity i, so the popular rail lists Show 25 down to Show 6 on page 1 (20
        // items) and Show 5 down to Show 1 on page 2. The one film under network 49 must not
        // produce a movie rail.
        for (i in 1..25) server.add("tv", """{"id":$i,"name":"Show $i","popularity":$i}""", "with_networks=49")
        server.add("movie", """{"id":99,"title":"Film"}""", "with_networks=49")
        // A network TMDB does not know still lists its titles under the given name.
        val data = CachedSectionLoader(repository, "en-US", "movie", EntityKind.NETWORK, 49, "Channel").load()!!
        assertEquals("Channel", data.entity.name)
        assertTrue(data.rails.all { it.mediaType == MediaType2.TV })
        assertEquals(20, data.rails[0].items.size)
        assertTrue(data.rails[0].hasMore)
        // Asks for page 2 of the popular show rail directly. Its 5 items are fewer than 20, which
        // ends the paging.
        val second = repository.loadRail(EntityKind.NETWORK, 49, MediaType2.TV, RailType.POPULAR, "en-US", 2)
        assertEquals(listOf("Show 5", "Show 4", "Show 3", "Show 2", "Show 1"), second.items.map { it.name })
        assertFalse(second.hasMore)
        // Nothing known and nothing listed gives no page.
        assertNull(CachedSectionLoader(repository, "en-US", "tv", EntityKind.COMPANY, 1, "None").load())
    }

    @Test
    fun theBrowseRouteShowsACompanysRailsAndOpensATitle() {
        server.put("company/7", """{"id":7,"name":"Blue Studio"}""")
        server.add("movie", """{"id":2,"title":"New Film","release_date":"2024-02-01","popularity":8.0}""", "with_companies=7", "language=de")
        server.add("movie", """{"id":3,"title":"Old Film","release_date":"1999-02-01","popularity":3.0}""", "with_companies=7", "language=de")
        server.add("tv", """{"id":4,"name":"A Show","popularity":5.0}""", "with_companies=7", "language=de")
        server.add("tv", """{"id":5,"name":"B Show","popularity":1.0}""", "with_companies=7", "language=de")
        // The rails are asked in the TMDB settings' language.
        storeCall { (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).saveLanguage("de") }
        // New Film half watched, A Show's series watched: their cards are marked (RailViewModel's sets), the others not.
        storeCall { (graph.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository).pushProgress(listOf(
            com.sysalin.tv.domain.model.WatchProgress("tmdb:2", "movie", "New Film", null, null, null, "tmdb:2", null, null, null, 50, 100, 5))) }
        (graph.idExpiryStoreProvider.get() as com.sysalin.tv.data.local.IdExpiryStore).setWatchedSeriesIds(setOf("tmdb:4"), setOf("tmdb:4"))
        // setup creates, starts and resumes the activity. The NavHost's handler entry carries the
        // nav controller as its second element.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navController = controller.get().shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        navController.navigate(TmdbBrowseUrls.buildBrowseUrl(7, "company", "Blue Studio", "movie"))
        // Polls up to 3000 times with a 10 ms sleep until a watched mark and B Show are both
        // shown. If time runs out the loop just ends, and the assertions below fail.
        for (attempt in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if ("Cd selected" in controller.get().shownTexts() && "B Show" in controller.get().shownTexts()) break
            Thread.sleep(10)
        }
        // New Film has popularity 8.0, so it comes first and carries the mark, from its 50-of-100
        // progress. Old Film, with no progress, has no mark.
        assertEquals(listOf("Blue Studio", "Tmdb entity rail popular", "New Film", "Cd selected", "Old Film"), controller.get().shownTexts().take(5))
        // A Show is marked because tmdb:4 is in the watched series ids; B Show is not.
        val shows = controller.get().shownTexts().drop(controller.get().shownTexts().indexOf("A Show"))
        assertEquals(listOf("A Show", "Cd selected", "B Show"), shows.take(3))
        // Pressing New Film's card navigates to the detail route, with the item id as its
        // argument.
        @Suppress("UNCHECKED_CAST")
        (controller.get().shownHandlers().first { it[0] == "New Film" }[1] as () -> Unit)()
        assertEquals("tmdb:2", navController.currentBackStackEntry!!.arguments!!.getString("itemId"))
        // Idling after destroy lets the teardown work queued on the main looper run before the
        // next test.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTitleInSeveralRailsGetsFocusBackInTheRailItWasOpenedFrom() {
        server.put("company/7", """{"id":7,"name":"Blue Studio"}""")
        // 21 films in the same order in all three rails: Film 4 is the 18th card of each rail's first page of 20.
        for (i in 1..21) server.add("movie", """{"id":$i,"title":"Film $i","release_date":"${2000 + i}-01-01","popularity":$i,"vote_average":$i}""", "with_companies=7")
        // Every value of Film i equals i, so all three rails order the films the same way: Film 21
        // first, Film 2 twentieth on page 1, and Film 1 alone on page 2.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navController = controller.get().shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        navController.navigate(TmdbBrowseUrls.buildBrowseUrl(7, "company", "Blue Studio", "movie"))
        fun idleUntil(done: () -> Boolean) {
            for (attempt in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) break
                Thread.sleep(10)
            }
        }
        // Waits until Film 4 is shown three times, once in each rail.
        idleUntil { controller.get().shownTexts().count { it == "Film 4" } == 3 }
        // Uses the back stack entry's store and the default key, so this is the same RailViewModel
        // instance the screen uses.
        val viewModel = androidx.lifecycle.ViewModelProvider(navController.currentBackStackEntry!!.viewModelStore,
            controller.get().defaultViewModelProviderFactory, controller.get().defaultViewModelCreationExtras)
            .get("androidx.lifecycle.ViewModelProvider.DefaultKey:app.catalog.RailViewModel", app.catalog.RailViewModel::class.java) as app.catalog.RailViewModel
        // Opened from the middle rail (top rated).
        @Suppress("UNCHECKED_CAST")
        (controller.get().shownHandlers().filter { it[0] == "Film 4" }[1][1] as () -> Unit)()
        // The second Film 4 card belongs to the top rated rail; pressing it opens the detail for
        // tmdb:4.
        assertEquals("tmdb:4", navController.currentBackStackEntry!!.arguments!!.getString("itemId"))
        // Back on the page, its next resume (LifecycleEffect counts it) gives focus back to the card in that rail alone:
        // its focus near the rail's end asks that rail, and no other, for its next page (SwitchingFunction2 kind 23).
        val rails = { (viewModel.railsState.value as app.catalog.SuccessResult).data.rails }
        // A rail counts as asked once it is loading or has gone past page 1.
        val asked = { rails().filter { it.isLoading || it.currentPage > 1 }.map { "${it.mediaType.value}_${it.railType.value}" } }
        // Popping back alone must not ask any rail for more.
        navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), asked())
        // The resume is what restores focus to the card. The card sits near the end of its rail,
        // so only top rated loads page 2 and grows from 20 to 21 items.
        controller.pause().resume()
        idleUntil { rails().any { it.currentPage > 1 } }
        assertEquals(listOf("movie_top_rated"), asked())
        assertEquals(21, rails().first { it.railType == RailType.TOP_RATED }.items.size)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRailsLastCardLoadsItsNextPage() {
        // Show i has popularity i, so page 1 of the popular rail ends with Show 6, and Show 1 is
        // only on page 2.
        for (i in 1..25) server.add("tv", """{"id":$i,"name":"Show $i","popularity":$i}""", "with_networks=49")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navController = controller.get().shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        navController.navigate(TmdbBrowseUrls.buildBrowseUrl(49, "network", "Channel", "tv"))
        fun waitFor(text: String) {
            for (attempt in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (text in controller.get().shownTexts()) break
                Thread.sleep(10)
            }
        }
        // Show 6 appearing means the first page is on screen.
        waitFor("Show 6")
        // What the popular rail asks when a card within four of its end takes focus (RailComposables.rail, ProgressCollector kind 2): SwitchingFunction2 kind 23.
        val viewModel = androidx.lifecycle.ViewModelProvider(navController.currentBackStackEntry!!.viewModelStore,
            controller.get().defaultViewModelProviderFactory, controller.get().defaultViewModelCreationExtras)
            .get("androidx.lifecycle.ViewModelProvider.DefaultKey:app.catalog.RailViewModel", app.catalog.RailViewModel::class.java) as app.catalog.RailViewModel
        val popular = { (viewModel.railsState.value as app.catalog.SuccessResult).data.rails.first { it.railType == RailType.POPULAR } }
        // Before the call the rail holds one page of 20 items and reports more.
        assertEquals(listOf(20, 1, true), listOf(popular().items.size, popular().currentPage, popular().hasMore))
        val shown = controller.get().shownTexts().count { it == "Show 1" }
        // Calls the rail's load-more callback directly with the TV popular rail, as focusing a
        // card near the end would.
        app.home.SwitchingFunction2(viewModel, 23)(MediaType2.TV, RailType.POPULAR)
        // Waits until Show 1 is shown more often than before, which happens once page 2 arrives.
        for (attempt in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (controller.get().shownTexts().count { it == "Show 1" } > shown) break
            Thread.sleep(10)
        }
        // 20 plus 5 gives 25 items on page 2, and no more pages. Show 1 is shown exactly once
        // more, so only the popular rail grew.
        assertEquals(listOf(25, 2, false), listOf(popular().items.size, popular().currentPage, popular().hasMore))
        assertEquals(shown + 1, controller.get().shownTexts().count { it == "Show 1" })
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aBrowsePageThatFailedLoadsAgainOnRetry() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navController = controller.get().shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        navController.navigate(TmdbBrowseUrls.buildBrowseUrl(8, "company", "Late Studio", "movie"))
        fun waitFor(text: String) {
            for (attempt in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (text in controller.get().shownTexts()) break
                Thread.sleep(10)
            }
        }
        waitFor("Action retry")
        assertTrue("Tmdb entity error load" in controller.get().shownTexts())
        // Registering the company and a film only now means that only a new request can succeed.
        server.put("company/8", """{"id":8,"name":"Late Studio"}""")
        server.add("movie", """{"id":6,"title":"Late Film"}""", "with_companies=8")
        @Suppress("UNCHECKED_CAST")
        (controller.get().shownHandlers().first { it[0] == "Action retry" }[1] as () -> Unit)()
        waitFor("Late Film")
        // After the retry the page shows the entity, the popular rail's title and the film.
        assertEquals(listOf("Late Studio", "Tmdb entity rail popular", "Late Film"), controller.get().shownTexts().take(3))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCastMembersPageThatFailedLoadsAgainOnRetry() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navController = controller.get().shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        // Opens the cast member's page through the same navigation action the app uses.
        app.navigation.NavigationAction(navController, 0).invoke(7, "Bo Reed", false)
        fun waitFor(text: String) {
            for (attempt in 0 until 3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (text in controller.get().shownTexts()) break
                Thread.sleep(10)
            }
        }
        waitFor("Cast detail retry")
        // The person and their credits are registered after the failure, so only the retry can
        // find them.
        server.put("person/7", """{"id":7,"name":"Bo Reed","known_for_department":"Acting"}""")
        server.put("person/7/combined_credits", """{"cast":[],"crew":[]}""")
        @Suppress("UNCHECKED_CAST")
        (controller.get().shownHandlers().first { it[0] == "Cast detail retry" }[1] as () -> Unit)()
        waitFor("Acting")
        // After the retry the page shows the name and then the department.
        assertEquals(listOf("Bo Reed", "Acting"), controller.get().shownTexts().take(2))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCastMembersPageListsTheirTitlesAndOpensOne() {
        // One biography is registered for the default request and a German one for "de". The
        // German one must be shown because the saved language is "de".
        server.put("person/5", """{"id":5,"name":"Ada Lane","biography":"An actor.","known_for_department":"Acting"}""")
        // The page is asked in the TMDB settings' language.
        server.put("person/5", "de", """{"id":5,"name":"Ada Lane","biography":"Eine Schauspielerin.","known_for_department":"Acting"}""")
        storeCall { (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).saveLanguage("de") }
        // Films are ordered best rated first, so Top Film (8.4) comes before New Film (6.1), and A
        // Show follows as the series.
        server.put("person/5/combined_credits", """{"cast":[{"id":2,"media_type":"movie","title":"New Film","vote_average":6.1},
            {"id":4,"media_type":"tv","name":"A Show"},{"id":3,"media_type":"movie","title":"Top Film","vote_average":8.4}],
            "crew":[{"id":9,"media_type":"movie","title":"Directed"}]}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navController = controller.get().shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        // The detail's cast row opens the page as the app does.
        app.navigation.NavigationAction(navController, 0).invoke(5, "Ada Lane", false)
        // Waits until A Show is shown, which means the credits have loaded.
        for (attempt in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if ("A Show" in controller.get().shownTexts()) break
            Thread.sleep(10)
        }
        // Their films best rated first, then their series.
        assertEquals(listOf("Ada Lane", "Acting", "Eine Schauspielerin.", "Top Film", "New Film", "A Show"), controller.get().shownTexts().take(6))
        @Suppress("UNCHECKED_CAST")
        (controller.get().shownHandlers().first { it[0] == "New Film" }[1] as () -> Unit)()
        assertEquals("tmdb:2", navController.currentBackStackEntry!!.arguments!!.getString("itemId"))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
