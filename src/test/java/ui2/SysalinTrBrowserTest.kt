package ui2

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import androidx.datastore.preferences.core.Preferences
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.CollectionsStore
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pluginrepo.PluginRepositoryServer
import testing.storeCall

/** The SysalinTr browser in the app's host installs and removes a catalog, a collection and a plugin from the index. */
@RunWith(RobolectricTestRunner::class)
class SysalinTrBrowserTest {
    private val application = RuntimeEnvironment.getApplication() as SysalinApplication

    @Test
    fun installsAndRemovesACatalogACollectionAndAPluginFromTheIndex() {
        val graph = application.b() as SingletonComponentImpl
        val plugins = graph.pluginManagerProvider.get() as PluginManager
        val addons = graph.addonRepositoryProvider.get() as AddonRepository
        val collections = graph.collectionsStoreProvider.get() as CollectionsStore
        val repo = PluginRepositoryServer().start()
        val addon = AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Top Films"}]}""")
        repo.put("p/manifest.json", """{"name":"Scrapers","version":"1","scrapers":[{"id":"one","name":"One","version":"1","filename":"one.js"}]}""")
        repo.put("p/one.js", "function getStreams() { return []; }")
        repo.put("c.json", """[{"id":"col1","title":"Weekend"}]""")
        val films = """{"id":"films","name":"Films Catalog","description":"d","repoUrl":"r","manifestUrl":"${addon.manifestUrl()}","dependencies":["scrapers"]}"""
        fun index(catalogs: String) = repo.put("index.json", """{"catalogs":[$catalogs],
            "collections":[{"id":"weekend","name":"Weekend Set","description":"d","repoUrl":"r","collectionUrl":"${repo.url}/c.json"}],
            "plugins":[{"id":"scrapers","name":"Scrapers Plugin","description":"d","repoUrl":"r","manifestUrl":"${repo.url}/p/manifest.json","supports":{"stream":true}}]}""")
        index(films)
        System.setProperty("sysalintr.index.url", "${repo.url}/index.json")
        storeCall { (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList()) }

        // The started app; the addons screen opens the browser on its route.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        fun until(what: String, condition: (List<String>) -> Boolean) {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition(activity.shownTexts())) return
                Thread.sleep(10)
            }
            throw AssertionError("$what; screen shows ${activity.shownTexts()}")
        }
        @Suppress("UNCHECKED_CAST")
        fun click(label: String) = (activity.shownHandlers().last { it[0] == label }[1] as () -> Unit)()
        val install = application.getString(R.string.nuviotr_install_dialog_title)
        val remove = application.getString(R.string.nuviotr_remove_dialog_title)
        fun installedNow(label: String, what: String) {
            click(label)
            until("$what: its dialog") { "OK" in it }
            click("OK")
            until(what) { (if (label == install) remove else install) in it && "OK" !in it }
        }

        // With no addon, home's source menus' refresh (after the catalog menu) opens the addons screen.
        until("home") { application.getString(R.string.home_no_addons) in it }
        val shown = activity.shownHandlers()
        val menu = shown.indexOfFirst { (it[0] as String?)?.startsWith(application.getString(R.string.home_catalog_source)) == true }
        @Suppress("UNCHECKED_CAST")
        (shown.drop(menu + 1).first { it[0] == null }[1] as () -> Unit)()
        until("the addons screen") { application.getString(R.string.nuviotr_title) in it }
        click(application.getString(R.string.nuviotr_title))
        // A catalog (its list app.ui.ClosureDispatcher kind 6, its row app.ui.ActionBar kind 2): the plugin it needs is added with it; remove goes through removeCatalog.
        // The workspace's header: the tab's title and subtitle, the search field's placeholder.
        until("the index shows") { "Films Catalog" in it && application.getString(R.string.nuviotr_catalogs_subtitle) in it }
        assertEquals(true, application.getString(R.string.nuviotr_search_placeholder) in activity.shownTexts())
        // An item's info button (the one before its install or remove) opens its repository contents, the first commit's
        // ComposeContentHost kind 2: what the row loaded as it showed (a catalog's addon catalogs, a collection file's
        // collections, a plugin repository's providers); the dialog's dismiss closes it.
        val contents = application.getString(R.string.nuviotr_repository_contents)
        fun info(label: String, shows: String) {
            activity.shownHandlers().let { handlers -> (handlers[handlers.indexOfLast { it[0] == label } - 1][1] as () -> Unit)() }
            until("the contents: $shows") { contents in it && shows in it && application.getString(R.string.nuviotr_loading) !in it }
            click("dismiss")
            until("the contents closed") { contents !in it }
        }
        info(install, "Top Films")
        installedNow(install, "catalog installed")
        assertEquals(listOf(addon.baseUrl()), storeCall { addons.installedAddons.first().map { it.baseUrl } })
        assertEquals(listOf("Scrapers"), plugins.repositories.value.map { it.name })
        installedNow(remove, "catalog removed")
        assertEquals(0, storeCall { addons.installedAddons.first().size })

        // Refresh loads the index again: a catalog whose manifest answers 404 is refused, and nothing is added.
        index(films + """,{"id":"dead","name":"Dead Catalog","description":"d","repoUrl":"r","manifestUrl":"${repo.url}/dead/manifest.json"}""")
        click("Refresh")
        until("the index again") { "Dead Catalog" in it }
        click(install)
        until("its dialog") { "OK" in it }
        click("OK")
        until("refused") { application.getString(R.string.nuviotr_install_failed) in it }
        assertEquals(0, storeCall { addons.installedAddons.first().size })

        // A plugin (installed with the catalog): removed, then installed again.
        click(application.getString(R.string.nuviotr_plugins))
        until("the plugins show") { "Scrapers Plugin" in it }
        info(remove, "One")
        installedNow(remove, "plugin removed")
        assertEquals(0, plugins.repositories.value.size)
        installedNow(install, "plugin installed")
        assertEquals(listOf("One"), plugins.installedScrapers.value.map { it.name })

        // A collection: its file's collections join the profile's collections, and leave them.
        click(application.getString(R.string.nuviotr_collections))
        until("the collections show") { "Weekend Set" in it }
        info(install, "Weekend")
        fun stored() = storeCall { CollectionsStore.ioContext(collections).data.first() as Preferences }.let { collections.parseCollections(it[collections.collectionsKey]) }
        installedNow(install, "collection installed")
        assertEquals(listOf("Weekend"), stored().map { it.title })
        // A new start's collections store still marks it installed (so it can be removed).
        assertEquals(mapOf("weekend" to setOf("col1")), storeCall { CollectionsStore(collections.factory, collections.profileManager).installedCollections.first() })
        installedNow(remove, "collection removed")
        assertEquals(emptyList<Any>(), stored())
        // Back leaves the browser for the addons screen.
        activity.onBackPressedDispatcher.onBackPressed()
        until("the addons screen again") { application.getString(R.string.nuviotr_title) in it && "Weekend Set" !in it }

        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        plugins.repositories.value.forEach { plugins.removeRepository(it.id) }
        System.clearProperty("sysalintr.index.url")
        addon.close()
        repo.stop()
    }
}
