/*
 * Tests the addon repository that the app's DI graph builds, against two loopback addon servers.
 * Each server serves a manifest with a movie catalog and a stream resource for ids that start with
 * "tt". Every test runs inside storeCall because the repository reads and writes the preferences
 * store. The @Before step empties the stored addon URL list so each test starts with nothing
 * installed, and @After closes both servers. The first test follows fetching, installing,
 * reordering, removing and disabling addons. The second test covers the error results and how
 * addons that cannot be reached, or are turned off, show in the installed list.
 */
package storage

import addonserver.AddonServer
import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.data.MetaError
import app.di.ComponentRegistry
import app.flow.AddonRepository
import app.hilt.ComponentSupplier
import app.data.MetaLoaded
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.domain.model.Addon
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddonRepositoryImplTest {
    /**
     * Builds the manifest a server answers with. The id sets both "id" and the name "Addon <id>",
     * which is what the name assertions compare. The catalog's extras hold a "skip" entry and a
     * "genre" entry whose only option is "Drama", which the fetch loop checks.
     */
    private fun manifest(id: String) =
        """{"id":"$id","name":"Addon $id","version":"1.0.0","types":["movie"],"resources":["catalog",{"name":"stream","types":["movie"],"idPrefixes":["tt"]}],
           "catalogs":[{"type":"movie","id":"top","name":"Top","extra":[{"name":"skip"},{"name":"genre","options":["Drama"]}]}]}"""

    /**
     * Two servers make both order and removal visible. JUnit makes a new instance for each test,
     * so each test gets fresh servers, and stop closes them.
     */
    private val servers = listOf(AddonServer(manifest("one")), AddonServer(manifest("two")))
    // The repository and its store as the app's DI graph builds them.
    private val registry = cc.g_2(ComponentSupplier(RuntimeEnvironment.getApplication(), 26)).b() as ComponentRegistry
    /**
     * Cast to the concrete store so the test can write its dataStore directly with its enabledKey
     * and json, as the enabled-flag step does.
     */
    private val preferences = registry.addonPreferencesProvider.get() as AddonPreferences
    private val repository = registry.addonRepositoryProvider.get() as AddonRepository

    // The addons store outlives one test.
    @Before
    fun clear() = storeCall { preferences.setAddonUrls(emptyList()) }

    @After
    fun stop() = servers.forEach { it.close() }

    /**
     * Reads only the first value of the installedAddons flow. An addon whose manifest could not be
     * read is listed under its base URL instead of a name, as the error test shows.
     */
    private suspend fun installedNames() = repository.installedAddons.first().map { it.name }

    @Test
    fun installReorderAndRemoveAddonsByUrl() = storeCall {
        for (server in servers) {
            // The cast to MetaLoaded throws if fetchAddon returned an error, which fails the test
            // at this point. The addon's baseUrl must equal the server's base URL, not the
            // manifest URL that was fetched.
            val addon = (repository.fetchAddon(server.manifestUrl()) as MetaLoaded<Addon>).data
            assertEquals(server.baseUrl(), addon.baseUrl)
            assertEquals(listOf("movie"), addon.resources.first { it.name == "stream" }.types)
            assertEquals(listOf("Drama"), addon.catalogs.single().extra.first { it.name == "genre" }.options)
            repository.addAddon(server.manifestUrl())
        }
        // Adding the first server again by its base URL plus a trailing slash must not create a
        // third entry. The next assertion still shows two names, so the repository treats this as
        // the addon it already has.
        repository.addAddon(servers[0].baseUrl() + "/")
        assertEquals(listOf("Addon one", "Addon two"), installedNames())
        // The order is given as base URLs. Reversing [one, two] gives [two, one], and the list
        // follows it.
        repository.setAddonOrder(servers.reversed().map { it.baseUrl() })
        assertEquals(listOf("Addon two", "Addon one"), installedNames())
        // Removing by manifest URL removes the addon that is listed under its base URL.
        repository.removeAddon(servers[1].manifestUrl())
        assertEquals(listOf("Addon one"), installedNames())
        // The addon list's switch stores the enabled flags by the addon's URL key.
        preferences.dataStore.edit { it[preferences.enabledKey] = preferences.json.toJson(mapOf(servers[0].baseUrl() to false)) }
        // The enabled flag written straight into the store shows up on the next read of
        // installedAddons, with no repository call in between.
        assertEquals(listOf(false), repository.installedAddons.first().map { it.enabled })
    }

    @Test
    fun badUrlsGiveTheError() = storeCall {
        // A manifest path that does not exist on the server gives a MetaError, not an exception.
        assertTrue(repository.fetchAddon(servers[0].baseUrl() + "/nothing/manifest.json") is MetaError)
        // The server's 404 status comes back as the exact message "HTTP 404".
        assertEquals(MetaError("HTTP 404"), repository.fetchAddon(servers[0].baseUrl() + "/nothing"))
        // The server now serves a manifest with no "id", which the repository rejects with
        // "manifest without id".
        servers[0].setManifest("{\"name\":\"no id\"}")
        assertEquals(MetaError("manifest without id"), repository.fetchAddon(servers[0].manifestUrl()))
        // Text that is not a URL also gives a MetaError instead of throwing.
        assertTrue(repository.fetchAddon("not a url") is MetaError)
        // An installed addon that stops answering stays listed under its URL, so it can be removed.
        repository.addAddon(servers[0].manifestUrl())
        // servers[0] still serves the manifest without an id, so the installed entry shows its
        // base URL.
        assertEquals(listOf(servers[0].baseUrl()), installedNames())
        // It is asked again on the list's next change, and shows its name once it answers.
        servers[0].setManifest(manifest("one"))
        // servers[1] is not installed yet. Turning it off is only a change to the list, which
        // makes the repository ask the installed servers[0] again; it now answers with a valid
        // manifest.
        repository.setAddonEnabled(servers[1].baseUrl(), false)
        assertEquals(listOf("Addon one"), installedNames())
        // A turned-off addon is never asked: it shows its URL until it is turned on.
        repository.addAddon(servers[1].manifestUrl())
        // servers[1] was turned off before it was added, so it was never asked and shows its base
        // URL.
        assertEquals(listOf("Addon one", servers[1].baseUrl()), installedNames())
        repository.setAddonEnabled(servers[1].baseUrl(), true)
        assertEquals(listOf("Addon one", "Addon two"), installedNames())
        // Removing by base URL empties the list again, so nothing carries over into another test's
        // store.
        repository.removeAddon(servers[1].baseUrl())
        repository.removeAddon(servers[0].baseUrl())
        assertEquals(emptyList<String>(), installedNames())
    }
}
