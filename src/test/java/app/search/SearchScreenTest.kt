/*
 * Drives the app's search and discover screens end to end under Robolectric. Each activity test
 * starts a local AddonServer whose manifest declares catalogs, seeds the app's stores through the
 * dependency graph, builds MainActivity, then reads the shown texts and invokes the shown handlers
 * as a user would. A local until helper pumps the main looper and sleeps between checks until a
 * condition holds, failing with the texts on screen. Stores are seeded before the activity is
 * built, and the activity is destroyed and the looper idled inside the server's use block, so the
 * activity is gone before the server closes. One test instead runs a row's Back action directly on
 * hand-built state.
 */
package app.search

import addonserver.AddonServer
import android.os.Looper
import app.ui3.ContextView
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.data.local.SubtitlePreferences
import kotlinx.coroutines.flow.first
import profile.ProfileManager
import org.junit.Assert.assertEquals
import androidx.activity.compose.shownTexts
import androidx.activity.compose.shownHandlers
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import androidx.compose.runtime.CompositionLocalProvider
import androidx.activity.compose.setContent
import testing.storeCall

/**
 * Robolectric's runner supplies the Android framework inside the JVM, so the application object,
 * looper shadows, toast shadow and speech recognizer shadow used below exist without a device.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    /** The started app opened at [route] (search by the sidebar's Search item, which Back at home opens), and its own navigation (its NavHost's controller). */
    @Suppress("UNCHECKED_CAST")
    private fun openRoute(controller: ActivityController<MainActivity>, route: String): ContextView {
        // controller.get() returns the activity that setup() already created, so its composition
        // is expected to be shown by now.
        val activity = controller.get()
        // Each shownHandlers entry is indexed: [0] is a label compared against strings, [1] a
        // callback cast to the needed function type. last takes the latest NavHost entry, and its
        // value is the navigation object handed back to callers.
        val nav = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        // Any route other than search is entered by navigating straight to it; also runs navigate
        // before nav is returned, so no waiting happens on this path.
        if (route != "search") return nav.also { it.navigate(route) }
        // The Search handler is only looked for after this Back, which is why the loop below has
        // to wait for it to appear.
        activity.onBackPressed()
        // At most 300 rounds, about 3 seconds of real sleep: each round without a Search handler
        // idles the main looper and sleeps 10 ms, and once it shows the remaining rounds do
        // nothing. Nothing fails here; if it never shows, the last call below throws
        // NoSuchElementException.
        repeat(300) { if (activity.shownHandlers().none { it[0] == "Search" }) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        (activity.shownHandlers().last { it[0] == "Search" }[1] as () -> Unit)()
        // The same navigation object found before Back is returned; the tests later read the
        // search entry and the current entry off its back stack.
        return nav
    }

    /**
     * One search round trip: discover before typing, results after the debounce, opening a result,
     * the query saved, then the cleared field offering that saved query and running it again.
     */
    @Test
    fun theSearchRouteShowsTheStartHintThenTheTitlesFoundAndOpensOne() {
        // The application's graph is cast to SingletonComponentImpl so the test can read its
        // providers directly and seed the stores the activity reads.
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        // The search extra on the Top catalog is what makes it searchable; a later test installs a
        // manifest without it and gets the no-catalogs error.
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],
            "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"search"}]}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest"}""")
            // Seeding runs before the activity is built. The addon URLs are emptied first so only
            // this server is installed, and the tt1 progress entry (50 of 100) is what the poster
            // mark reflects. storeCall wraps these suspending calls.
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
                (graph.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository).pushProgress(listOf(
                    com.sysalin.tv.domain.model.WatchProgress("tt1", "movie", "Star Quest", null, null, null, "tt1", null, null, null, 50, 100, 5)))
            }
            // setup() creates, starts and resumes the activity, so its first composition exists
            // before openRoute looks for handlers.
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // The start's navigation host, opened at the sidebar's search section.
            val navController = openRoute(controller, "search")
            // Polls at most 3000 rounds: each advances the paused looper clock by 10 ms and then
            // checks; a false check sleeps 10 ms of real time so work off the main thread, such as
            // the server's replies, can progress. That allows 30 s of looper time, and the 350 ms
            // debounce is crossed after 35 rounds.
            fun until(what: String, condition: () -> Boolean) {
                repeat(3000) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
                    if (condition()) return
                    Thread.sleep(10)
                }
                // The failure names the awaited step and lists every text shown at that moment,
                // which is what tells a failing step apart.
                throw AssertionError("$what; screen shows ${controller.get().shownTexts()}")
            }
            // Nothing searched: the start hint, and discover browsing the addon's catalog.
            // Discover's poster card (the shared MetaPreviewCard) marks the title in progress.
            until("start hint and discover") { "Search start title" in controller.get().shownTexts() && ("Star Quest" to "Cd selected") in controller.get().shownTexts().zipWithNext() }
            // The first text field handler takes the whole query string; calling it with "star"
            // takes the place of typing.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("star")
            // The typed query searches once it rests 350 ms (discover goes): its suggestion, then the catalog row (placeholder cards,
            // named " ", until its search answers) that found the title.
            until("results") { "Search start title" !in controller.get().shownTexts() && "Top" in controller.get().shownTexts() && " " !in controller.get().shownTexts() && "movie" !in controller.get().shownTexts() }
            // last is used because the suggestion labelled Star Quest comes before the row's card,
            // so the last match is the card, whose press opens the detail.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().last { it[0] == "Star Quest" }[1] as () -> Unit)()
            // Opening the card navigates at once: the new current entry carries the item id, its
            // type and the base URL of the addon that found it.
            assertEquals(listOf("tt1", "movie", server.baseUrl()),
                listOf("itemId", "itemType", "addonBaseUrl").map { navController.currentBackStackEntry!!.arguments!!.getString(it) })
            // Opening it keeps its row, the row's item and each row's scroll for the return (LambdaDispatcher2 kind 19).
            val search = androidx.lifecycle.ViewModelProvider(navController.getBackStackEntry("search").viewModelStore, controller.get().defaultViewModelProviderFactory,
                controller.get().defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + app.search.SearchViewModel::class.java.name,
                app.search.SearchViewModel::class.java] as app.search.SearchViewModel
            // The view model is taken from the search entry's own store under the default key, so
            // it is the screen's instance. With one title found, the focused index is 0, and the
            // focused row must have a saved scroll position.
            assertTrue(search.restoreFocusPending && search.focusedItemIndex == 0 && search.focusedRowKey != null && search.focusedRowKey in search.rowScrollPositions)
            // Opening a title found remembers the query.
            val history = SubtitlePreferences(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
            // Polled because the save is asynchronous; the list must equal exactly ["star"], so a
            // duplicate or extra entry fails. History is read through SubtitlePreferences built
            // from the graph's settings store factory and profile manager.
            until("recent search") { storeCall { history.recentSearches.first() } == listOf("star") }
            // Back on search, the field's clear button (CatalogRowItem, ActionRunner kind 27) empties the query, and
            // it is offered among the recent searches in the start hint's place.
            navController.popBackStack()
            // After popping the detail, the search screen is recognized as shown again by its
            // clear action being present.
            until("search again") { controller.get().shownHandlers().any { it[0] == "Action clear" } }
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().first { it[0] == "Action clear" }[1] as () -> Unit)()
            // All three texts are checked together so a screen still between states does not pass.
            until("the recent search offered") { "star" in controller.get().shownTexts() && "Search recent clear" in controller.get().shownTexts() && "Search start title" !in controller.get().shownTexts() }
            // A recent search picked (LambdaDispatcher2 kind 20) becomes the query and is searched again.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().first { it[0] == "star" }[1] as () -> Unit)()
            // "movie" is among discover's texts, so its absence, together with the recent list
            // gone and the title shown, means the picked query was searched rather than discover
            // returning.
            until("the recent search searched") { "Search recent clear" !in controller.get().shownTexts() && "movie" !in controller.get().shownTexts() && "Star Quest" in controller.get().shownTexts() }
            // Destroying and then idling lets the activity's teardown tasks run on the looper
            // before use closes the server.
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Fifteen matches in one row: the see-all card and the addon's name appear, only the
     * in-progress title is marked, and see-all opens the catalog flagged as coming from search.
     */
    @Test
    fun aSearchRowOfFifteenTitlesMarksTheOneInProgressAndOffersSeeAllWhichOpensItsCatalogFromSearch() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],
            "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"search"}]}]}""").use { server ->
            (1..15).forEach { server.addCatalogItem("movie", "top", """{"id":"tt$it","type":"movie","name":"Star Quest $it"}""") }
            // Only tt3 gets progress (50 of 100), so exactly one of the fifteen titles should
            // carry the mark.
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
                (graph.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository).pushProgress(listOf(
                    com.sysalin.tv.domain.model.WatchProgress("tt3", "movie", "Star Quest 3", null, null, null, "tt3", null, null, null, 50, 100, 5)))
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val navController = openRoute(controller, "search")
            fun until(what: String, condition: () -> Boolean) {
                repeat(3000) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
                    if (condition()) return
                    Thread.sleep(10)
                }
                throw AssertionError("$what; screen shows ${controller.get().shownTexts()}")
            }
            // Waits for the start hint before typing, so the text field handler exists when it is
            // looked up.
            until("start hint") { "Search start title" in controller.get().shownTexts() }
            // "star" matches all fifteen names, so one search fills the row.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("star")
            // The row found fifteen titles, named with its addon (the catalog addon name setting, on at first): its "see all"
            // card (CatalogRowInvoker kind 2) opens the catalog, from search.
            until("see all") { "Star Quest 15" in controller.get().shownTexts() && "See all" in controller.get().shownTexts() && "Films" in controller.get().shownTexts() }
            // The film in progress is marked (ItemKeyFunction kind 13 over the view model's sets, as its see-all grid), the others not.
            until("watched mark") { controller.get().shownTexts().count { it == "Cd selected" } == 1 }
            // Texts come in screen order and the mark follows its card's title, so the text just
            // before the only "Cd selected" must be Star Quest 3. The wait above ensures the mark
            // exists, so indexOf is not -1.
            assertEquals("Star Quest 3", controller.get().shownTexts()[controller.get().shownTexts().indexOf("Cd selected") - 1])
            // The last See all handler is the row's card, and pressing it navigates synchronously.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().last { it[0] == "See all" }[1] as () -> Unit)()
            // The catalog route's arguments are read off the entry that See all just pushed.
            val arguments = navController.currentBackStackEntry!!.arguments!!
            // catalogId and type match the manifest's Top catalog, and fromSearch, read with
            // getBoolean, must be true.
            assertEquals(listOf("top", "movie", true), listOf(arguments.getString("catalogId"), arguments.getString("type"), arguments.getBoolean("fromSearch")))
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A recognition result delivered through the recognizer shadow should be searched exactly like
     * typed text.
     */
    @Test
    fun whatTheVoiceSearchHearsIsSearched() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],
            "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"search"}]}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest"}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val navController = openRoute(controller, "search")
            fun until(what: String, condition: () -> Boolean) {
                // Same polling as the repeat form: none stops at the first round whose check is
                // true, and a false check sleeps 10 ms and yields false, so the error is thrown
                // only after 3000 false rounds.
                if ((1..3000).none { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); condition() || run { Thread.sleep(10); false } })
                    throw AssertionError("$what; screen shows ${controller.get().shownTexts()}")
            }
            until("start hint") { "Search start title" in controller.get().shownTexts() }
            // The microphone's recognizer (started by the mic once permitted) hears "star".
            val recognizer = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()
            // The test starts the latest recognizer itself with the recognize action, then idles
            // the looper so the start is handled before results are delivered.
            recognizer.startListening(android.content.Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
            shadowOf(Looper.getMainLooper()).idle()
            // RESULTS_RECOGNITION carries the candidate list; its single entry "star" is what the
            // screen should take as the query.
            shadowOf(recognizer).triggerOnResults(android.os.Bundle().apply {
                putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("star"))
            })
            // The start hint gone and Top with Star Quest shown mean the heard text went through
            // the same search as typing.
            until("results") { "Search start title" !in controller.get().shownTexts() && "Top" in controller.get().shownTexts() && "Star Quest" in controller.get().shownTexts() }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A query that becomes exactly a shown suggestion is searched and saved with no Done press.
     */
    @Test
    fun aKeyboardCompletionToASuggestionIsSearchedAtOnceAndRemembered() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],
            "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"search"}]}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest"}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val navController = openRoute(controller, "search")
            fun until(what: String, condition: () -> Boolean) {
                if ((1..3000).none { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); condition() || run { Thread.sleep(10); false } })
                    throw AssertionError("$what; screen shows ${controller.get().shownTexts()}")
            }
            @Suppress("UNCHECKED_CAST")
            fun type(query: String) = (controller.get().shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)(query)
            // Waits for the field itself rather than the start hint, since only its handler is
            // needed here.
            until("search") { controller.get().shownHandlers().any { it[0] == "text field" } }
            // The key is the one the library's default get builds from the class name, so on the
            // search entry's store this returns the screen's existing instance; its state's
            // suggestions are then read directly.
            val search = androidx.lifecycle.ViewModelProvider(navController.getBackStackEntry("search").viewModelStore, controller.get().defaultViewModelProviderFactory,
                controller.get().defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + app.search.SearchViewModel::class.java.name,
                app.search.SearchViewModel::class.java] as app.search.SearchViewModel
            // "st" offers the title as a suggestion; the keyboard's completion to it (app.home.ScreenLambda kind 2) submits it
            // at once, so it is remembered without Done.
            type("st")
            // "st" has two characters, the least that is searched, and polling the view model's
            // suggestions avoids depending on how they are drawn.
            until("the suggestion") { "Star Quest" in search.state.value.suggestions }
            // The whole text is replaced with exactly the suggested title; no Done handler is
            // called afterwards.
            type("Star Quest")
            val history = SubtitlePreferences(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
            // The recent list must be exactly ["Star Quest"], so the partial "st" must not have
            // been saved.
            until("the completion searched and remembered") { storeCall { history.recentSearches.first() } == listOf("Star Quest") }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theResultsListSaysWhenNoAddonCanSearchRetriesAndSaysWhenNothingIsFound() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        // The Plain manifest's catalog has no search extra, so with only it installed no addon can
        // search.
        AddonServer("""{"id":"plain","name":"Plain","version":"1","types":["movie"],"resources":["catalog"],
            "catalogs":[{"type":"movie","id":"new","name":"New"}]}""").use { plain ->
          AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],
              "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"search"}]}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest"}""")
            // Only Plain is installed at first; the searching server keeps running but stays
            // uninstalled until the error has shown.
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(plain.manifestUrl())
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val navController = openRoute(controller, "search")
            fun until(what: String, condition: () -> Boolean) {
                if ((1..3000).none { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); condition() || run { Thread.sleep(10); false } })
                    throw AssertionError("$what; screen shows ${controller.get().shownTexts()}")
            }
            @Suppress("UNCHECKED_CAST")
            fun type(query: String) = (controller.get().shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)(query)
            until("search") { controller.get().shownHandlers().any { it[0] == "text field" } }
            // No installed addon searches: the error, with retry; retried once one does, the search finds its title.
            type("star")
            // Both the error text and the retry action must be shown before the searching addon is
            // added.
            until("the error") { "Search error no catalogs" in controller.get().shownTexts() && "Action retry" in controller.get().shownTexts() }
            // Installing the searching addon alone is not waited on; the results are expected only
            // after retry is pressed.
            storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl()) }
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().first { it[0] == "Action retry" }[1] as () -> Unit)()
            // The error text must be gone as well, so a result shown beside a stale error does not
            // pass.
            until("the title found") { "Star Quest" in controller.get().shownTexts() && "Search error no catalogs" !in controller.get().shownTexts() }
            // "zz" has two characters, so it is searched, and it matches no title.
            type("zz")
            // Star Quest's absence rules out the previous results lingering beside the empty
            // state.
            until("no results") { "Search no results title" in controller.get().shownTexts() && "Star Quest" !in controller.get().shownTexts() }
            // Below two characters nothing is searched: the start hint again.
            type("z")
            // One character brings back the start hint, and the no-results state must leave with
            // it.
            until("the start hint") { "Search start title" in controller.get().shownTexts() && "Search no results title" !in controller.get().shownTexts() }
            // Done (SimklCollector variant 4) submits the query (a no-op while its search still runs): once found it is remembered.
            type("star")
            val history = SubtitlePreferences(graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory, graph.profileManagerProvider.get() as ProfileManager)
            // Done is pressed on every round because a press while the search still runs does
            // nothing; the loop ends once the saved list is exactly ["star"].
            until("recent search") {
                // The done handler takes one argument, a keyboard action scope, which is why an
                // empty anonymous KeyboardActionScope is passed.
                @Suppress("UNCHECKED_CAST")
                (controller.get().shownHandlers().first { it[0] == "done" }[1] as (Any?) -> Unit)(object : androidx.compose.foundation.text.KeyboardActionScope {})
                storeCall { history.recentSearches.first() } == listOf("star")
            }
            // Cleared, the field offers it again; its long press (NeighborSelect) takes it off the recent searches.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().first { it[0] == "Action clear" }[1] as () -> Unit)()
            until("the recent search offered") { "Search recent clear" in controller.get().shownTexts() }
            // The handler labelled with the entry followed by "(long press)" is the long-press
            // action on the recent "star" entry.
            @Suppress("UNCHECKED_CAST")
            (controller.get().shownHandlers().first { it[0] == "star (long press)" }[1] as () -> Unit)()
            // Removal is checked both in storage, an empty list, and on screen, where the start
            // hint returns once nothing is left to offer.
            until("the recent search removed") { storeCall { history.recentSearches.first() }.isEmpty() && "Search start title" in controller.get().shownTexts() }
            // Destroyed inside both use blocks; the nested use closes the searching server first,
            // then Plain.
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
          }
        }
    }

    /**
     * Discover without a query: type, catalog and genre pickers filter what is shown, and a
     * title's long press and press both act.
     */
    @Test
    fun theDiscoverRouteBrowsesByGenreCatalogAndTypeAndOpensATitle() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        // Movie has Top with genre options Drama and Comedy; series has Shows with no extras. The
        // items' genres let the genre filter split Top.
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie","series"],"resources":["catalog"],
            "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"genre","options":["Drama","Comedy"]}]},
            {"type":"series","id":"shows","name":"Shows"}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest","genres":["Drama"]}""")
            server.addCatalogItem("movie", "top", """{"id":"tt2","type":"movie","name":"Funny Days","genres":["Comedy"]}""")
            server.addCatalogItem("series", "shows", """{"id":"tt3","type":"series","name":"Long Saga"}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // Discover is entered by navigating its route directly, not through the sidebar.
            val navController = openRoute(controller, "discover")
            // This loop calls idle(), which runs only tasks already due and does not move the
            // looper clock forward, unlike the idleFor(10 ms) loops elsewhere; 3000 rounds of 10
            // ms sleeps still bound it.
            fun until(what: String, condition: () -> Boolean) {
                repeat(3000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (condition()) return
                    Thread.sleep(10)
                }
                throw AssertionError("$what; screen shows ${controller.get().shownTexts()}")
            }
            // press invokes the last handler whose label is exactly the card's; open, below, takes
            // the first handler whose label starts with the picker title's string resource
            // followed by a space.
            @Suppress("UNCHECKED_CAST")
            fun press(card: String) = (controller.get().shownHandlers().last { it[0] == card }[1] as () -> Unit)()
            // A picker's card (its title, then its choice) opens its rows; a pick closes it.
            fun open(title: Int) = (controller.get().shownHandlers().first {
                (it[0] as String?)?.startsWith(RuntimeEnvironment.getApplication().getString(title) + " ") == true }[1] as () -> Unit)()
            // The first type's first catalog, whole; the pickers are closed.
            until("the movie catalog") { controller.get().shownTexts().containsAll(listOf("movie", "Top", "Star Quest", "Funny Days")) }
            // With every picker closed, neither the other type nor a genre choice is listed.
            assertEquals(false, controller.get().shownTexts().any { it in listOf("series", "Drama", "Comedy") })
            open(com.manitux.nuviotv.R.string.library_filter_genre)
            until("the genres") { controller.get().shownTexts().containsAll(listOf("Drama", "Comedy")) }
            // Picking Comedy should leave only Funny Days, whose genres hold Comedy, and close the
            // picker, which the check for Drama's absence covers.
            press("Comedy")
            until("the genre's titles") { "Funny Days" in controller.get().shownTexts() && "Star Quest" !in controller.get().shownTexts() && "Drama" !in controller.get().shownTexts() }
            // The catalog again drops the genre; the other type shows its own catalog.
            open(com.manitux.nuviotv.R.string.home_catalog_source)
            // The catalog picker's Top choice is found as a pressable handler, not only as text.
            until("the catalogs") { controller.get().shownHandlers().any { it[0] == "Top" } }
            press("Top")
            // Choosing the catalog again drops the genre filter, so both movie titles return.
            until("the whole catalog") { controller.get().shownTexts().containsAll(listOf("Star Quest", "Funny Days")) }
            open(com.manitux.nuviotv.R.string.library_filter_type)
            until("the types") { "series" in controller.get().shownTexts() }
            press("series")
            // Series shows its own catalog Shows; the movie title and the genre label must both be
            // gone.
            until("the series catalog") { controller.get().shownTexts().containsAll(listOf("Shows", "Long Saga")) && "Star Quest" !in controller.get().shownTexts() && "Drama" !in controller.get().shownTexts() }
            // A title's long press opens its options (home's PosterOptionsDialog); marked watched, they close.
            press("Long Saga (long press)")
            // The options dialog is recognized by its subtitle string resource.
            until("its options") { RuntimeEnvironment.getApplication().getString(com.manitux.nuviotv.R.string.home_poster_dialog_subtitle) in controller.get().shownTexts() }
            press(RuntimeEnvironment.getApplication().getString(com.manitux.nuviotv.R.string.episodes_mark_watched))
            // Watched marks are stored per profile, so the active profile's id is read and used to
            // load them.
            val marks = graph.watchedItemsPreferencesProvider.get() as com.sysalin.tv.data.local.WatchedItemsPreferences
            val profile = (graph.profileManagerProvider.get() as ProfileManager).activeProfileId.value
            // Polled until the stored marks for that profile include tt3.
            until("marked watched") { storeCall { marks.load(profile) }.any { it.contentId == "tt3" } }
            // A title found opens its detail from its addon.
            press("Long Saga")
            // A plain press on the title opens its detail with tt3, series and the server's base
            // URL as arguments.
            assertEquals(listOf("tt3", "series", server.baseUrl()),
                listOf("itemId", "itemType", "addonBaseUrl").map { navController.currentBackStackEntry!!.arguments!!.getString(it) })
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Back steps out of the results to the field first, and only a second Back leaves search for
     * home.
     */
    @Test
    fun backFromTheResultsGoesToTheSearchFieldThenLeavesTheScreen() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],
            "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"search"}]}]}""").use { server ->
            server.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Star Quest"}""")
            storeCall {
                (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
                (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(server.manifestUrl())
            }
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            fun until(what: String, condition: () -> Boolean) {
                if ((1..3000).none { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); condition() || run { Thread.sleep(10); false } })
                    throw AssertionError("$what; screen shows ${activity.shownTexts()}")
            }
            val nav = openRoute(controller, "search")
            until("search") { activity.shownHandlers().any { it[0] == "text field" } }
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("star")
            // "movie" absent means discover's content is gone and only results remain.
            until("results") { "Star Quest" in activity.shownTexts() && "movie" !in activity.shownTexts() }
            // Focus moves down off the field; Back brings it back to the field, and Back there leaves search.
            c2.r_2().clearFocus(true)
            // The focus clearing is idled so it takes effect before Back is pressed.
            shadowOf(Looper.getMainLooper()).idle()
            activity.onBackPressed()
            // app.support.FocusRequester.focused turning non-null is how the test sees the field
            // regain focus.
            until("the field focused") { app.support.FocusRequester.focused != null }
            // The first Back moved focus only; the route is still search.
            assertEquals("search", nav.currentBackStackEntry?.destination?.route)
            // The second Back, with the field focused, pops the search entry.
            activity.onBackPressed()
            until("search left") { nav.currentBackStackEntry?.destination?.route != "search" }
            // The entry left below search is home, from whose sidebar search was opened.
            assertEquals("home", nav.currentBackStackEntry?.destination?.route)
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Runs a row's Back action directly on hand-built state: row "top" at index 4, its count 4,
     * version 3, nothing expanded.
     */
    @Test
    fun backOnARowsLaterItemTakesTheRowBackToItsStartAndFocusesItsFirstItem() = kotlinx.coroutines.runBlocking {
        val list = g0.e0_2(5, 0)
        val item = c2.a0_2()
        val counts = mutableMapOf("top" to 4)
        val index = app.state.IntState(4)
        val version = app.state.IntState(3)
        val expanded = androidx.compose.runtime.mutableStateOf<String?>(null)
        // coroutineScope returns only after every coroutine launched in it finishes, and it is
        // passed to the action as its scope, so the assertions see any work the action launched.
        kotlinx.coroutines.coroutineScope {
            // The "top" key ties counts, the list map and the item map together, so the action
            // works on that one row; the trailing () runs it.
            SearchSubmitAction(4, "top", counts, index, this, androidx.compose.runtime.mutableStateOf(false), expanded, version,
                mapOf("top" to list), mapOf("top" to item), androidx.compose.runtime.mutableStateOf(false), g0.e0_2(), Keyboard(), c2.a0_2())()
        }
        // Traced: count 4 to 0, index 4 to 0, version 3 to 4 (one bump), expanded set to "top",
        // and the row's list scrolled back to first visible item 0.
        assertEquals(listOf(0, 0, 4, "top", 0), listOf(counts["top"], index.intValue, version.intValue, expanded.value, list.firstVisibleItemIndex))
        // Focus ends on the row's first item.
        assertTrue(item.isFocused)
    }

    /**
     * Counts hide() calls; the pause test provides it as the software keyboard controller and
     * compares the count before and after pausing.
     */
    private class Keyboard : y2.m1_2() {
        /**
         * Starts at 0 and only hide() changes it.
         */
        var hidden = 0
        override fun hide() { hidden++ }
    }

    @Test
    fun theKeyboardClosesWhenTheSearchScreenPauses() {
        val keyboard = Keyboard()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The app's own content, under a keyboard that counts its hides.
        val content = MainActivity::class.java.getDeclaredMethod("Content").apply { isAccessible = true }
        // Replacing the content with the provider around it makes keyboard the controller read by
        // every composable below.
        activity.setContent { CompositionLocalProvider(LocalSoftwareKeyboardController provides keyboard) { content.invoke(activity) } }
        shadowOf(Looper.getMainLooper()).idle()
        openRoute(controller, "search")
        // At most 300 rounds wait for the hint; the assert after it fails if it never showed.
        repeat(300) { if ("Search start title" !in activity.shownTexts()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue("Search start title" in activity.shownTexts())
        // (the sidebar's Search hid it once on the way)
        val hidden = keyboard.hidden
        // Pausing must hide exactly once more; the count was taken after the screen settled, so
        // earlier hides are excluded.
        controller.pause()
        assertEquals(hidden + 1, keyboard.hidden)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMicAsksForTheMicrophoneAndOnceGrantedListensForAFreeFormQuery() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        openRoute(controller, "search")
        // At most 300 rounds wait for the text field, whose position locates the mic.
        repeat(300) { if (activity.shownHandlers().none { it[0] == "text field" }) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // The mic is the card just before the search field.
        val handlers = activity.shownHandlers()
        @Suppress("UNCHECKED_CAST")
        val mic = handlers[handlers.indexOfFirst { it[0] == "text field" } - 1][1] as () -> Unit
        // RECORD_AUDIO is not granted yet, so this press only shows the denial toast.
        mic()
        assertEquals("Voice search permission denied", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Either no recognizer exists or the latest one was never given an intent, so nothing
        // started listening.
        assertEquals(null, org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { shadowOf(it).lastRecognizerIntent })
        // Granting on the shadow application makes the next permission check pass.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        mic()
        // The second press starts listening; the latest recognizer's last intent is the one the
        // screen sent.
        val asked = shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent
        // The intent must be the recognize action with the free-form language model.
        assertEquals(listOf(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM),
            listOf(asked.action, asked.getStringExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL)))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
