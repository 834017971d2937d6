/*
 * Runs the real MainActivity under Robolectric against local HTTP servers (addons, TMDB, Trakt,
 * PrivaVia, YouTube) and checks what the detail, stream, person and comment screens show and where
 * they navigate. Each test follows the same path. It seeds a server, points the app at it through
 * a system property or an addon URL, and writes preferences into the application's dependency
 * graph inside storeCall. It then starts the activity with host() and drives the NavHost's
 * controller. Between steps it polls with until() for shown texts or handlers, invokes handlers by
 * their label and asserts on texts, routes, arguments or view-model state. The graph and the
 * system properties are shared across tests, so each test resets the addon list first and clears
 * its properties and closes its servers at the end. The series tests go through onSeries, which
 * owns the Trakt server in the trakt field and hands the body a click helper.
 */
package app.search

import addonserver.AddonServer
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import app.navigation.NavDestinations
import app.navigation.NavigationAction
import app.ui3.ContextView
import app.ui.MetaDetailsViewModel
import androidx.lifecycle.ViewModelProvider
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.EpisodeShuffleRepository
import com.sysalin.tv.data.local.PrivaViaSettingsDataStore
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import trackers.PrivaViaServer
import trackers.TraktServer
import tmdbserver.TmdbServer
import testing.storeCall

/** A title opened from home in the app's host: its detail, added to the library, its streams, one played. */
@RunWith(RobolectricTestRunner::class)
class DetailRouteContentTest {
    /**
     * One application instance serves every test: it supplies the dependency graph each test casts
     * to SingletonComponentImpl, and the string resources used for labels.
     */
    private val application = RuntimeEnvironment.getApplication() as SysalinApplication

    /**
     * Polls for at most 3000 rounds. Each round drains the main looper and then checks, so posted
     * main-thread work such as recomposition or delivered results has run before the condition is
     * read. The 10 ms sleeps add up to about 30 s, plus idle time, before the AssertionError
     * carries the description passed in.
     */
    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            // Idling first matters, because a condition read before the looper drains can miss
            // state that is already queued.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The sleep gives background threads, such as requests to the local servers, time to
            // finish between rounds.
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    // The started app and its own navigation (its NavHost's controller).
    private fun host(): Pair<ActivityController<MainActivity>, ContextView> {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // content is composed before the NavHost is looked up.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Each shown handler entry is indexed with a label at [0] and a value at [1]. The last
        // entry labelled "NavHost" supplies the controller that the tests navigate with.
        val nav = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        return controller to nav
    }

