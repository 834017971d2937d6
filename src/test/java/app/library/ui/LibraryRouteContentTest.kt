package app.library.ui

import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.data.LibraryRepository
import app.di.SingletonComponentImpl
import app.ui3.ContextView
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import androidx.datastore.preferences.core.edit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.domain.model.WatchProgress
import app.flow.WatchProgressRepository
import com.manitux.nuviotv.R
import trackers.TraktServer
import trakt.TraktApi
import testing.storeCall

/** The library route in the app's host: the saved titles, sorted and filtered by type and genre, the active profile's watched ones, a list service's list tabs and list dialog, and the debrid accounts' cloud library. */
@RunWith(RobolectricTestRunner::class)
class LibraryRouteContentTest {
    private val application = RuntimeEnvironment.getApplication() as SysalinApplication

    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    private val graph = application.b() as SingletonComponentImpl
    private val genres = setOf("Drama", "War")

    private var nav: ContextView? = null

    /** The started app with the library route open through its own navigation (its NavHost's controller); a shown label's click, and the entries after the filters. */
    private fun openLibrary(): Triple<ActivityController<MainActivity>, (String) -> Unit, () -> List<String>> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        nav = (activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView).also { it.navigate("library") }
        @Suppress("UNCHECKED_CAST")
        val click = { label: String -> (activity.shownHandlers().first { it[0] == label }[1] as () -> Unit)() }
        until("the library's tabs") { activity.shownHandlers().any { it[0] == application.getString(R.string.library_source_lists) } }
        // The entries follow the filter pickers, the year's last (its title and choice, then each year while it is open);
        // a watched one's mark is no title.
        val titles = { activity.shownTexts().let { it.drop(it.indexOf("Library filter year") + 2) }
            .filterNot { it in genres || it.matches(Regex("\\d{4}")) || it == "Cd selected" } }
        return Triple(controller, click, titles)
    }

    /** The library route's view model (hiltViewModel's, on the route's back stack entry). */
    private fun libraryViewModel(activity: MainActivity) = androidx.lifecycle.ViewModelProvider(nav!!.currentBackStackEntry!!.viewModelStore,
        activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
        .get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + LibraryViewModel::class.java.canonicalName, LibraryViewModel::class.java) as LibraryViewModel

    /** A filter picker's card (its title, then its choice): its click opens it, or closes it while open. */
    @Suppress("UNCHECKED_CAST")
    private fun openPicker(activity: MainActivity, title: String) =
        (activity.shownHandlers().first { (it[0] as String?)?.startsWith("$title ") == true }[1] as () -> Unit)()

    /** The lists mode's entries: what follows the list management's button. */
    private fun listTitles(texts: List<String>) =
        texts.drop(texts.indexOf(application.getString(R.string.library_manage_lists)) + 1).filter { it.isNotEmpty() }

    @Test
    fun listsTheSavedTitlesSortsAndFiltersThem() {
        val library = graph.userLibraryRepositoryProvider.get() as LibraryRepository
        storeCall {
            library.addEntry(LibraryEntry("tt1", "movie", "Cosmos", releaseInfo = "1999", genres = listOf("Drama"), addedAt = 1))
            library.addEntry(LibraryEntry("tt2", "series", "Atlas", releaseInfo = "2010–2012", genres = listOf("Drama", "War"), addedAt = 2))
            library.addEntry(LibraryEntry("tt3", "movie", "Beacon", releaseInfo = "2005", genres = listOf("War"), addedAt = 3))
        }
        val (controller, click, titles) = openLibrary()
        val activity = controller.get()
        // Newest added first. Each filter picker is closed: its title over the current choice (the first commit's ExpandableCardContent).
        until("the library shows") { titles() == listOf("Beacon", "Atlas", "Cosmos") }
        assertEquals(listOf("Library filter type", "Library type all (3)", "Library filter genre"),
            activity.shownTexts().dropWhile { it != "Library filter type" }.take(3))
        assertEquals(false, "Movie (2)" in activity.shownTexts())
        // Its click opens it (FilterToggleHandler over FieldUpdateLambda kind 1): the type tabs counted; one picker is open at a time,
        // so the genre's then shows the genres by count (equal counts in first-seen order).
        openPicker(activity, "Library filter type")
        until("the type picker opens") { activity.shownTexts().dropWhile { it != "Library filter type" }.drop(2).take(3) == listOf("Library type all (3)", "Movie (2)", "Series (1)") }
        openPicker(activity, "Library filter genre")
        until("the genre picker opens") { activity.shownTexts().dropWhile { it != "Library filter genre" }.drop(2).take(3) == listOf("Collections editor all genres", "War", "Drama") }
        assertEquals(false, "Movie (2)" in activity.shownTexts())
        // The device library has no source order to offer. A picked order sorts, and the picker shows it.
        openPicker(activity, "Library filter sort")
        until("the sort picker opens") { LibrarySortOption.NAME_ASC.key in activity.shownTexts() }
        assertEquals(false, LibrarySortOption.DEFAULT.key in activity.shownTexts())
        click(LibrarySortOption.NAME_ASC.key)
        until("sorted by name") { titles() == listOf("Atlas", "Beacon", "Cosmos") }
        // A pick closes its picker (FilterActionHandler clears the open picker).
        until("the sort picker closes with its pick") {
            activity.shownTexts().dropWhile { it != "Library filter sort" }.take(3) == listOf("Library filter sort", LibrarySortOption.NAME_ASC.key, "Library filter watched")
        }
        // The search field (LibraryTabContentLambda kind 1) keeps the titles whose name holds its text (CacheEntry kind 2).
        @Suppress("UNCHECKED_CAST")
        val search = { text: String -> (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)(text) }
        // It is read-only until select on its box opens the editing (the first commit's KeyEventHandler).
        assertEquals(false, activity.shownHandlers().any { it[0] == "text field" })
        (activity.shownHandlers().first { it[1] is KeyEventHandler }[1] as KeyEventHandler)(
            p2.b_2(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER)))
        until("the search field edits") { activity.shownHandlers().any { it[0] == "text field" } }
        search("AT")
        until("searched") { titles() == listOf("Atlas") }
        search("")
        until("all after the search") { titles() == listOf("Atlas", "Beacon", "Cosmos") }
        // Done ends the editing (KeyboardActionHandler): the field is read-only again.
        (activity.shownHandlers().first { it[0] == "done" }[1] as (Any?) -> Unit)(object : androidx.compose.foundation.text.KeyboardActionScope {})
        until("the search field rests") { activity.shownHandlers().none { it[0] == "text field" } }
        // Cosmos watched to the end by the active profile.
        storeCall {
            (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(listOf(
                WatchProgress("tt1", "movie", "Cosmos", null, null, null, "tt1", null, null, null, 100, 100, 5)))
            // Beacon marked watched (home's watched mark, no progress): a mark counts as watched too.
            (graph.watchedItemsPreferencesProvider.get() as com.sysalin.tv.data.local.WatchedItemsPreferences).setWatchedItems(
                listOf(com.sysalin.tv.domain.model.WatchedItem("tt3", "movie", "Beacon", watchedAt = 5)),
                (graph.profileManagerProvider.get() as profile.ProfileManager).activeProfileId.value)
        }
        // The quick filter chips (ActionBar's last kind).
        val pick = { picker: String, label: String -> openPicker(activity, picker); until("$label shown") { activity.shownHandlers().any { it[0] == label } }; click(label) }
        pick("Library filter watched", "WATCHED")
        until("watched only") { titles() == listOf("Beacon", "Cosmos") }
        pick("Library filter watched", "UNWATCHED")
        until("unwatched only") { titles() == listOf("Atlas") }
        pick("Library filter watched", "ALL")
        until("all again") { titles() == listOf("Atlas", "Beacon", "Cosmos") }
        pick("Library filter type", "Movie (2)")
        until("movies only") { titles() == listOf("Beacon", "Cosmos") }
        pick("Library filter genre", "Drama")
        until("drama movies only") { titles() == listOf("Cosmos") }
        // All genres clears the chosen one.
        pick("Library filter genre", "Collections editor all genres")
        until("all movies again") { titles() == listOf("Beacon", "Cosmos") }
        // The release years of the titles shown, newest first (FilterToggleHandler kind 5); a picked one keeps its titles.
        openPicker(activity, "Library filter year")
        until("the year picker opens") { activity.shownTexts().dropWhile { it != "Library filter year" }.drop(2).take(2) == listOf("2005", "1999") }
        click("1999")
        until("the year's movies, its picker closed") { activity.shownTexts().dropWhile { it != "Library filter year" }.take(3) == listOf("Library filter year", "1999", "Cosmos") }
        // The chosen type tab is saved for the profile (FilterActionHandler kind 3): the library opens on it again.
        val prefs = graph.libraryPreferencesDataStoreProvider.get() as com.sysalin.tv.data.local.LibraryPreferencesDataStore
        val profileId = (graph.profileManagerProvider.get() as profile.ProfileManager).activeProfileId.value
        until("the chosen type tab is stored") { storeCall { prefs.typeKey(profileId).first() } == "movie" }
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        val (again, _, titlesAgain) = openLibrary()
        until("the saved type tab shows") { titlesAgain() == listOf("Beacon", "Cosmos") }
        again.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCloudTabListsTheDebridAccountsItemsAndPlaysAPickedFile(): Unit = bellebexserver.BellebexServer().start().use { debrid ->
        System.setProperty("bellebex.api.url", debrid.url)
        debrid.putKey("torbox", "tb-1")
        debrid.putCloudItem("torbox", """{"id":"t1","name":"Harbor","type":"torrents","files":[{"id":"5","name":"Harbor.mkv","size":1000}]}""")
        debrid.putCloudItem("torbox", """{"id":"t2","name":"Drift","type":"web","files":[{"id":"1","name":"Drift.1.mkv"},{"id":"2","name":"Drift.2.mp4"},{"id":"3","name":"notes.txt"}]}""")
        // Debrid on with a TorBox key; its cloud library is on unless turned off.
        val settings = com.sysalin.tv.data.local.BellebexSettingsRepository(graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory,
            graph.profileManagerProvider.get() as profile.ProfileManager)
        storeCall { settings.edit { it[settings.enabledKey] = true; it[settings.primaryTokenKey] = "tb-1" } }
        val (controller, click, _) = openLibrary()
        val activity = controller.get()
        val card = { name: String -> activity.shownHandlers().firstOrNull { (it[0] as String?)?.startsWith("$name ") == true } }
        click(application.getString(R.string.library_source_cloud))
        until("the account's items") { card("Harbor") != null && card("Drift") != null }
        // The search field (BoundFunction kind 5) keeps the items whose name holds its text.
        (activity.shownHandlers().first { it[1] is KeyEventHandler }[1] as KeyEventHandler)(
            p2.b_2(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER)))
        until("the search field edits") { activity.shownHandlers().any { it[0] == "text field" } }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("dri")
        until("searched") { card("Harbor") == null && card("Drift") != null }
        // The type picker (FilterToggleHandler kind 7) keeps the items of the picked type (FilterActionHandler kind 1).
        openPicker(activity, "Library filter type")
        until("the type picker opens") { activity.shownHandlers().any { it[0] == "Cloud library type web (1)" } }
        click("Cloud library type web (1)")
        until("the web items only") { card("Harbor") == null && card("Drift") != null }
        // Two playable files: the card opens them (CloudFileListPlayAction); a picked one plays on the player route as a cloud queue.
        @Suppress("UNCHECKED_CAST")
        (card("Drift")!![1] as () -> Unit)()
        until("its files") { card("Drift.2.mp4") != null && card("notes.txt") == null }
        @Suppress("UNCHECKED_CAST")
        (card("Drift.2.mp4")!![1] as () -> Unit)()
        until("the player opens") { nav!!.currentBackStackEntry!!.route == app.navigation.NavDestinations.buildRoutePattern(null) }
        val host = androidx.lifecycle.ViewModelProvider(nav!!.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + app.player.PlayerHost::class.java.name,
            app.player.PlayerHost::class.java] as app.player.PlayerHost
        assertEquals("${debrid.url}/torbox/download/t2/2" to "Drift.2.mp4", host.viewModel.streamUrl to host.viewModel.uiState.value.currentEpisodeTitle)
        // With another app as the player (LazyScreenLambda kind 1), a picked file is handed to it.
        storeCall {
            (graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory).dataStore((graph.profileManagerProvider.get()
                as profile.ProfileManager).activeProfileId.value, com.sysalin.tv.data.local.PlaybackKeys.STORE_NAME).edit {
                it[(graph.playbackKeysProvider.get() as com.sysalin.tv.data.local.PlaybackKeys).playerPreferenceKey] = "EXTERNAL"
            }
        }
        nav!!.popBackStack()
        until("the library again") { card("Drift") != null }
        @Suppress("UNCHECKED_CAST")
        (card("Drift")!![1] as () -> Unit)()
        until("its files") { card("Drift.1.mkv") != null }
        @Suppress("UNCHECKED_CAST")
        (card("Drift.1.mkv")!![1] as () -> Unit)()
        until("handed to another app") { shadowOf(application).peekNextStartedActivity()?.dataString == "${debrid.url}/torbox/download/t2/1" }
        System.clearProperty("bellebex.api.url")
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTitlesPosterCardOpensItsDetail() {
        storeCall {
            (graph.userLibraryRepositoryProvider.get() as LibraryRepository).addEntry(LibraryEntry("tt1", "movie", "Cosmos", addedAt = 1))
            (graph.userLibraryRepositoryProvider.get() as LibraryRepository).addEntry(LibraryEntry("tt3", "series", "Beacon", addedAt = 2))
            (graph.userLibraryRepositoryProvider.get() as LibraryRepository).addEntry(LibraryEntry("tt2", "movie", "Atlas", addedAt = 3))
        }
        val (controller, click, titles) = openLibrary()
        until("the library shows") { titles() == listOf("Atlas", "Beacon", "Cosmos") }
        // A long press opens the title's options (DialogContent variant 1): marked watched (a series among the watched series that
        // the library shows), then taken out of the library.
        click("Beacon (long press)")
        until("its options") { application.getString(R.string.home_poster_dialog_subtitle) in controller.get().shownTexts() }
        click(application.getString(R.string.episodes_mark_watched))
        until("the options close") { application.getString(R.string.home_poster_dialog_subtitle) !in controller.get().shownTexts() }
        click("Beacon (long press)")
        until("marked watched") { application.getString(R.string.episodes_mark_unwatched) in controller.get().shownTexts() }
        click(application.getString(R.string.hero_remove_from_library))
        until("out of the library") { titles() == listOf("Atlas", "Cosmos") }
        // A search's text (the view model's, CacheEntry kind 2) outlasts the detail opened from it.
        (controller.get().shownHandlers().first { it[1] is KeyEventHandler }[1] as KeyEventHandler)(
            p2.b_2(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER)))
        until("the search field edits") { controller.get().shownHandlers().any { it[0] == "text field" } }
        @Suppress("UNCHECKED_CAST")
        (controller.get().shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("Cos")
        until("searched") { titles() == listOf("Cosmos") }
        click("Cosmos")
        // The detail opens in the library's detail pane (its own host, the last one shown); the app's host stays on the library.
        val pane = { controller.get().shownHandlers().last { it[0] == "NavHost" }[1] as ContextView }
        until("the title's detail opens") { pane().currentBackStackEntry?.arguments?.getString("itemId") == "tt1" }
        assertEquals("library", nav!!.currentBackStackEntry!!.route)
        // Left for another screen and back, the library opens the pane's detail again.
        nav!!.navigate("search")
        until("the search shows") { nav!!.currentBackStackEntry!!.route == "search" }
        nav!!.popBackStack()
        until("the detail opens again") { pane() != nav && pane().currentBackStackEntry?.arguments?.getString("itemId") == "tt1" }
        // Back closes the pane; the opened title's card takes focus again (RetryWithDelay), and its focus loads its meta ahead.
        controller.get().onBackPressedDispatcher.onBackPressed()
        until("the pane closes") { pane().currentBackStackEntry?.route == "detail_child_idle" }
        assertEquals("library", nav!!.currentBackStackEntry!!.route)
        val library = libraryViewModel(controller.get())
        until("the opened title's card is focused") { "tt1" in library.prefetchedMetaIds }
        assertEquals(listOf("Cosmos"), titles().filter { it == "Atlas" || it == "Cosmos" })
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePosterPatternReplacesTheLibrarysPosters() {
        val layout = graph.layoutPreferenceDataStoreProvider.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
        storeCall {
            layout.activeStore().edit { it[layout.posterPatternKey] = "https://img.test/{imdb_id}.jpg" }
            (graph.userLibraryRepositoryProvider.get() as LibraryRepository).addEntry(LibraryEntry("tt1", "movie", "Cosmos", addedAt = 1))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = androidx.lifecycle.ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras).get("library", LibraryViewModel::class.java) as LibraryViewModel
        until("the pattern's poster") { viewModel.uiStateFlow.value.filteredItems.singleOrNull()?.poster == "https://img.test/tt1.jpg" }
        activity.viewModelStore.clear()
    }

    @Test
    fun aServerShelfsFocusedPosterLoadsItsMetaAhead() {
        val manifest = """{"id":"m","name":"m","types":["movie"],"resources":[{"name":"meta","types":["movie"],"idPrefixes":["tt"]}]}"""
        addonserver.AddonServer(manifest).use { addon ->
            addon.putMeta("movie", "tt7", """{"id":"tt7","type":"movie","name":"Harbor"}""")
            storeCall { (graph.addonRepositoryProvider.get() as app.flow.AddonRepository).addAddon(addon.manifestUrl()) }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val viewModel = androidx.lifecycle.ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras).get("library", LibraryViewModel::class.java) as LibraryViewModel
            // The focus callback that LibraryGridContent hands each server shelf (SwitchingFunction2 kind 1), with the title and its type.
            app.home.SwitchingFunction2(viewModel, 1)(com.sysalin.tv.domain.model.MetaPreview("tt7", com.sysalin.tv.domain.model.ContentType.MOVIE, name = "Harbor"), "movie")
            val meta = graph.metaRepositoryProvider.get() as app.data.MetaRepository
            until("the title's meta is loaded ahead") { meta.getCachedMeta("movie", "tt7")?.name == "Harbor" }
            activity.viewModelStore.clear()
        }
    }

    @Test
    fun showsTheTraktListTabsWithTheirTitles() {
        TraktServer().use { trakt ->
            System.setProperty("trakt.api.url", trakt.baseUrl())
            trakt.add("watchlist/movies", """{"rank":1,"listed_at":"2021-05-01","type":"movie","movie":{"title":"Cosmos","year":1999,"ids":{"trakt":1,"imdb":"tt1"}}}""")
            trakt.add("watchlist/shows", """{"rank":2,"listed_at":"2020-05-01T10:00:00.000Z","type":"show","show":{"title":"Atlas","year":2010,"ids":{"trakt":2,"imdb":"tt2"}}}""")
            trakt.add("lists", """{"name":"Picks","ids":{"trakt":7,"slug":"picks"}}""")
            trakt.add("lists/7/items", """{"rank":1,"listed_at":"2020-01-01T00:00:00.000Z","type":"movie","movie":{"title":"Beacon","year":2005,"ids":{"trakt":3,"imdb":"tt3"}}}""")
            trakt.add("lists/7/items", """{"rank":2,"listed_at":"2022-01-01T00:00:00.000Z","type":"show","show":{"title":"Drift","year":2012,"ids":{"trakt":4,"imdb":"tt4"}}}""")
            trakt.add("lists/7/items", """{"rank":3,"listed_at":"2023-01-01T00:00:00.000Z","type":"movie","movie":{"title":"Cosmos","year":1999,"ids":{"trakt":1,"imdb":"tt1"}}}""")
            // Trakt signed in through its device code.
            val api = graph.traktApiProvider.get() as TraktApi
            storeCall {
                val code = api.requestDeviceCode()
                trakt.approve(code.userCode)
                val token = api.pollDeviceToken(code.deviceCode, "secret")!!
                (graph.playbackPreferenceProvider.get() as PlaybackPreference).saveToken(token.accessToken, token.refreshToken, token.expiresAt)
            }
            val (controller, click, saved) = openLibrary()
            val shown = { controller.get().shownTexts() }
            // With Trakt signed in the library is Trakt's: its first tab lists the list chosen for it (the watchlist).
            until("the Trakt library's titles") { saved().containsAll(listOf("Cosmos", "Atlas")) }
            // The lists mode's tab: the list service's lists as tabs (each labelled by UiContentRenderer kind 5), then the chosen list's titles.
            val lists = application.getString(R.string.library_source_lists)
            val titles = { listTitles(shown()) }
            click(lists)
            // The personal lists arrive apart from the watchlist; newest listed first (Trakt's listed_at is the added date, a plain date too).
            until("the watchlist and its lists show") {
                titles() == listOf("Cosmos", "Atlas") && shown().dropWhile { it != application.getString(R.string.library_source_cloud) }.drop(1).take(2) == listOf("Watchlist", "Picks")
            }
            // A list service's lists keep their own order, offered first (the saved mode's sort orders).
            click(application.getString(R.string.library_source_local))
            until("the saved mode's sort picker") { shown().any { it.startsWith("Library filter sort") } }
            openPicker(controller.get(), "Library filter sort")
            val sorts = { shown().dropWhile { it != "Library filter sort" }.drop(2) }
            until("the saved mode's sort orders") { LibrarySortOption.DEFAULT.key in sorts() }
            assertEquals(LibrarySortOption.DEFAULT.key, sorts().first { it in LibrarySortOption.entries.map { o -> o.key } })
            click(lists)
            until("the lists mode again") { "Picks" in shown() }
            click("Picks")
            // A list's movies and shows load apart (WatchSyncJob 3). Newest added first is Trakt's order of the list (the sort snapshot:
            // SettingsCollectingLambda kind 7, LibrarySourceCollector, LibraryComparator kind 6): Cosmos was listed here last, though the
            // library had it first from the watchlist.
            until("the list shows") { titles() == listOf("Cosmos", "Drift", "Beacon") }
            // The list's own order is its rank (LibraryComparator kind 9).
            click(application.getString(R.string.library_source_local))
            until("the saved mode") { "Library filter sort" in shown() }
            openPicker(controller.get(), "Library filter sort")
            until("the saved mode's sort orders again") { LibrarySortOption.DEFAULT.key in sorts() }
            click(LibrarySortOption.DEFAULT.key)
            until("the list's own order") { saved() == listOf("Beacon", "Drift", "Cosmos") }
            click(lists)
            until("the lists mode once more") { application.getString(R.string.library_manage_lists) in shown() }
            // The list dialog holds the personal lists, the chosen one marked; close ends it.
            click(application.getString(R.string.library_manage_lists))
            until("the list dialog shows") { "✓ Picks" in shown() && application.getString(R.string.action_close) in shown() }
            // A list's row chooses it (LibraryTabClickHandler).
            click("✓ Picks")
            click(application.getString(R.string.action_close))
            until("the list dialog closes") { "✓ Picks" !in shown() }
            // The choice is stored on the store's own thread: awaited before the screen closes.
            val prefs = graph.libraryPreferencesDataStoreProvider.get() as com.sysalin.tv.data.local.LibraryPreferencesDataStore
            val profileId = (graph.profileManagerProvider.get() as profile.ProfileManager).activeProfileId.value
            until("the chosen list is stored") { storeCall { prefs.listKey(profileId).first() } == "list:7" }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            // The chosen list is saved for the profile: the library opens on it again.
            val (again, clickAgain, savedAgain) = openLibrary()
            clickAgain(lists)
            until("the saved list shows") { listTitles(again.get().shownTexts()) == listOf("Beacon", "Drift", "Cosmos") }
            // The saved titles' filters list the lists too (library.LibraryContent.render): a list picked there shows its titles.
            clickAgain(application.getString(R.string.library_source_local))
            until("the saved mode's lists") { savedAgain() == listOf("Beacon", "Drift", "Cosmos") && "Library filter list" in again.get().shownTexts() }
            openPicker(again.get(), "Library filter list")
            until("the list picker opens") { again.get().shownHandlers().any { it[0] == "Watchlist" } }
            clickAgain("Watchlist")
            until("the watchlist's titles") { savedAgain() == listOf("Cosmos", "Atlas") }
            again.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            System.clearProperty("trakt.api.url")
        }
    }

    @Test
    fun withSimklAsTheSourceTheLibraryShowsTheSimklAccountsTitles() {
        trackers.SimklServer().use { server ->
            System.setProperty("simkl.api.url", server.baseUrl())
            server.watched("movies").add("""{"title":"Heat","year":1995,"ids":{"imdb":"tt0113277"}}""")
            server.watched("shows").add("""{"title":"Dark","year":2017,"ids":{"imdb":"tt5753856"}}""")
            // Simkl signed in through its PIN and synced; Simkl picked as the library's source.
            val simkl = graph.simklProfileRepositoryProvider.get() as app.core.ProfileRepository
            val prefs = graph.libraryPreferencesDataStoreProvider.get() as com.sysalin.tv.data.local.LibraryPreferencesDataStore
            val trakt = TraktServer().also { System.setProperty("trakt.api.url", it.baseUrl()) }
            trakt.add("lists", """{"name":"Picks","ids":{"trakt":7,"slug":"picks"}}""")
            storeCall {
                server.approve(simkl.auth.startPin().userCode)
                simkl.auth.pollPin()
                simkl.syncProfiles(data.sync.SyncMode.USER_INITIATED)
                prefs.setSourceMode(simkl.holder.activeProfileId.value, com.sysalin.tv.domain.model.LibrarySourceMode.SIMKL)
            }
            val (controller, _, saved) = openLibrary()
            until("the Simkl library's titles") { saved().containsAll(listOf("Heat", "Dark")) }
            // Simkl signed in is the library's list service: its own order is offered among the sorts.
            openPicker(controller.get(), "Library filter sort")
            until("the list service's sort orders") { LibrarySortOption.DEFAULT.key in controller.get().shownTexts().dropWhile { it != "Library filter sort" }.drop(2) }
            // Trakt signed in too, with a list of its own: Simkl's status lists have no tabs, so under its source the library's
            // tabs are not Trakt's lists.
            val api = graph.traktApiProvider.get() as TraktApi
            storeCall {
                val code = api.requestDeviceCode()
                trakt.approve(code.userCode)
                val token = api.pollDeviceToken(code.deviceCode, "secret")!!
                (graph.playbackPreferenceProvider.get() as PlaybackPreference).saveToken(token.accessToken, token.refreshToken, token.expiresAt)
            }
            assertEquals(emptyList<Any>(), storeCall { (graph.userLibraryRepositoryProvider.get() as LibraryRepository).listTabs.first() })
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            trakt.close()
            System.clearProperty("trakt.api.url")
            System.clearProperty("simkl.api.url")
        }
    }

    @Test
    fun withPrivaViaAsTheSourceTheLibraryShowsTheTitlesOfTheAccountsLists() {
        trackers.PrivaViaServer("pv-key").use { server ->
            System.setProperty("privavia.api.url", server.baseUrl())
            server.add("users/me/lists/liked", """{"id":2,"name":"Noir"}""")
            server.add("users/me/lists/external", """{"id":2,"name":"Top","source":"imdb"}""")
            server.add("lists/2/items", """{"type":"movie","title":"Heat","ids":{"imdb":"tt0113277"}}""")
            server.add("lists/external/2/items", """{"type":"show","title":"Dark","ids":{"imdb":"tt5753856"}}""")
            storeCall {
                (graph.privaViaSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.PrivaViaSettingsDataStore).saveApiKey("pv-key")
                (graph.libraryPreferencesDataStoreProvider.get() as com.sysalin.tv.data.local.LibraryPreferencesDataStore).setSourceMode(
                    (graph.profileManagerProvider.get() as profile.ProfileManager).activeProfileId.value, com.sysalin.tv.domain.model.LibrarySourceMode.PRIVAVIA)
            }
            val (controller, _, saved) = openLibrary()
            until("the PrivaVia lists' titles") { saved().containsAll(listOf("Heat", "Dark")) }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            System.clearProperty("privavia.api.url")
        }
    }

    @Test
    fun aListMadeInTheListDialogIsSavedWithTheListService() {
        syncserver.SyncBackendServer().use { backend ->
            TraktServer().use { trakt ->
                System.setProperty("sync.api.url", backend.baseUrl())
                System.setProperty("trakt.api.url", trakt.baseUrl())
                trakt.add("lists", """{"name":"Picks","ids":{"trakt":7,"slug":"picks"}}""")
                backend.addAccount("me@example.com", "secret")
                val api = graph.traktApiProvider.get() as TraktApi
                storeCall {
                    (graph.authManagerProvider.get() as app.auth.AuthManager).signInWithEmail("me@example.com", "secret").getOrThrow()
                    val code = api.requestDeviceCode()
                    trakt.approve(code.userCode)
                    val token = api.pollDeviceToken(code.deviceCode, "secret")!!
                    (graph.playbackPreferenceProvider.get() as PlaybackPreference).saveToken(token.accessToken, token.refreshToken, token.expiresAt)
                }
                val (controller, click, _) = openLibrary()
                val activity = controller.get()
                click(application.getString(R.string.library_source_lists))
                until("the lists") { "Picks" in activity.shownTexts() && application.getString(R.string.library_manage_lists) in activity.shownTexts() }
                // A row of the list dialog picks the list that its actions act on (BoundFunction kind 6).
                click(application.getString(R.string.library_manage_lists))
                until("the list dialog") { activity.shownHandlers().count { it[0] == "Picks" } == 2 }
                @Suppress("UNCHECKED_CAST")
                (activity.shownHandlers().last { it[0] == "Picks" }[1] as () -> Unit)()
                until("the list picked") { "✓ Picks" in activity.shownTexts() }
                // The list dialog's create action opens the editor; the name typed there is saved as a new list.
                click("Cd add")
                until("the editor") { application.getString(R.string.library_list_create_dialog_title) in activity.shownTexts() }
                @Suppress("UNCHECKED_CAST")
                // The editor's name field comes just before its privacy buttons.
                (activity.shownHandlers().let { it[it.indexOfFirst { h -> h[0] == "Private" } - 1] }[1] as (String) -> Unit)("Fresh")
                // Trakt saves a list's privacy, so the one picked is taken (BoundFunction kind 9 through its list provider's capabilities).
                @Suppress("UNCHECKED_CAST")
                (activity.shownHandlers().first { it[0] == "Public" }[1] as () -> Unit)()
                // While the list is being saved, no privacy can be picked and neither field takes typing.
                val privacies = listOf("Private", "Friends", "Public")
                val fields = { activity.shownHandlers().count { it[0] == "text field" } }
                val typing = fields()
                libraryViewModel(activity).uiState.update { it.copy(isBusy = true) }
                until("no privacy while busy") { activity.shownHandlers().none { it[0] in privacies } && fields() == typing - 2 }
                libraryViewModel(activity).uiState.update { it.copy(isBusy = false) }
                until("the editor again") { activity.shownHandlers().map { it[0] }.containsAll(privacies) }
                // The editor's OK saves it (ComposeContentHost kind 7).
                click(application.getString(android.R.string.ok))
                until("the list saved") { application.getString(R.string.library_list_created) in activity.shownTexts() }
                assertEquals(1, trakt.items("lists").count { "\"name\":\"Fresh\"" in it && "\"privacy\":\"public\"" in it })
                // The chosen list moves down among the lists with the list service (SyncPushLambda's Trakt reorder).
                until("the new list in the dialog") {
                    activity.shownTexts().let { it.getOrNull(it.indexOf("✓ Picks") + 1) == "Fresh" } &&
                        activity.shownHandlers().any { it[0] == application.getString(R.string.cd_move_down) }
                }
                click(application.getString(R.string.cd_move_down))
                until("the lists reordered") {
                    trakt.items("lists").first().contains("Fresh") && activity.shownHandlers().any { it[0] == "Cd delete" } &&
                        activity.shownTexts().let { it.getOrNull(it.indexOf("✓ Picks") - 1) == "Fresh" }
                }
                // The chosen list's edit saves the description typed, as Trakt's list provider lets lists be edited (BoundFunction kind 8).
                click(application.getString(R.string.cd_edit))
                until("the list's editor") { application.getString(R.string.library_list_edit_dialog_title) in activity.shownTexts() }
                @Suppress("UNCHECKED_CAST")
                (activity.shownHandlers().let { it[it.indexOfFirst { h -> h[0] == "Public" } + 1] }[1] as (String) -> Unit)("Kept")
                click(application.getString(android.R.string.ok))
                // Once saved (its message shown), the dialog's actions wait no more and the list is still the one picked.
                until("the list updated") {
                    trakt.items("lists").any { "Picks" in it && "\"description\":\"Kept\"" in it } &&
                        application.getString(R.string.library_list_updated) in activity.shownTexts() && activity.shownHandlers().any { it[0] == "Cd delete" }
                }
                click(application.getString(android.R.string.cancel))
                // The dialog's delete (ActionRunner kind 14) deletes the chosen list with the list service.
                click("Cd delete")
                until("the list deleted") { trakt.items("lists").none { "Picks" in it } }
                // Each list action's message (LibraryViewModel.runCloudAction) is shown whole, with no unfilled placeholder.
                until("the deletion's message") { "Library list deleted" in activity.shownTexts() }
                // The deleted list leaves the list dialog and the list tabs.
                until("the deleted list gone") { activity.shownTexts().none { it.endsWith("Picks") } }
                // The saved titles show the library's message too (ui2.StatusMessage in library.LibraryContent.render).
                click(application.getString(R.string.action_close))
                click(application.getString(R.string.library_source_local))
                until("the message with the saved titles") { "Library list deleted" in activity.shownTexts() }
                controller.destroy()
                shadowOf(Looper.getMainLooper()).idle()
                System.clearProperty("trakt.api.url")
                System.clearProperty("sync.api.url")
            }
        }
    }

    @Test
    fun aFailedReadShowsTheErrorRowWhoseRefreshReadsTheSourceAgain() {
        syncserver.SyncBackendServer().use { backend ->
            val trakt = TraktServer()
            System.setProperty("sync.api.url", backend.baseUrl())
            System.setProperty("trakt.api.url", trakt.baseUrl())
            trakt.add("watchlist/movies", """{"rank":1,"listed_at":"2021-05-01","type":"movie","movie":{"title":"Cosmos","year":1999,"ids":{"trakt":1,"imdb":"tt1"}}}""")
            backend.addAccount("me@example.com", "secret")
            val api = graph.traktApiProvider.get() as TraktApi
            storeCall {
                (graph.authManagerProvider.get() as app.auth.AuthManager).signInWithEmail("me@example.com", "secret").getOrThrow()
                val code = api.requestDeviceCode()
                trakt.approve(code.userCode)
                val token = api.pollDeviceToken(code.deviceCode, "secret")!!
                (graph.playbackPreferenceProvider.get() as PlaybackPreference).saveToken(token.accessToken, token.refreshToken, token.expiresAt)
            }
            // Trakt refuses the watchlist: the saved titles show the error row (RowItemContent2 kind 1), not an empty library.
            trakt.unavailable = true
            val (controller, click, saved) = openLibrary()
            val activity = controller.get()
            val refresh = application.getString(R.string.cd_refresh)
            until("the error row") { refresh in activity.shownTexts() && application.getString(R.string.error_generic) in activity.shownTexts() }
            // Its refresh (FunctionRefDispatcher 4's refreshLibrary) reads the source again.
            trakt.unavailable = false
            click(refresh)
            until("the watchlist read again") { "Cosmos" in saved() }
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            trakt.close()
            System.clearProperty("trakt.api.url")
            System.clearProperty("sync.api.url")
        }
    }

    @Test
    fun aServerShelfsFocusedCardIsKeptOnceAPendingRestoreIsReached() {
        // A shelf card's focus as catalogRowItem hands it on (FocusCallback 9 to HomeScreenLambda 1).
        val memory = LibraryState()
        val pending = h1.i_2.s("b" to 2)
        val focus = { key: String, index: Int -> app.shared.FocusCallback(app.home.HomeScreenLambda(memory, pending, 1), LibraryServerShelf(key, key), 9)(index) }
        focus("a", 0)
        assertEquals(emptyMap<String, Int>() to null, memory.focusedIndexes to memory.lastShelfKey)
        focus("b", 2)
        focus("a", 3)
        assertEquals(Triple(mapOf("b" to 2, "a" to 3), "a", null), Triple(memory.focusedIndexes, memory.lastShelfKey, pending.value))
        // A shelf's "see all" as catalogRowItem builds it (SeeAllAction, the first commit's ActionRunner 16) hands LibraryGridContent's
        // onSeeAllClick (ItemCallbackAdapter 6) the shelf's catalog, addon and type.
        var seeAll: List<String>? = null
        val row = com.sysalin.tv.domain.model.CatalogRow("srv", "Server", "", "movies", "Movies", com.sysalin.tv.domain.model.ContentType.MOVIE, items = emptyList())
        app.shared.SeeAllAction(app.home.ItemCallbackAdapter(6) { a, b, c -> seeAll = listOf(a, b, c) }, row, 16)()
        assertEquals(listOf("movies", "srv", "movie"), seeAll)
    }

    @Test
    fun theTitlesRowMeasuresWiderByBothPaddingsAndReportsTheParentsWidth() {
        val scope = object : v2.w0_2 { override val density = 2f; override fun m0() = 1f }
        var given = 0L
        val child = object : v2.l1_2() {}.apply { c = 148; e = 40 }
        val row = object : v2.t0_2 {
            override fun v(size: Int) = 0
            override fun G(size: Int) = 0
            override fun a(size: Int) = 0
            override fun D(size: Int) = 0
            override fun J(constraints: u3.a_2) = child.also { given = constraints.a }
        }
        // 12 dp at density 2 is 24 px on each side.
        val result = PaddedLayout(12f).invoke(scope, row, u3.a_2.pack(100, 100, 0, 40)) as v2.w0_2.Result
        assertEquals(listOf(148, 148, 100, 40), listOf(u3.a_2.j(given), u3.a_2.h(given), result.width, result.height))
    }
}
