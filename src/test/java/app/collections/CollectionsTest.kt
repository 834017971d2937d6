package app.collections

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tmdbserver.TmdbServer
import trackers.TraktServer
import trakt.TraktApi
import testing.storeCall

    /** The started app's collections route: Back at home opens the sidebar, whose Collections item shows them. */
    @Suppress("UNCHECKED_CAST")
    private fun openCollections(activity: MainActivity) {
        activity.onBackPressed()
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.shownHandlers().lastOrNull { it[0] == "Collections" }?.let { return (it[1] as () -> Unit)() }
            Thread.sleep(10)
        }
        throw AssertionError("the sidebar; screen shows ${activity.shownTexts()}")
    }

@RunWith(RobolectricTestRunner::class)
class CollectionsTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun aCollectionWithAddonTmdbAndTraktSourcesIsMadeEditedAndShownOnHome() {
        val addon = AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"genre","options":["Action","Drama"]}]}]}""")
        // Home's content shows once a catalog has items (HomeScreen's isContentReady).
        addon.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Alpha"}""")
        val tmdb = TmdbServer().also { System.setProperty("tmdb.baseUrl", it.baseUrl()) }
        val trakt = TraktServer().also { System.setProperty("trakt.api.url", it.baseUrl()) }
        tmdb.put("collection/10", """{"id":10,"name":"Saga","poster_path":"/saga.jpg","parts":[{"id":11,"title":"Part One","release_date":"2001-05-01"}]}""")
        tmdb.add("collection", """{"id":10,"name":"Saga"}""")
        trakt.add("lists", """{"name":"Picks","ids":{"trakt":7,"slug":"picks"}}""")
        trakt.add("lists/trending", """{"list":{"name":"Hot now","ids":{"trakt":8}}}""")
        trakt.add("lists/popular", """{"list":{"name":"Loved","ids":{"trakt":9}}}""")
        trakt.add("lists/7/items", """{"rank":1,"type":"show","show":{"title":"Dark","year":2017,"ids":{"trakt":1,"imdb":"tt5753856"}}}""")
        // A public list's titles (real Trakt serves another user's list at /lists/{id} only).
        trakt.add("lists/8/items", """{"rank":1,"type":"movie","movie":{"title":"Heat","year":1995,"ids":{"trakt":2,"imdb":"tt0113277"}}}""")
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl())
            val api = graph.traktApiProvider.get() as TraktApi
            val code = api.requestDeviceCode()
            trakt.approve(code.userCode)
            val token = api.pollDeviceToken(code.deviceCode, "secret")!!
            (graph.playbackPreferenceProvider.get() as PlaybackPreference).saveToken(token.accessToken, token.refreshToken, token.expiresAt)
            val layout = graph.layoutPreferenceDataStoreProvider.get() as LayoutPreferenceDataStore
            app.storage.PreferencesEditor.edit(layout.activeStore(), app.ui.SettingsWriter(23, layout, HomeLayout.GRID))
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get().also(::openCollections)
        fun until(what: String, condition: () -> Boolean) {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("$what; screen shows ${activity.shownTexts()}")
        }
        fun press(label: String, index: Int = 0) {
            until(label) { activity.shownHandlers().count { it[0] == label } > index }
            (activity.shownHandlers().filter { it[0] == label }[index][1] as () -> Unit)()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun type(field: Int, text: String) {
            (activity.shownHandlers().filter { it[0] == "text field" }[field][1] as (String) -> Unit)(text)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val store = graph.collectionsStoreProvider.get() as CollectionsStore
        try {
            press("Collections new")
            // The heading tells a new collection from a saved one.
            until("the new collection's heading") { "Collections editor edit collection" !in activity.shownTexts() }
            type(0, "Favourites")
            press("Collections editor add folder")
            type(2, "Mixed")
            // A source from the addon's catalog (the picker lists them through the first commit's LoadRowsCoroutine kind 0), one from TMDB (a collection, named by TMDB) and one of the user's Trakt lists.
            press("Collections editor add source")
            press("Top Films · movie")
            // Its row (app.ui.CollectionContentLambda kind 4) names the catalog's type and addon.
            until("the addon's catalog") { "Top" in activity.shownTexts() && "Type movie - Films" in activity.shownTexts() }
            // Its genre filter (the row's first icon) offers the catalog's genres; the one picked filters it (CatalogRowCallbacks kind 6).
            // (The sidebar rail's click, untitled too, follows the screen's.)
            (activity.shownHandlers().filter { it[0] == null }.dropLast(1).takeLast(3)[0][1] as () -> Unit)()
            press("Drama")
            until("the genre picked") { "Drama" in activity.shownTexts() && "Action" !in activity.shownTexts() }
            press("Collections editor add tmdb source")
            press("Collections editor tmdb collection")
            // A collection needs its TMDB id. A new source's confirm button says "add" (the first is the picker's).
            press("Collections editor add source", 1)
            until("the id asked for") { "Collections editor error valid tmdb id or url" in activity.shownTexts() }
            // It is found by name in the builder's list (CatalogListContent; its search CollectionEditorCallback 17, HomeSuspendLambda kind 3);
            // the one picked is added at once with the sort chosen (TmdbCollectionPickAction).
            press("Tmdb entity rail top rated")
            type(3, "sag")
            press("Collections editor tmdb search")
            press("Saga")
            until("the TMDB collection") { "Saga" in activity.shownTexts() && "Collections editor tmdb search" !in activity.shownTexts() }
            press("Collections editor add source")
            press("Collections editor add trakt source")
            // It opens on Trakt's trending and popular lists under their headings (ButtonLabelLambda 7, 8).
            until("public lists") { activity.shownTexts().containsAll(listOf("Collections editor trakt trending", "Hot now", "Collections editor trakt popular", "Loved")) }
            press("Type series")
            // Its title and sort are the builder's own (ReconcileContinuation 1, 4, 5): the field before the search's, then the sort's buttons.
            activity.shownHandlers().filter { it[0] == "text field" }.let { (it[it.size - 2][1] as (String) -> Unit)("My picks") }
            press("Collections editor sort votes")
            press("Collections editor direction desc short")
            // Done in its field finds the user's lists by name (CollectionEditorCallback 3): none for "zzz", Picks for "pic".
            fun find(text: String) {
                (activity.shownHandlers().last { it[0] == "text field" }[1] as (String) -> Unit)(text)
                (activity.shownHandlers().last { it[0] == "done" }[1] as (Any?) -> Unit)(object : androidx.compose.foundation.text.KeyboardActionScope {})
                shadowOf(Looper.getMainLooper()).idle()
            }
            find("zzz")
            until("no list found") { "Collections editor error load trakt list" in activity.shownTexts() && "Picks" !in activity.shownTexts() }
            find("pic")
            until("search results") { "Collections editor trakt search results" in activity.shownTexts() }
            press("Picks")
            until("the Trakt list") { "My picks" in activity.shownTexts() && "Collections editor add trakt source" !in activity.shownTexts() }
            press("Collections editor done")
            press("Collections editor save")
            // The save closes the editor (its onSaved): the activity's own host shows home, with the collection's folder.
            until("saved") { storeCall { store.collections.first() }.firstOrNull()?.folders?.firstOrNull()?.sources?.size == 3 }
            until("the collection on home") { "Collections editor save" !in activity.shownTexts() && activity.shownTexts().containsAll(listOf("Favourites", "Mixed")) }
            // The TMDB source keeps the sort order chosen for it.
            val sources = storeCall { store.collections.first() }.single().folders.single().sources
            assertEquals(listOf("Top - Drama" to "Drama"), sources.filterIsInstance<com.sysalin.tv.domain.model.AddonCatalogCollectionSource>().map { it.title to it.genre })
            assertEquals("vote_average.desc", sources.filterIsInstance<com.sysalin.tv.domain.model.TmdbCollectionSource>().single().sortBy)
            // The Trakt list takes the media type picked among the builder's chips (CollectionTypeChooser).
            assertEquals(listOf(com.sysalin.tv.domain.model.TmdbCollectionMediaType.TV, "votes", "desc"),
                sources.filterIsInstance<com.sysalin.tv.domain.model.TraktCollectionSource>().single().let { listOf(it.mediaType, it.sortBy, it.sortHow) })
            // A saved collection opens in the editor again from the list (its row's edit icon, ButtonLabelLambda kind 11: the first untitled button).
            openCollections(activity)
            until("the saved collection listed") { "Favourites" in activity.shownTexts() }
            (activity.shownHandlers().first { it[0] == null }[1] as () -> Unit)()
            until("the saved collection opened") { "Collections editor edit collection" in activity.shownTexts() }
            // Edited: the folder loses its addon source (picked again in the source picker) and takes wide tiles.
            // The folder's row (app.home.CollectionContentLambda case 2) shows its tile shape and source count; its edit
            // icon (third of up, down, edit, delete, the last untitled buttons: their icons have no text) opens it.
            assertTrue(activity.shownTexts().toString(), "Collections editor shape poster - Collections editor source count: 3" in activity.shownTexts())
            (activity.shownHandlers().filter { it[0] == null }.dropLast(1).takeLast(4)[2][1] as () -> Unit)()
            press("Collections editor add source")
            press("Top Films · movie")
            press("Collections editor shape wide")
            // Home's card hides its title (CollectionFolderSlots 1's row; its click flips the switch).
            press("Collections editor hide title Collections editor hide title desc Off")
            // And takes Trakt's trending list, once the builder's back (kind 12; CollectionEditorLambda 8) has closed it.
            press("Collections editor add source")
            press("Collections editor add trakt source")
            until("public lists") { "Hot now" in activity.shownTexts() }
            (activity.shownHandlers().last { it[0] == "Collections editor back" }[1] as () -> Unit)()
            until("the Trakt builder closed") { "Hot now" !in activity.shownTexts() }
            // Back closes it too (kind 11), the picker staying open.
            press("Collections editor add trakt source")
            until("public lists again") { "Hot now" in activity.shownTexts() }
            activity.onBackPressed()
            until("the Trakt builder closed by back") { "Hot now" !in activity.shownTexts() }
            press("Collections editor add trakt source")
            press("Hot now")
            press("Collections editor done")
            press("Collections editor save")
            until("edited") {
                storeCall { store.collections.first() }.singleOrNull()?.folders?.singleOrNull()
                    ?.let { it.sources.map { source -> source.title } == listOf("Saga", "My picks", "Hot now") && it.tileShape == com.sysalin.tv.domain.model.PosterShape.LANDSCAPE && it.hideTitle } == true
            }
            // Home again, the folder's card without its title.
            until("home again") { "Collections editor save" !in activity.shownTexts() && "Favourites" in activity.shownTexts() && "Mixed" !in activity.shownTexts() }
            assertEquals("Favourites", storeCall { store.collections.first() }.single().title)
            // The folder opened shows its sources' titles: the TMDB collection's films and the Trakt lists' shows and films.
            val activity = controller.get()
            val folder = androidx.lifecycle.ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)[
                "folder", CatalogViewModel::class.java] as CatalogViewModel
            val saved = storeCall { store.collections.first() }.single()
            folder.load(saved.id, saved.folders.single().id)
            until("the folder's rows, loaded") { folder.uiState.value.rows.map { it.catalogRow?.items?.firstOrNull()?.name } == listOf("Part One", "Dark", "Heat") && folder.uiState.value.rows.none { it.isLoading } }
        } finally {
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            listOf(addon, tmdb, trakt).forEach { it.close() }
            System.clearProperty("trakt.api.url")
            System.clearProperty("tmdb.baseUrl")
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun collectionsPastedAsJsonAreValidatedThenImportedAndExportedToDownloads() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val store = graph.collectionsStoreProvider.get() as CollectionsStore
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get().also(::openCollections)
        fun until(what: String, condition: () -> Boolean) {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("$what; screen shows ${activity.shownTexts()}")
        }
        fun press(label: String) {
            until(label) { activity.shownHandlers().any { it[0] == label } }
            (activity.shownHandlers().first { it[0] == label }[1] as () -> Unit)()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun paste(text: String) {
            (activity.shownHandlers().last { it[0] == "text field" }[1] as (String) -> Unit)(text)
            shadowOf(Looper.getMainLooper()).idle()
        }
        try {
            press("Collections import")
            // From a file: with none in Downloads, the read says so (app.ui.settings.ActionLambda kind 24).
            press("FILE")
            press("Collections load file")
            until("no file") { "Collections import file not found downloads" in activity.shownTexts() }
            press("PASTE")
            paste("[{")
            press("Collections validate")
            until("the error") { "Collections import invalid or empty" in activity.shownTexts() }
            paste(CollectionsStore.CollectionsJson().toJson(listOf(Collection("c9", "Imported"))))
            press("Collections validate")
            until("the collection it holds") { "Imported" in activity.shownTexts() && "Collections import invalid or empty" !in activity.shownTexts() }
            press("Collections confirm import")
            until("imported") { storeCall { store.collections.first() }.map { it.title } == listOf("Imported") }
            // The export writes them as JSON into Downloads (the device's media provider), and its label says so.
            Robolectric.setupContentProvider(mediahost.MediaProviderStandIn::class.java, "media")
            val exported = java.io.ByteArrayOutputStream()
            shadowOf(controller.get().contentResolver).registerOutputStream(
                android.content.ContentUris.withAppendedId(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), exported)
            press("Collections export file")
            until("saved") { "Collections saved downloads" in activity.shownTexts() }
            assertEquals(listOf("Imported"), store.parseCollections(exported.toString()).map { it.title })
        } finally {
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aManagedCollectionMovesDownAndUpItsEditOpensTheEditorAndItsDeleteDeletesIt() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val store = graph.collectionsStoreProvider.get() as CollectionsStore
        storeCall { store.saveCollections(listOf(Collection("a", "First"), Collection("b", "Second"))) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get().also(::openCollections)
        fun until(what: String, condition: () -> Boolean) {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("$what; screen shows ${activity.shownTexts()}")
        }
        fun press(label: String) {
            until(label) { activity.shownHandlers().any { it[0] == label } }
            (activity.shownHandlers().first { it[0] == label }[1] as () -> Unit)()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun order() = storeCall { store.collections.first() }.map { it.title }
        try {
            // The rows' buttons are icons (ButtonLabelLambda kinds 9 to 12, untitled): the first row can only move down, the
            // last only up, so the first row has down, edit and delete, the second up, edit and delete.
            fun untitled(index: Int) {
                (activity.shownHandlers().filter { it[0] == null }[index][1] as () -> Unit)()
                shadowOf(Looper.getMainLooper()).idle()
            }
            fun rows() = activity.shownTexts().filter { it == "First" || it == "Second" }
            until("the rows") { rows() == listOf("First", "Second") }
            untitled(0)
            until("moved down") { order() == listOf("Second", "First") }
            until("the rows in their new order") { rows() == listOf("Second", "First") }
            untitled(3)
            until("moved back up") { order() == listOf("First", "Second") && rows() == listOf("First", "Second") }
            untitled(1)
            until("the editor open on the first") { "Collections editor edit collection" in activity.shownTexts() }
            // Delete asks first (UiLambda kind 26); its confirmation takes the collection out of the profile's.
            untitled(2)
            press("Collections delete confirm")
            until("the first deleted") { order() == listOf("Second") }
            // The editor, which was on it, starts a new collection, so its save cannot store it again.
            until("the editor off it") { "Collections editor edit collection" !in activity.shownTexts() }
        } finally {
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theEditorsSectionsFoldAndItsDeleteAsksThenDeletesTheCollection() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val store = graph.collectionsStoreProvider.get() as CollectionsStore
        val folder = CollectionFolder("f1", "Mixed", sources = listOf(TmdbCollectionSource(TmdbCollectionSourceType.COMPANY, "Blue Studio", 7)))
        storeCall { store.saveCollections(listOf(Collection("c1", "Favourites", listOf(folder)))) }
        val tmdb = TmdbServer().also { System.setProperty("tmdb.baseUrl", it.baseUrl()) }
        tmdb.add("company", """{"id":9,"name":"Green Pictures"}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get().also(::openCollections)
        fun until(what: String, condition: () -> Boolean) {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("$what; screen shows ${activity.shownTexts()}")
        }
        fun press(label: String?) {
            until(label.toString()) { activity.shownHandlers().any { it[0] == label } }
            (activity.shownHandlers().first { it[0] == label }[1] as () -> Unit)()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val folderRow = "Collections editor shape poster - Collections editor source count: 1"
        try {
            // The collection's row: its edit icon (its first button with an enabled move, ButtonLabelLambda kind 11, untitled).
            until("its row") { activity.shownHandlers().count { it[0] == null } > 1 }
            (activity.shownHandlers().first { it[0] == null }[1] as () -> Unit)()
            shadowOf(Looper.getMainLooper()).idle()
            until("the editor on it") { folderRow in activity.shownTexts() }
            // Folded folders leave their rows out.
            press("Collections editor folders")
            until("the folders folded") { folderRow !in activity.shownTexts() }
            press("Collections editor folders")
            until("the folders unfolded") { folderRow in activity.shownTexts() }
            // The folder (its edit icon, third of its row's untitled buttons, the last ones) opens with its details folded, its sources shown.
            (activity.shownHandlers().filter { it[0] == null }.dropLast(1).takeLast(4)[2][1] as () -> Unit)()
            until("the folder's sources") { "Blue Studio" in activity.shownTexts() && "Collections editor cover" !in activity.shownTexts() }
            press("Collections editor details")
            until("its details") { "Collections editor cover" in activity.shownTexts() }
            // The cover's image mode opens its URL field (CollectionEditorCallback 19), none takes it away (16).
            fun fields() = activity.shownHandlers().count { it[0] == "text field" }
            val shown = fields()
            press("Collections editor cover image")
            until("the cover's URL field") { fields() == shown + 1 }
            press("Collections editor cover none")
            until("no cover") { fields() == shown }
            // The source picker's back (kind 7; its label CollectionEditorLambda 7) closes it.
            press("Collections editor add source")
            until("the picker") { activity.shownHandlers().any { it[0] == "Collections editor add tmdb source" } }
            press("Collections editor back")
            until("the picker closed") { activity.shownHandlers().none { it[0] == "Collections editor add tmdb source" } }
            // Back closes the TMDB builder (kind 8), then the picker under it (6), the folder staying open.
            press("Collections editor add source")
            press("Collections editor add tmdb source")
            activity.onBackPressed()
            until("the builder closed by back") { activity.shownHandlers().none { it[0] == "Collections editor tmdb mode production" } && activity.shownHandlers().any { it[0] == "Collections editor add tmdb source" } }
            activity.onBackPressed()
            until("the picker closed by back") { activity.shownHandlers().none { it[0] == "Collections editor add tmdb source" } && "Collections editor details" in activity.shownTexts() }
            // So does the TMDB builder's (kind 9; CollectionEditorLambda 15 in a production's mode), the last back shown.
            press("Collections editor add source")
            press("Collections editor add tmdb source")
            press("Collections editor tmdb mode production")
            (activity.shownHandlers().last { it[0] == "Collections editor back" }[1] as () -> Unit)()
            until("the builder closed") { activity.shownHandlers().none { it[0] == "Collections editor tmdb mode production" } }
            // A production's search (SourceSectionLambda's extra action: CollectionEditorCallback 15, SuspendWork kind 27) finds
            // the companies by name; the one picked is added under its name.
            press("Collections editor add source")
            press("Collections editor add tmdb source")
            press("Collections editor tmdb mode production")
            (activity.shownHandlers().last { it[0] == "text field" }[1] as (String) -> Unit)("green")
            press("Collections editor tmdb search")
            press("Green Pictures")
            (activity.shownHandlers().filter { it[0] == "Collections editor add source" }[1][1] as () -> Unit)()
            until("the company added") { "Green Pictures" in activity.shownTexts() && "Collections editor tmdb search" !in activity.shownTexts() }
            press("Collections editor sources")
            until("its sources folded") { "Blue Studio" !in activity.shownTexts() }
            // The folder's Cancel (kind 10; its label is the first commit's CollectionEditorLambda 2) closes it.
            press("Collections cancel")
            until("the folder closed") { "Collections editor details" !in activity.shownTexts() }
            (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("Kept")
            // Its backdrop (the next field) and the pin-above row (CollectionEditorSection's card: a click flips its switch).
            (activity.shownHandlers().filter { it[0] == "text field" }[1][1] as (String) -> Unit)("https://img.test/b.jpg")
            press("Collections editor pin above Collections editor pin above desc Off")
            press("Collections editor save")
            until("edited") { storeCall { store.collections.first() }.map { listOf(it.title, it.backdropImageUrl, it.pinToTop) } == listOf(listOf("Kept", "https://img.test/b.jpg", true)) }
            // The save left for home; the collection opens again from its row.
            openCollections(activity)
            until("its row again") { "Kept" in activity.shownTexts() }
            (activity.shownHandlers().first { it[0] == null }[1] as () -> Unit)()
            until("the editor on it again") { folderRow in activity.shownTexts() }
            // Back closes an opened folder (kind 1).
            (activity.shownHandlers().filter { it[0] == null }.dropLast(1).takeLast(4)[2][1] as () -> Unit)()
            until("the folder again") { "Collections editor details" in activity.shownTexts() }
            activity.onBackPressed()
            until("the folder closed by back") { "Collections editor details" !in activity.shownTexts() && folderRow in activity.shownTexts() }
            // A folder's delete (its remove icon, ButtonLabelLambda kind 5: the last untitled button) asks first (UiLambda kind 25);
            // its delete takes the folder out.
            fun deletes() = activity.shownHandlers().count { it[0] == "Action delete" }
            val deletes = deletes()
            (activity.shownHandlers().filter { it[0] == null }.dropLast(1).last()[1] as () -> Unit)()
            until("asked") { deletes() == deletes + 1 }
            (activity.shownHandlers().last { it[0] == "Action delete" }[1] as () -> Unit)()
            until("the folder taken out") { folderRow !in activity.shownTexts() && deletes() == deletes }
            // Delete asks first; its confirmation deletes the collection and the editor starts a new one.
            press("Cd delete")
            // Back dismisses the question (kind 5).
            until("asked to delete") { activity.shownHandlers().any { it[0] == "Collections delete confirm" } }
            activity.onBackPressed()
            until("not asked") { activity.shownHandlers().none { it[0] == "Collections delete confirm" } }
            press("Cd delete")
            press("Collections delete confirm")
            until("deleted") { storeCall { store.collections.first() }.isEmpty() && "Collections editor edit collection" !in activity.shownTexts() }
        } finally {
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            tmdb.close()
            System.clearProperty("tmdb.baseUrl")
        }
    }

    @Test
    fun aSourceMovesUpAndAnEditedSourceKeepsItsPlace() {
        val context = RuntimeEnvironment.getApplication()
        val graph = (context as SysalinApplication).b() as SingletonComponentImpl
        val viewModel = CollectionEditorViewModel(context, graph.collectionsStoreProvider.get() as CollectionsStore,
            graph.addonRepositoryProvider.get() as AddonRepository, graph.userLibraryRepositoryProvider.get() as app.data.LibraryRepository,
            tmdb.ItemActions(graph.tmdbApiProvider.get() as com.sysalin.tv.data.remote.api.TmdbApi, context))
        val movie = com.sysalin.tv.domain.model.TmdbCollectionMediaType.MOVIE
        val sources = listOf(
            com.sysalin.tv.domain.model.TraktCollectionSource("A", "1", movie),
            com.sysalin.tv.domain.model.TmdbCollectionSource(com.sysalin.tv.domain.model.TmdbCollectionSourceType.COMPANY, "B", 2),
            com.sysalin.tv.domain.model.TraktCollectionSource("C", "3", movie),
        )
        viewModel.edit(com.sysalin.tv.domain.model.Collection("c", "T", folders = listOf(com.sysalin.tv.domain.model.CollectionFolder("f", "F", sources = sources))))
        viewModel.uiState.value = viewModel.uiState.value.let { it.copy(editingFolder = it.folders.single()) }
        fun titles() = viewModel.uiState.value.editingFolder!!.sources.map { it.title }
        viewModel.moveSourceUp(2)
        viewModel.moveSourceUp(0)
        assertEquals(listOf("A", "C", "B"), titles())
        // The Trakt builder opens on the list; another list picked there takes its place.
        viewModel.editTraktSource(1)
        assertEquals("3", viewModel.uiState.value.traktInput)
        collectioneditor.ReconcileContinuation(viewModel, 8).invoke(app.coroutines2.TraktListResult("D", "4"))
        assertEquals(listOf("A", "C", "B"), titles())
        assertEquals("4", (viewModel.uiState.value.editingFolder!!.sources[1] as com.sysalin.tv.domain.model.TraktCollectionSource).traktListId)
        // A removed source takes the pending source index after it one place up (SearchAction kind 2).
        viewModel.uiState.value = viewModel.uiState.value.copy(selectedIndex = 2)
        viewModel.removeSource(0)
        assertEquals(listOf("C", "B") to 1, titles() to viewModel.uiState.value.selectedIndex)
    }

    @Test
    fun aFolderShowsItsAddonCatalogsTitlesAndAMissingAddonsError() {
        val addon = AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Top","pageSize":2,"extra":[{"name":"skip"}]}]}""")
        // (with a backdrop: the modern home shows once its hero has one); pages of two, so Theta comes with the row's next page.
        addon.pageSize = 2
        addon.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Alpha","background":"http://127.0.0.1/b.jpg"}""")
        addon.addCatalogItem("movie", "top", """{"id":"tt6","type":"movie","name":"Eta"}""")
        addon.addCatalogItem("movie", "top", """{"id":"tt7","type":"movie","name":"Theta"}""")
        val other = AddonServer("""{"id":"more","name":"More","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"picks","name":"Picks"}]}""")
        other.addCatalogItem("movie", "picks", """{"id":"tt2","type":"movie","name":"Beta"}""")
        // From TMDB: a company's films, and a director's films (not those they played in).
        val tmdb = TmdbServer().also { System.setProperty("tmdb.baseUrl", it.baseUrl()) }
        tmdb.add("movie", """{"id":551,"title":"Gamma"}""", "with_companies=7")
        tmdb.put("person/40/combined_credits", """{"cast":[{"id":552,"title":"Cameo","media_type":"movie"}],
            "crew":[{"id":553,"title":"Delta","media_type":"movie","job":"Director","vote_average":6.0},{"id":554,"name":"Epsilon","media_type":"tv","job":"Director"},
            {"id":555,"title":"Zeta","media_type":"movie","job":"Director","vote_average":8.5}]}""")
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(other.manifestUrl())
            // Genre "None" filters nothing; a catalog that its addon lacks comes from another enabled addon.
            val sources = listOf(AddonCatalogCollectionSource("films", "movie", "top", "Top Films", "None"), AddonCatalogCollectionSource("gone", "movie", "x", "Gone"),
                AddonCatalogCollectionSource("films", "movie", "picks", "Their Picks"), TmdbCollectionSource(TmdbCollectionSourceType.COMPANY, "Blue Studio", 7),
                TmdbCollectionSource(TmdbCollectionSourceType.DIRECTOR, "By Ann", 40, sortBy = com.sysalin.tv.domain.model.TmdbCollectionSort.VOTE_AVERAGE_DESC.value))
            (graph.collectionsStoreProvider.get() as CollectionsStore).saveCollections(listOf(Collection("c1", "Favourites", listOf(CollectionFolder("f1", "Mixed", sources = sources)))))
            val layout = graph.layoutPreferenceDataStoreProvider.get() as LayoutPreferenceDataStore
            app.storage.PreferencesEditor.edit(layout.activeStore(), app.ui.SettingsWriter(23, layout, HomeLayout.MODERN))
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The modern home shows the collection after its rows; its folder's card opens the folder's page.
        fun shown(vararg texts: String) = (1..3000).any { shadowOf(Looper.getMainLooper()).idle(); controller.get().shownTexts().containsAll(texts.toList()) || run { Thread.sleep(10); false } }
        assertTrue(controller.get().shownTexts().toString(), shown("Favourites", "Mixed"))
        // Its card (CollectionCardContent) draws the title's initials, having no cover, then the title.
        @Suppress("UNCHECKED_CAST")
        (controller.get().shownHandlers().last { it[0] == "MI Mixed" }[1] as () -> Unit)()
        assertTrue(controller.get().shownTexts().toString(), shown("Top Films", "Alpha"))
        try {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (controller.get().shownTexts().containsAll(listOf("Top Films", "Alpha", "Theta", "Gone", "Addon error not found", "Their Picks", "Beta", "Blue Studio", "Gamma", "By Ann", "Delta", "Zeta"))) {
                    assertEquals(false, "Cameo" in controller.get().shownTexts() || "Epsilon" in controller.get().shownTexts())
                    // The director's films in the source's order, top rated first (app.sort.SortComparator kind 2).
                    assertTrue(controller.get().shownTexts().indexOf("Zeta") < controller.get().shownTexts().indexOf("Delta"))
                    // A title opens its detail.
                    @Suppress("UNCHECKED_CAST")
                    (controller.get().shownHandlers().last { it[0] == "Alpha" }[1] as () -> Unit)()
                    // With its row's addon (the page's three-value opener).
                    val nav = controller.get().shownHandlers().last { it[0] == "NavHost" }[1] as app.ui3.ContextView
                    assertEquals(addon.baseUrl(), nav.currentBackStackEntry!!.arguments!!.getString("addonBaseUrl"))
                    // Its detail (no addon has its meta here) names it and its type.
                    assertTrue(controller.get().shownTexts().toString(), (1..3000).any { shadowOf(Looper.getMainLooper()).idle(); controller.get().shownTexts().any { "movie" in it && "ID: tt1" in it } || run { Thread.sleep(10); false } })
                    // Left, the folder keeps where its rows stood: each row's focused title (the first, here) (onEditorDispose).
                    val folder = nav.previousBackStackEntry!!.viewModelStore.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + CatalogViewModel::class.java.canonicalName) as CatalogViewModel
                    assertTrue(folder.focusStateFlow.value.toString(), listOf("tt1", "tt2").all { it in (folder.focusStateFlow.value.focusedItemKeyByRow as Map<*, *>).values })
                    return
                }
                Thread.sleep(10)
            }
            throw AssertionError("the folder's rows; screen shows ${controller.get().shownTexts()}")
        } finally {
            controller.destroy()
            addon.close()
            other.close()
            tmdb.close()
            System.clearProperty("tmdb.baseUrl")
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aFolderOnTheGridHomeOpensItsPage() {
        val addon = AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Top"}]}""")
        addon.addCatalogItem("movie", "top", """{"id":"tt1","type":"movie","name":"Alpha"}""")
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl())
            val sources = listOf(AddonCatalogCollectionSource("films", "movie", "top", "Top Films"))
            (graph.collectionsStoreProvider.get() as CollectionsStore).saveCollections(listOf(Collection("c1", "Favourites", listOf(CollectionFolder("f1", "Mixed", sources = sources)),
                viewMode = com.sysalin.tv.domain.model.FolderViewMode.TABBED_GRID)))
            val layout = graph.layoutPreferenceDataStoreProvider.get() as LayoutPreferenceDataStore
            app.storage.PreferencesEditor.edit(layout.activeStore(), app.ui.SettingsWriter(23, layout, HomeLayout.GRID))
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun until(what: String, condition: () -> Boolean) {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("$what; screen shows ${controller.get().shownTexts()}")
        }
        try {
            until("the folder on home") { controller.get().shownHandlers().any { it[0] == "MI Mixed" } }
            (controller.get().shownHandlers().first { it[0] == "MI Mixed" }[1] as () -> Unit)()
            until("the folder's page") { controller.get().shownTexts().containsAll(listOf("Top Films", "Alpha")) }
            // Its collection shows folders as a tabbed grid: the show-all tab (under the folder's title) and a tab per source (FolderTab),
            // the picked tab's titles in a grid (app.home.ScreenLambda's grid kind).
            until("the folder's tabs") { controller.get().shownHandlers().map { it[0] }.containsAll(listOf("Mixed", "Top Films", "Alpha", "Alpha (long press)")) }
        } finally {
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            addon.close()
        }
    }
}