    @Test
    fun ratingsFromPrivaViaShowOnATitleInTheSettingsOrder() {
        // Every test casts the application's graph to SingletonComponentImpl to reach the app's
        // own providers and stores.
        val graph = application.b() as SingletonComponentImpl
        val privaVia = PrivaViaServer("key-1")
        // The property is set before the activity starts and is cleared at the end. That keeps
        // later tests in the same JVM from reaching this closed server.
        System.setProperty("privavia.api.url", privaVia.baseUrl())
        // The manifest offers only the meta resource, so no installed addon can answer a stream
        // request for tt7.
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":[{"name":"meta","types":["movie"],"idPrefixes":["tt"]}]}""").use { server ->
            server.putMeta("movie", "tt7", """{"id":"tt7","type":"movie","name":"Star Quest"}""")
            // The title gets two ratings and no TMDB rating. The order setting below names three
            // sources, so only two rows can show.
            privaVia.addRating("tt7", """{"source":"imdb","value":8.3}""")
            privaVia.addRating("tt7", """{"source":"rotten_tomatoes","value":91}""")
            val store = graph.privaViaSettingsDataStoreProvider.get() as PrivaViaSettingsDataStore
            // The stored addon URLs are cleared first, so this test's server is the only addon
            // installed when the activity starts.
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
                // The PrivaVia settings live in a store opened per active profile, so these keys
                // apply to the profile the app will show.
                store.factory.dataStore(store.profileManager.activeProfileId.value, PrivaViaSettingsDataStore.STORE_NAME).edit {
                    it[store.enabledKey] = true
                    // The stored API key is the same one the server was created with.
                    it[store.apiKeyKey] = "key-1"
                    // The order is a comma-separated list of sources. With it, rotten_tomatoes is
                    // expected before imdb, and tmdb is skipped because it has no rating.
                    it[store.ratingOrderKey] = "rotten_tomatoes,tmdb,imdb"
                }
            }
            val (controller, nav) = host()
            NavigationAction(nav, 8).invoke("tt7", "movie", server.baseUrl())
            // Waiting for the IMDb row, the last in the order, means every rating row has been
            // composed before the order is checked.
            until("the ratings show") { "IMDb 8.3" in controller.get().shownTexts() }
            // Filtering to the two prefixes keeps only the rating rows, in shown order. The result
            // is Rotten Tomatoes 91 then IMDb 8.3, following the setting rather than the order the
            // ratings were added.
            assertEquals(listOf("Rotten Tomatoes 91", "IMDb 8.3"), controller.get().shownTexts().filter { it.startsWith("Rotten") || it.startsWith("IMDb") })
            // No addon streams it: the hero's play (VideoSelectAction, PlayVideoAction) only says so.
            (controller.get().shownHandlers().first { it[0] == application.getString(R.string.episodes_play) }[1] as () -> Unit)()
            // ShadowToast records the latest toast, so play's only visible effect is the
            // unavailable message.
            assertEquals(application.getString(R.string.playback_unavailable_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The route's first segment is still "detail", which shows that pressing play did not
            // navigate.
            assertEquals("detail", nav.currentBackStackEntry!!.destination.route!!.substringBefore('/'))
            // The activity is destroyed and the looper drained while the addon server is still
            // open, so teardown work does not reach a closed server.
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Closing the server and clearing the property come after use{} has closed the addon
        // server.
        privaVia.close()
        System.clearProperty("privavia.api.url")
    }

    @Test
    fun theStreamPanelSaysWhenNoAddonHasAStreamAndItsChipFiltersTheList() {
        // This test installs two stream-only addons. It then checks the empty panel, a failing
        // type with its Retry, per-source failure chips, source filtering, and Back from a stream
        // route meant to return home.
        val graph = application.b() as SingletonComponentImpl
        // Each addon's id and name are both its name, and it offers only the stream resource for
        // movies.
        fun addon(name: String) = AddonServer("""{"id":"$name","name":"$name","version":"1","types":["movie"],"resources":[{"name":"stream","types":["movie"],"idPrefixes":["tt"]}]}""")
        // Nesting use{} closes both servers when the block ends, whatever the other one did.
        addon("One").use { one ->
            addon("Two").use { two ->
                one.addStream("movie", "tt5", """{"name":"One HD","url":"http://127.0.0.1/1.mkv"}""")
                two.addStream("movie", "tt5", """{"name":"Two HD","url":"http://127.0.0.1/2.mkv"}""")
                storeCall {
                    (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                    // Both addons are installed in a single storeCall, after the stored URL list
                    // is cleared.
                    listOf(one, two).forEach { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(it.manifestUrl()) }
                }
                val (controller, nav) = host()
                val activity = controller.get()
                // Neither addon has a stream for tt6, so the panel has nothing to list.
                nav.navigate("stream/tt6/movie/Quiet")
                until("the panel says there is no stream") { application.getString(R.string.sources_no_streams) in activity.shownTexts() }
                // A type that no addon serves fails: the error is toasted (the first commit's SuspendTask2 kind 9) and stays in the
                // panel with its Retry; once an addon serves the type, Retry shows its stream.
                nav.navigate("stream/tt6/series/Quiet")
                // The Retry label is read once here and used both to find the text and to invoke
                // its handler.
                val retry = application.getString(R.string.action_retry)
                // windowed(2) checks adjacent pairs of shown texts. The error must appear
                // immediately followed by Retry, not just somewhere on screen.
                until("the error toasted and shown with its Retry") {
                    org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "No addon serves streams for series" &&
                        listOf("No addon serves streams for series", retry) in activity.shownTexts().windowed(2)
                }
                // The Shows addon serves series streams, the one type no other installed addon
                // offers.
                AddonServer("""{"id":"shows","name":"Shows","version":"1","types":["series"],"resources":[{"name":"stream","types":["series"],"idPrefixes":["tt"]}]}""").use { shows ->
                    shows.addStream("series", "tt6", """{"name":"Shows HD","url":"http://127.0.0.1/3.mkv"}""")
                    // The addon is installed after the error is shown, so only a new request from
                    // Retry can use it.
                    storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(shows.manifestUrl()) }
                    @Suppress("UNCHECKED_CAST")
                    (activity.shownHandlers().last { it[0] == retry }[1] as () -> Unit)()
                    // Requiring Retry to be gone as well proves the panel left its error state
                    // rather than showing the stream beside it.
                    until("its stream shows") { "Shows HD" in activity.shownTexts() && retry !in activity.shownTexts() }
                    // Removing the addon leaves only One, Two and, soon, Broken for the rest of
                    // the test.
                    storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).removeAddon(shows.manifestUrl()) }
                }
                // Popping the series stream route returns to the earlier movie stream route for
                // tt6.
                nav.popBackStack()
                // A third addon fails (HTTP 500): its chip shows the failure beside the others' streams, and goes after a while.
                val broken = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
                    createContext("/") { exchange ->
                        val body = """{"id":"broken","name":"Broken","version":"1","types":["movie"],"resources":[{"name":"stream","types":["movie"],"idPrefixes":["tt"]}]}"""
                        // Only the manifest request succeeds, so the addon installs but every
                        // stream request gets 500. The body is ASCII, so its character count is
                        // also its byte length.
                        exchange.sendResponseHeaders(if (exchange.requestURI.path.endsWith("manifest.json")) 200 else 500, body.length.toLong())
                        exchange.responseBody.use { it.write(body.toByteArray()) }
                    }
                    start()
                }
                // The manifest URL is built from the port the server actually bound.
                storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon("http://127.0.0.1:${broken.address.port}/manifest.json") }
                nav.navigate("stream/tt5/movie/Loud")
                // The failure chip is expected as the addon name followed directly by the
                // request-failed detail.
                val failed = listOf("Broken", application.getString(R.string.stream_error_detail_addon_request_failed))
                until("both addons' streams show beside the failed one") {
                    "One HD" in activity.shownTexts() && "Two HD" in activity.shownTexts() && failed in activity.shownTexts().windowed(2)
                }
                // The looper clock is advanced 1.7 s at once, so the chip's timed removal runs
                // without real waiting. Broken must then be gone and Two HD still listed.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1700))
                assertEquals(listOf(false, true), listOf("Broken", "Two HD").map { it in activity.shownTexts() })
                // Stopping with a zero delay closes the server at once; no further requests to it
                // are expected.
                broken.stop(0)
                @Suppress("UNCHECKED_CAST")
                (activity.shownHandlers().last { it[0] == "Two" }[1] as () -> Unit)()
                until("only Two's stream shows") { "One HD" !in activity.shownTexts() && "Two HD" in activity.shownTexts() }
                // The "all" chip ahead of the sources shows every source's streams again.
                (activity.shownHandlers().last { it[0] == application.getString(R.string.stream_filter_all) }[1] as () -> Unit)()
                until("both streams show again") { "One HD" in activity.shownTexts() && "Two HD" in activity.shownTexts() }
                // Streams opened to return home (as a player's next episode opens them) go home on Back, past the lists under them.
                nav.navigate(app.navigation.buildStreamRoute("tt5", "movie", "Loud", returnToHomeOnBack = true))
                // A back stack of 4 shows the new stream entry sits on top of the entries left by
                // the earlier navigations.
                until("the streams show") { nav.currentBackStack.value.size == 4 && "Two HD" in activity.shownTexts() }
                // Back goes through the activity's dispatcher, just as a device key press would.
                activity.onBackPressedDispatcher.onBackPressed()
                // Only the home route may remain, so every stream entry beneath has been popped
                // too.
                until("home shows") { nav.currentBackStack.value.map { it.route } == listOf("home") }
                controller.destroy()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    @Test
    fun opensATitleFromHomeAddsItToTheLibraryAndPlaysOneOfItsStreams() {
        val graph = application.b() as SingletonComponentImpl
        // This addon serves both meta and streams for movies, so the whole path from detail to
        // player can run.
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":[
            {"name":"meta","types":["movie"],"idPrefixes":["tt"]},{"name":"stream","types":["movie"],"idPrefixes":["tt"]}]}""").use { server ->
            server.putMeta("movie", "tt7", """{"id":"tt7","type":"movie","name":"Star Quest","releaseInfo":"2001","genres":["Drama","Sci-Fi"],"imdbRating":"7.9","cast":["Ann Lee"],"language":"eng"}""")
            // videoSize is in bytes: 1610612736 = 1.5 × 1024³, which the card later shows as "1.5
            // GB".
            server.addStream("movie", "tt7", """{"name":"Films 4K","url":"http://127.0.0.1/f.mkv","behaviorHints":{"videoSize":1610612736}}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val (controller, nav) = host()
            val activity = controller.get()
            // The helper invokes the first handler with the given label as a no-argument action.
            fun click(label: String) {
                @Suppress("UNCHECKED_CAST")
                (activity.shownHandlers().first { it[0] == label }[1] as () -> Unit)()
            }
            // Home opens the title (its onNavigateToDetail) with its hero's backdrop, the title's where its meta gives none.
            app.backdrop.BackdropHolder.pendingHeroBackdropUrl = "http://img/hero.jpg"
            NavigationAction(nav, 11).invoke("tt7", "movie", server.baseUrl())
            until("the detail shows") { "Star Quest" in activity.shownTexts() }
            val play = application.getString(R.string.episodes_play)
            // The labels are read once so that the watched toggle can be checked in both
            // directions.
            val (mark, unmark) = listOf(R.string.episodes_mark_watched, R.string.episodes_mark_unwatched).map(application::getString)
            // The texts from the title onward, in shown order, fix the hero layout. The genres are
            // joined with ", " and the rating reads "IMDb 7.9" from imdbRating.
            assertEquals(listOf("Star Quest", "2001", "Drama, Sci-Fi", "IMDb 7.9", play, application.getString(R.string.hero_add_to_library), mark, "A", "Ann Lee"),
                activity.shownTexts().dropWhile { it != "Star Quest" })
            click(application.getString(R.string.hero_add_to_library))
            // The library button's label flipping to "remove" is taken as proof that the add took
            // effect.
            until("the title is in the library") { application.getString(R.string.hero_remove_from_library) in activity.shownTexts() }
            // The film is marked watched, as home sees it too, and the mark comes off again.
            click(mark)
            until("the film is watched") { unmark in activity.shownTexts() }
            val watched = graph.watchedItemsPreferencesProvider.get() as com.sysalin.tv.data.local.WatchedItemsPreferences
            // Reading the watched items of the active profile gives one entry for tt7. Its season
            // is null because a film has no season.
            assertEquals(listOf("tt7" to null), storeCall { watched.load((graph.profileManagerProvider.get() as profile.ProfileManager).activeProfileId.value) }.map { it.contentId to it.season })
            click(unmark)
            // The watched mark is undone, so the later stream checks start from an unwatched film.
            until("the film is unwatched") { mark in activity.shownTexts() }

            // Play lists the title's streams, each in its card as the settings' stream badges say: its size above its name (placement),
            // its addon after them (addon logo, on by default); with file-size badges off the size goes. The picked one opens the player.
            val badges = com.sysalin.tv.data.local.StreamBadgeSettingsDataStore(graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory)
            // The placement is set before Play opens the list. The card label then reads size,
            // stream name, addon name: "1.5 GB Films 4K Films".
            storeCall { badges.setBadgePlacement(app.streams.ResolutionSetting.TOP) }
            click(play)
            until("the streams show") { activity.shownHandlers().any { it[0] == "1.5 GB Films 4K Films" } }
            // The file-size badge is turned off while the list is open. The card must update in
            // place and drop "1.5 GB" from its label.
            storeCall { badges.setShowFileSizeBadges(false) }
            until("the size goes") { activity.shownHandlers().any { it[0] == "Films 4K Films" } }
            // VideoSaveInvoker (kind 0) opened them with the title's genres, language and backdrop, to return to the detail.
            assertEquals(listOf("Drama \u2022 Sci-Fi", "en", "http://img/hero.jpg", "true"),
                listOf("genres", "contentLanguage", "backdrop", "returnToDetailOnBack").map { nav.currentBackStackEntry!!.arguments!!.getString(it) })
            click("Films 4K Films")
            // The player route is matched against the pattern built with a null argument.
            until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
            // The stream route's Back flags go on to the player (RouteScreen's exit action).
            val player = nav.currentBackStackEntry!!.arguments!!
            assertEquals(listOf("http://127.0.0.1/f.mkv", "Star Quest", "Films 4K", "tt7", "true"),
                listOf("streamUrl", "title", "streamName", "contentId", "returnToDetailOnBack").map { player.getString(it) })
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun fromTmdbMoreLikeThisTheCollectionAndTheCompaniesShowUnderTheCast() {
        val graph = application.b() as SingletonComponentImpl
        // The TMDB server is created and its URL is published in one step, before the settings are
        // changed or the app starts.
        val tmdb = TmdbServer().also { System.setProperty("tmdb.baseUrl", it.baseUrl()) }
        // TMDB answers in the language that the TMDB settings chose.
        storeCall { (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).update { it.copy(enabled = true, language = "de-DE") } }
        // A recommended show reads as its years, and shows its backdrop without text; those in German come first, then the most voted.
        tmdb.put("movie/550/recommendations", "de-DE", """{"page":1,"results":[{"id":551,"title":"Star Quest II","vote_count":5},{"id":557,"title":"Quest Epic","vote_count":90},""" +
            """{"id":555,"name":"Quest Show","media_type":"tv","first_air_date":"2019-03-01"},{"id":556,"title":"Quest Kino","original_language":"de"}]}""")
        // The show's first air date of 2019 and its last air date of 2021, given that it has
        // ended, combine into the release info "2019-2021".
        tmdb.put("tv/555", """{"status":"Ended","last_air_date":"2021-06-01"}""")
        // The backdrop tagged with a language is passed over, so the card uses the untagged
        // plain.jpg at the w1280 size.
        tmdb.put("tv/555/images", """{"backdrops":[{"file_path":"/titled.jpg","iso_639_1":"de"},{"file_path":"/plain.jpg"}]}""")
        tmdb.put("movie/550", """{"production_companies":[{"id":7,"name":"Blue Studio"}],"belongs_to_collection":{"id":10,"name":"Star Quest Saga"}}""")
        // TMDB's credits are the cast, each known by their TMDB id, then the directors and writers.
        tmdb.put("movie/550/credits", """{"cast":[{"id":31,"name":"Ann Lee","character":"Captain"}],"crew":[{"id":32,"name":"Bo Park","job":"Director"},{"id":33,"name":"Cy Moe","job":"Editor"}]}""")
        // The collection's unreleased title is hidden, as the layout settings ask.
        tmdb.put("collection/10", """{"id":10,"name":"Star Quest Saga","parts":[{"id":550,"title":"Star Quest"},{"id":552,"title":"Star Quest III"},{"id":553,"title":"Star Quest IV","release_date":"2999-01-01"}]}""")
        // The layout preferences are reached through the cardDepthStoreProvider and written
        // through their active store.
        val layout = graph.cardDepthStoreProvider.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
        storeCall { layout.activeStore().edit { it[layout.hideUnreleasedKey] = true } }
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":[{"name":"meta","types":["movie"],"idPrefixes":["tmdb:"]}]}""").use { server ->
            server.putMeta("movie", "tmdb:550", """{"id":"tmdb:550","type":"movie","name":"Star Quest","cast":["Ann Lee"]}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val (controller, nav) = host()
            val activity = controller.get()
            NavigationAction(nav, 8).invoke("tmdb:550", "movie", server.baseUrl())
            // The cast shows first; a tab row offers more like this in its place.
            until("TMDB's rows show") { listOf("MORE_LIKE_THIS", "Captain", "Director", "Star Quest III", "Blue Studio").all { it in activity.shownTexts() } }
            // From the first cast card onward, the rows come in this order: cast, crew, the
            // collection with its parts, then the production heading with its company.
            assertEquals(listOf("A", "Ann Lee", "Captain", "B", "Bo Park", "Director", "Star Quest Saga", "Star Quest", "Star Quest III",
                application.getString(R.string.detail_section_production), "Blue Studio"), activity.shownTexts().dropWhile { it != "A" })
            // The key is the default key that ViewModelProvider.get(Class) builds, so this returns
            // the detail's existing view model, not a new one.
            val detail = ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
                .get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + MetaDetailsViewModel::class.java.canonicalName, MetaDetailsViewModel::class.java) as MetaDetailsViewModel
            assertEquals(listOf("Quest Kino", "Quest Epic", "Star Quest II", "Quest Show"), detail.uiState.value.list.map { it.name })
            // The last recommendation is the show. Its years and the plain backdrop chosen above
            // reach the list as its release info and poster.
            assertEquals(listOf("2019-2021", "https://image.tmdb.org/t/p/w1280/plain.jpg"), detail.uiState.value.list.last().let { listOf(it.releaseInfo, it.poster) })
            @Suppress("UNCHECKED_CAST")
            fun click(label: String) = (activity.shownHandlers().first { it[0] == label }[1] as () -> Unit)()
            // A director's card opens their page as crew: what TMDB left untranslated (the biography, a title) reads in English.
            tmdb.put("person/32", "de-DE", """{"id":32,"name":"Bo Park","known_for_department":"Directing"}""")
            tmdb.put("person/32", "en", """{"id":32,"name":"Bo Park","biography":"Born in Busan."}""")
            // The German director credit has no title text, and the English credits supply "First
            // Light" for the same id.
            tmdb.put("person/32/combined_credits", "de-DE", """{"cast":[{"id":561,"title":"Cameo","media_type":"movie"}],"crew":[{"id":560,"title":"","media_type":"movie","job":"Director"}]}""")
            tmdb.put("person/32/combined_credits", "en", """{"crew":[{"id":560,"title":"First Light","media_type":"movie","job":"Director"}]}""")
            // A crew card's label is its initial, the name and the job, joined by spaces.
            click("B Bo Park Director")
            until("the director's page opens") { "First Light" in activity.shownTexts() }
            val page = listOf("Bo Park", "Directing", "Born in Busan.", "First Light")
            // windowed(4) requires the name, department, biography and credit as one consecutive
            // run of shown texts.
            assertEquals(page, activity.shownTexts().windowed(4).firstOrNull { it == page })
            // A credit opens its title (ItemCallbackAdapter kind 0).
            click("First Light")
            // The credit opens a detail whose itemId carries the tmdb: prefix added to the TMDB id
            // 560.
            until("its detail opens") { nav.currentBackStackEntry!!.arguments?.getString("itemId") == "tmdb:560" }
            nav.popBackStack()
            // The two pops leave the credit's detail and then the person page, which brings back
            // the original detail.
            nav.popBackStack()
            until("the detail shows again") { "Blue Studio" in activity.shownTexts() }
            click("Blue Studio")
            // The company's page gets the TMDB company id, 7, as its entityId.
            until("the company's page opens") { nav.currentBackStackEntry!!.arguments?.getString("entityId") == "7" }
            nav.popBackStack()
            until("the detail shows again") { "Blue Studio" in activity.shownTexts() }
            click("MORE_LIKE_THIS")
            until("more like this shows") { listOf("Star Quest II", "Quest Show").all { it in activity.shownTexts() } }
            // Each card shows its release info under it.
            assertEquals("2019-2021", activity.shownTexts().let { it[it.indexOf("Quest Show") + 1] })
            // With collections and more like this turned off, the next title shows its companies and neither.
            server.putMeta("movie", "tmdb:551", """{"id":"tmdb:551","type":"movie","name":"Star Quest II"}""")
            // The second title has its own collection and recommendations. The test can then show
            // that they are not requested or not shown once the settings turn them off.
            tmdb.put("movie/551", """{"production_companies":[{"id":8,"name":"Red Studio"}],"belongs_to_collection":{"id":11,"name":"Quest Sequels"}}""")
            tmdb.put("collection/11", """{"id":11,"name":"Quest Sequels","parts":[{"id":554,"title":"Quest Sequel"}]}""")
            tmdb.put("movie/551/recommendations", "de-DE", """{"page":1,"results":[{"id":555,"title":"Quest Cousin"}]}""")
            (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).update { it.copy(useCollections = false, useMoreLikeThis = false) }
            // Star Quest II is clicked on its card in the more-like-this row, which is still on
            // screen.
            click("Star Quest II")
            until("its detail opens") { nav.currentBackStackEntry!!.arguments?.getString("itemId") == "tmdb:551" }
            until("its companies show") { "Red Studio" in activity.shownTexts() }
            // An absence cannot be waited for, so about a second of idling and sleeping gives any
            // collection or recommendation load time to arrive before the check.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals(listOf(false, false), listOf("Quest Sequels", "Quest Cousin").map { it in activity.shownTexts() })
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The TMDB server is closed after the activity, and its property is cleared so later tests
        // fall back to the default URL.
        tmdb.close()
        System.clearProperty("tmdb.baseUrl")
    }

    // A series opened from home, its comments served by Trakt; body runs on the opened detail.
    @Test
    fun aFilmsTrailerFromTmdbIsOfferedInTheHeroPlaysThereAndBackStopsIt() {
        // This test plays the TMDB trailer through a YouTube server on loopback, then checks Back
        // and the autoplay settings.
        val graph = application.b() as SingletonComponentImpl
        val tmdb = TmdbServer().also { System.setProperty("tmdb.baseUrl", it.baseUrl()) }
        // YouTube's watch page and player API on loopback: the video plays as "<id>.mp4".
        val youtube = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = if (exchange.requestURI.path == "/youtubei/v1/player") """{"streamingData":{"formats":[{"height":720,"url":"http://v/trailerEEEE.mp4"}]}}"""
                else """<script>ytcfg.set({"INNERTUBE_API_KEY":"key1"})</script>"""
                // Both bodies are ASCII, so the character count passed as the length matches the
                // bytes written.
                exchange.sendResponseHeaders(200, body.length.toLong())
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }.also { System.setProperty("youtube.baseUrl", "http://127.0.0.1:${it.address.port}") }
        storeCall { (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).update { it.copy(enabled = true) } }
        // The only video is an official YouTube trailer, and its key is the one the player
        // format's URL is named after.
        tmdb.put("movie/550/videos", """{"results":[{"key":"trailerEEEE","site":"YouTube","type":"Trailer","official":true,"iso_639_1":"en"}]}""")
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":[{"name":"meta","types":["movie"],"idPrefixes":["tmdb:"]}]}""").use { server ->
            server.putMeta("movie", "tmdb:550", """{"id":"tmdb:550","type":"movie","name":"Star Quest","releaseInfo":"2020"}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val (controller, nav) = host()
            val activity = controller.get()
            NavigationAction(nav, 8).invoke("tmdb:550", "movie", server.baseUrl())
            val trailer = application.getString(R.string.detail_tab_trailer)
            until("the trailer is offered") { trailer in activity.shownTexts() }
            // The Back hint must be absent before the click, so that its appearance proves the
            // trailer started.
            assertEquals(false, application.getString(R.string.hero_press_back_trailer) in activity.shownTexts())
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == trailer }[1] as () -> Unit)()
            until("it plays in the hero") { application.getString(R.string.hero_press_back_trailer) in activity.shownTexts() }
            // The pool's player is read only after playback has started, when it is expected to
            // exist.
            val player = activity.trailerPlayerPool.player!!
            // The trailer counts as playing only when the item is the format URL from the player
            // API and playback is requested.
            until("the trailer player plays it") { player.currentMediaItem?.uri == "http://v/trailerEEEE.mp4" && player.playWhenReady }
            // Back stops the trailer and stays on the detail.
            activity.onBackPressedDispatcher.onBackPressed()
            // Back clears the player's item and removes the hint. The assertion below checks that
            // the route still names the same title.
            until("the trailer stops") { player.currentMediaItem == null && application.getString(R.string.hero_press_back_trailer) !in activity.shownTexts() }
            assertEquals("tmdb:550", nav.currentBackStackEntry!!.arguments!!.getString("itemId"))
            // With the layout settings' trailer autoplay on and trailer button off, the title opened again plays its trailer
            // unasked and offers no trailer button.
            val layout = graph.layoutPreferenceDataStoreProvider.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
            // Both layout keys are written in one edit, so the title opened next sees autoplay on
            // and the trailer button off together.
            storeCall { layout.activeStore().edit { it[layout.trailerAutoplayKey] = true; it[layout.trailerButtonKey] = false } }
            // The same title is opened again, and the new detail reads the changed layout
            // settings.
            NavigationAction(nav, 8).invoke("tmdb:550", "movie", server.baseUrl())
            until("it plays by itself") { application.getString(R.string.hero_press_back_trailer) in activity.shownTexts() && player.playWhenReady }
            // With the button setting off, the trailer tab label must not be shown even while the
            // trailer plays.
            assertEquals(false, trailer in activity.shownTexts())
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The servers are stopped and the properties cleared only after the activity is destroyed.
        youtube.stop(0)
        tmdb.close()
        System.clearProperty("tmdb.baseUrl")
        System.clearProperty("youtube.baseUrl")
    }

    @Test
    fun aSeriesCastFromTmdbsAggregateCreditsOpensAPersonsPage() {
        val graph = application.b() as SingletonComponentImpl
        val tmdb = TmdbServer().also { System.setProperty("tmdb.baseUrl", it.baseUrl()) }
        // TMDB is enabled before the app starts, so the series detail asks for aggregate credits.
        storeCall { (graph.tmdbSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.TmdbSettingsDataStore).update { it.copy(enabled = true) } }
        // TMDB's roles and jobs carry their credit id and episode count, and no person id.
        tmdb.put("tv/100/aggregate_credits", """{"cast":[{"id":41,"name":"Dee Roe","roles":[{"credit_id":"c1","character":"Pilot","episode_count":8}]}],
            "crew":[{"id":42,"name":"Eli Fox","jobs":[{"credit_id":"c2","job":"Director","episode_count":2}]}]}""")
        // The person's record and an empty credits list are enough for the person page to open and
        // show the biography.
        tmdb.put("person/41", """{"id":41,"name":"Dee Roe","biography":"Flies."}""")
        tmdb.put("person/41/combined_credits", """{"cast":[]}""")
        AddonServer("""{"id":"shows","name":"Shows","version":"1","types":["series"],"resources":[{"name":"meta","types":["series"],"idPrefixes":["tmdb:"]}]}""").use { server ->
            server.putMeta("series", "tmdb:100", """{"id":"tmdb:100","type":"series","name":"Sky Show","cast":["Addon Actor"],"videos":[{"id":"tmdb:100:1:1","season":1,"episode":1}]}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val (controller, nav) = host()
            val activity = controller.get()
            NavigationAction(nav, 8).invoke("tmdb:100", "series", server.baseUrl())
            // Both the role's character and the job must show, so the cast and crew were both read
            // from the nested lists.
            until("TMDB's cast shows") { "Pilot" in activity.shownTexts() && "Director" in activity.shownTexts() }
            assertEquals(false, "Addon Actor" in activity.shownTexts())
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == "D Dee Roe Pilot" }[1] as () -> Unit)()
            until("the person's page opens") { "Flies." in activity.shownTexts() }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tmdb.close()
        System.clearProperty("tmdb.baseUrl")
    }

    /**
     * Set by onSeries before the body runs. The bodies reach the Trakt server through it to switch
     * it back on or add more comments.
     */
    private lateinit var trakt: TraktServer

    /**
     * Builds the Trakt and addon servers for series tt9, opens its detail and runs the body with
     * the nav controller as receiver. The body gets a click helper, and cleanup follows the body.
     */
    private fun onSeries(traktDown: Boolean = false, body: ContextView.((String) -> Unit) -> Unit) {
        val graph = application.b() as SingletonComponentImpl
        // Whether the server is unavailable is set before the app starts, so the first comments
        // load already sees it.
        trakt = TraktServer().also { it.unavailable = traktDown; System.setProperty("trakt.api.url", it.baseUrl()) }
        // Two show comments, the first flagged as a spoiler, and one comment for season 1, episode
        // 2.
        trakt.add("comments/shows/tt9", """{"id":5,"comment":"The twist is great","spoiler":true,"user":{"username":"ann"}}""")
        trakt.add("comments/shows/tt9", """{"id":7,"comment":"Loved it","user":{"username":"bo"}}""")
        trakt.add("comments/shows/tt9/1/2", """{"id":9,"comment":"Episode two rocks","user":{"username":"cy"}}""")
        AddonServer("""{"id":"shows","name":"Shows","version":"1","types":["series"],"resources":[{"name":"meta","types":["series"],"idPrefixes":["tt"]}]}""").use { server ->
            server.putMeta("series", "tt9", """{"id":"tt9","type":"series","name":"Show","videos":[{"id":"tt9:1:1","season":1,"episode":1},{"id":"tt9:1:2","season":1,"episode":2},{"id":"tt9:1:3","season":1,"episode":3},{"id":"tt9:0:1","season":0,"episode":1}]}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val (controller, nav) = host()
            val activity = controller.get()
            // The detail is opened through the same navigation action as in the other tests, with
            // the addon's base URL.
            NavigationAction(nav, 8).invoke("tt9", "series", server.baseUrl())
            until("the detail shows") { "Show" in activity.shownTexts() }
            // The click helper invokes the first handler whose label matches, as a no-argument
            // action.
            body(nav) { label ->
                @Suppress("UNCHECKED_CAST")
                (activity.shownHandlers().first { it[0] == label }[1] as () -> Unit)()
            }
            // The activity is destroyed before the Trakt server closes and its property is
            // cleared.
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
        trakt.close()
        System.clearProperty("trakt.api.url")
    }

    @Test
    fun readsACommentWhoseSpoilerTheListHidesItsArrowsMoveToTheNextAndPreviousAndBackClosesIt() = onSeries { click ->
        val activity = context as MainActivity
        // The spoiler comment shows only the hidden label in the list; its text stays off screen
        // until it is revealed.
        val hidden = application.getString(R.string.detail_comments_spoiler_hidden)
        until("the comments show") { hidden in activity.shownTexts() }
        assertEquals(false, "The twist is great" in activity.shownTexts())
        click(hidden)
        // The comment overlay opens on the comment; select reveals its spoiler.
        until("the comment opens") { "@ann" in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        fun key(handler: String, code: Int) =
            (activity.shownHandlers().last { it[0] == handler }[1] as (p2.b_2) -> Boolean)(p2.b_2(KeyEvent(KeyEvent.ACTION_DOWN, code)))
        // Centre goes to the preview handler, while the arrows below go to the plain key handler.
        key("onPreviewKeyEvent", KeyEvent.KEYCODE_DPAD_CENTER)
        until("its spoiler shows") { "The twist is great" in activity.shownTexts() }
        // Right opens the next comment; past the last nothing moves; left goes back.
        key("onKeyEvent", KeyEvent.KEYCODE_DPAD_RIGHT)
        until("the next comment opens") { "@bo" in activity.shownTexts() }
        // With two show comments, Right on the second is not consumed, so the handler returns
        // false.
        assertEquals(false, key("onKeyEvent", KeyEvent.KEYCODE_DPAD_RIGHT))
        key("onKeyEvent", KeyEvent.KEYCODE_DPAD_LEFT)
        until("the first comment opens again") { "@ann" in activity.shownTexts() }
        // Back dismisses the overlay; the list shows again.
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "dismiss" }[1] as () -> Unit)()
        until("the comment closes") { "@ann" !in activity.shownTexts() && hidden in activity.shownTexts() }
    }

    // A failed comments load shows its error and Retry (the first commit's CommentsSection); Retry loads them again.
    @Test
    fun aFailedCommentsLoadShowsItsErrorAndRetryLoadsThem() = onSeries(traktDown = true) { click ->
        val activity = context as MainActivity
        // With the Trakt server unavailable, the error text carries the 503 status.
        until("the error shows") { activity.shownTexts().any { "HTTP 503" in it } }
        // The server is switched back on before Retry, so the next request succeeds.
        trakt.unavailable = false
        click(application.getString(R.string.action_retry))
        until("the comments show") { application.getString(R.string.detail_comments_spoiler_hidden) in activity.shownTexts() }
        // No text with the status may remain once the comments load.
        assertEquals(false, activity.shownTexts().any { "HTTP 503" in it })
    }

    // Trakt gives 100 comments a page; the row's end in view loads the next page (the first commit's CommentsSection onLoadMore).
    @Test
    fun theCommentsRowLoadsTheNextPageAtItsEnd() = onSeries { click ->
        val activity = context as MainActivity
        // Added after the detail opened, these make 102 show comments, more than one page of 100.
        repeat(100) { trakt.add("comments/shows/tt9", """{"id":${100 + it},"comment":"Comment $it","user":{"username":"u$it"}}""") }
        // Choosing show mode loads the show comments again, this time with the added ones.
        click(application.getString(R.string.detail_comments_mode_show))
        until("the second page shows") { "Comment 99" in activity.shownTexts() }
        // The first page's comment still being present shows that the next page was appended, not
        // swapped in.
        assertEquals(true, "Loved it" in activity.shownTexts())
    }

    @Test
    fun showsTheCommentsOfAnEpisodePickedInTheCommentsEpisodePicker() = onSeries { click ->
        val activity = context as MainActivity
        // Episode mode starts on the season's first episode; its label then opens the picker, where episode 2 is picked.
        click(application.getString(R.string.detail_comments_mode_episode))
        // The label is built with the episode code, so it holds only while S01E01 is the chosen
        // episode.
        val change = application.getString(R.string.detail_comments_mode_episode_change, "S01E01")
        until("episode mode is on") { change in activity.shownTexts() }
        click(change)
        until("the picker opens") { "S01E02" in activity.shownTexts() }
        click("S01E02")
        // Only the comment added for season 1, episode 2 can produce this text.
        until("its comments show") { "Episode two rocks" in activity.shownTexts() }
    }

    @Test
    fun anEpisodesOptionsOpenItsComments() = onSeries { click ->
        val activity = context as MainActivity
        // The second card's long press opens episode 2's options, whose comments action shows its comments.
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().filter { it[0] == application.getString(R.string.episodes_play) + " (long press)" }[1][1] as () -> Unit)()
        val open = application.getString(R.string.episodes_open_comments)
        until("the episode's options show") { open in activity.shownTexts() }
        click(open)
        until("its comments show") { "Episode two rocks" in activity.shownTexts() }
    }

    @Test
    fun marksAnEpisodeWatchedFromTheDetail() = onSeries { click ->
        click(application.getString(R.string.episodes_mark_watched))
        until("the episode is watched") { application.getString(R.string.episodes_mark_unwatched) in (context as MainActivity).shownTexts() }
        // The season's row is the first commit's SectionListLambda: each card (VideoItemContent) hands its own id to the watched mark.
        val (mark, unmark) = listOf(R.string.episodes_mark_watched, R.string.episodes_mark_unwatched).map(application::getString)
        // Only the first card flips to unmark. Season 0 is not shown, so just the three season-1
        // cards are counted.
        assertEquals(listOf(unmark, mark, mark), (context as MainActivity).shownTexts().filter { it == mark || it == unmark })
    }

    @Test
    fun anEpisodesLongPressOpensItsOptionsWhichMarkTheSeasonWatchedAndThenOfferToUnmarkIt() = onSeries { click ->
        val (mark, unmark) = listOf(R.string.episodes_mark_season_watched, R.string.episodes_mark_season_unwatched).map(application::getString)
        // The season tabs: the regular seasons, then the specials (season 0) under their own name.
        val tabs = listOf(application.getString(R.string.episodes_season, 1), application.getString(R.string.episodes_specials), application.getString(R.string.episodes_season, 0))
        // Only season 1 and the specials tabs may show, in that order.
        assertEquals(tabs.take(2), (context as MainActivity).shownTexts().filter { it in tabs })
        // The season's marks are the episode options' (showEpisodeOptions), which an episode card's long press opens.
        assertFalse(mark in (context as MainActivity).shownTexts())
        // The long press on the first card opens its options.
        click(application.getString(R.string.episodes_play) + " (long press)")
        until("the episode's options show") { mark in (context as MainActivity).shownTexts() }
        click(mark)
        until("the whole season is watched") { unmark in (context as MainActivity).shownTexts() }
        // The season's three cards and the options' own mark now offer to unmark.
        assertEquals(4, (context as MainActivity).shownTexts().count { it == application.getString(R.string.episodes_mark_unwatched) })
        click(unmark)
        until("the season is unwatched again") { mark in (context as MainActivity).shownTexts() }
    }

    @Test
    fun aSeasonTabsClickShowsThatSeasonsEpisodes() = onSeries { click ->
        val episodes = { season: Int -> (context as MainActivity).shownTexts().filter { it.startsWith("$season · ") } }
        // Season 1 shows its three episodes from the meta.
        assertEquals(3, episodes(1).size)
        click(application.getString(R.string.episodes_specials))
        until("the specials' episode shows") { episodes(0).size == 1 }
        // After the tab switch, no season-1 episode remains on screen.
        assertEquals(emptyList<String>(), episodes(1))
    }

    @Test
    fun openedToReturnToAnEpisodeItShowsThatEpisodesSeason() = onSeries { _ ->
        val episodes = { season: Int -> (context as MainActivity).shownTexts().filter { it.startsWith("$season · ") } }
        // The route's returnFocusSeason and returnFocusEpisode name the specials' episode: its season shows (SlotContent kind 1).
        navigate(app.navigation.Detail.buildUrl("tt9", "series", null, 0, 1))
        // Only the special shows, with no season-1 episode, so the season named by the route was
        // chosen over the first season.
        until("the specials' episode shows") { episodes(0).size == 1 && episodes(1).isEmpty() }
    }

    @Test
    fun aSeriesPlayGoesToTheEpisodeAfterTheLastOneWatched() = onSeries { click ->
        click(application.getString(R.string.episodes_mark_watched))
        until("episode 1 is watched") { application.getString(R.string.episodes_mark_unwatched) in (context as MainActivity).shownTexts() }
        click(application.getString(R.string.episodes_play))
        until("the streams open") { currentBackStackEntry!!.route!!.startsWith("stream/") }
        // The stream route's videoId is the episode after the last one watched: tt9:1:2.
        assertEquals("tt9:1:2", currentBackStackEntry!!.arguments!!.getString("videoId"))
        // An episode under way is what Play resumes: the detail's view model offers its progress (BoundFunction kind 0).
        popBackStack()
        val activity = context as MainActivity
        // The default key fetches the detail's existing view model from its back-stack entry.
        val detail = ViewModelProvider(currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
            .get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + MetaDetailsViewModel::class.java.canonicalName, MetaDetailsViewModel::class.java) as MetaDetailsViewModel
        val progress = (application.b() as SingletonComponentImpl).watchProgressRepositoryProvider.get() as WatchProgressRepository
        // Progress for episode 3 at 40 of 100 makes it the episode under way.
        storeCall { progress.pushProgress(listOf(WatchProgress("tt9", "series", "Show", null, null, null, "tt9:1:3", 1, 3, null, 40, 100, 2))) }
        // The progress map is keyed by season and episode, so the pushed record must appear as (1,
        // 3).
        until("the detail has the episode under way") { (1 to 3) in detail.uiState.value.episodeProgressMap }
        // One more idle lets the UI take the new state before Play is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        click(application.getString(R.string.episodes_play))
        until("the streams open again") { currentBackStackEntry!!.route!!.startsWith("stream/") }
        // Play now resumes episode 3 instead of going to the episode after the watched one.
        assertEquals("tt9:1:3", currentBackStackEntry!!.arguments!!.getString("videoId"))
    }

    @Test
    fun shufflePlaysAnUnwatchedEpisode() = onSeries { click ->
        // Episode 1 is marked watched, episode 2 was played to its end: only episode 3 is unwatched.
        click(application.getString(R.string.episodes_mark_watched))
        until("an episode is watched") { application.getString(R.string.episodes_mark_unwatched) in (context as MainActivity).shownTexts() }
        val progress = (application.b() as SingletonComponentImpl).watchProgressRepositoryProvider.get() as WatchProgressRepository
        // Episode 2 at 95 of 100 counts as played to its end.
        storeCall { progress.pushProgress(listOf(WatchProgress("tt9", "series", "Show", null, null, null, "tt9:1:2", 1, 2, null, 95, 100, 1))) }
        val activity = context as MainActivity
        val detail = ViewModelProvider(currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
            .get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + MetaDetailsViewModel::class.java.canonicalName, MetaDetailsViewModel::class.java) as MetaDetailsViewModel
        // The shuffle pool is built from the detail's state, so the progress must reach it first.
        until("the detail has the episode's progress") { (1 to 2) in detail.uiState.value.episodeProgressMap }
        // The hero's shuffle opens the shuffle dialog: unwatched episodes, then the drawn one plays.
        shuffle("Exclude watched")
        until("the streams open") { currentBackStackEntry!!.route!!.startsWith("stream/") }
        // The drawn episode is tt9:1:3.
        assertEquals("tt9:1:3", currentBackStackEntry!!.arguments!!.getString("videoId"))
    }

    /** Opens the hero's shuffle dialog, picks the pool whose card starts with [pool] and plays the drawn episode's card. */
    private fun ContextView.shuffle(pool: String) {
        // The receiver is the nav controller, whose context is the activity under test.
        val activity = context as MainActivity
        // Finds the first handler whose label is a string starting with the prefix. It returns
        // null when none shows yet, so until() can poll on it.
        val card = { prefix: String -> activity.shownHandlers().firstOrNull { (it[0] as String?)?.startsWith(prefix) == true }?.get(1) as (() -> Unit)? }
        (activity.shownHandlers().first { it[0] == application.getString(R.string.shuffle_play_episode) }[1] as () -> Unit)()
        // The pool cards appear only after the shuffle handler has run and the dialog is composed.
        until("the pools show") { card(pool) != null }
        card(pool)!!()
        // The drawn episode's card label starts with the series name and a space.
        until("the drawn episode shows") { card("Show ") != null }
        card("Show ")!!()
    }

    @Test
    fun shuffleSavesTheChosenPoolAsTheProfilesSetting() = onSeries { _ ->
        val repository = (application.b() as SingletonComponentImpl).episodeShuffleRepositoryProvider.get() as EpisodeShuffleRepository
        // Choosing the pool that includes watched episodes should store that choice.
        shuffle("Include watched")
        until("the streams open") { currentBackStackEntry!!.route!!.startsWith("stream/") }
        // The first value of the flow must equal the settings with includeWatched true and the
        // other fields at their defaults.
        assertEquals(EpisodeShuffleSettings(includeWatched = true), storeCall { repository.settingsFlow.first() })
    }
}
