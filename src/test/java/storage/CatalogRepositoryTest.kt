/*
 * Tests the catalog repository against a loopback addon server. Catalog items are added to the
 * server one at a time, and pageSize caps how many items one request returns. loadCatalog returns
 * a flow that first emits MetaLoading and finally a MetaLoaded row. The row's currentSkip and
 * hasMore drive nextCatalogSkip and loadPage, which fetch the next page and append it to the row.
 * Each test gets its repository from the app's DI graph.
 */
package storage

import com.sysalin.tv.domain.model.nextCatalogSkip
import addonserver.AddonServer
import app.data.MetaLoaded
import app.data.MetaLoading
import com.sysalin.tv.domain.model.CatalogRow
import app.catalog.CatalogKind
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import android.app.Application
import app.di.ComponentRegistry
import app.hilt.ComponentSupplier
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogRepositoryTest {
    /**
     * Builds the DI graph and takes the catalog repository from it, each time it is called.
     */
    private fun repository() = ((cc.g_2(ComponentSupplier(RuntimeEnvironment.getApplication(), 26)).b() as ComponentRegistry)
        .catalogRepositoryProvider.get() as CatalogRepository)

    @Test
    fun catalogPagesBySkip() = storeCall {
        // The "{}" manifest is enough because the tests call the catalog endpoints directly by
        // base URL. use closes the server even when an assertion fails.
        AddonServer("{}").use { server ->
            server.pageSize = 2
            for (i in 1..3) server.addCatalogItem("movie", "top", """{"id":"tt$i","type":"movie","name":"Film $i","imdbRating":"7.5"}""")
            val repository = repository()
            // Collects the whole flow with runBlocking, which is fine because storeCall already
            // runs this block off the main thread. It checks the loading state first, then returns
            // the final row.
            fun page(skip: Int) = runBlocking {
                val results = repository.loadCatalog(server.baseUrl(), "one", "Addon one", "top", "Top", "movie", skip, 2, emptyMap(), true, CatalogKind.HOME).toList()
                assertEquals(MetaLoading, results.first())
                (results.last() as MetaLoaded<CatalogRow>).data
            }
            // With three items and a page size of 2, skip 0 returns Film 1 and Film 2. A full page
            // sets hasMore, and the rating string "7.5" becomes the float 7.5.
            val first = page(0)
            assertEquals(listOf("Film 1", "Film 2"), first.items.map { it.name })
            assertEquals(7.5f, first.items[0].imdbRating)
            assertTrue(first.hasMore)
            // Skip 2 returns only tt3. One item is fewer than the page size of 2, so hasMore is
            // false, and currentSkip keeps the skip that was asked for.
            val second = page(2)
            assertEquals(listOf("tt3"), second.items.map { it.id })
            assertEquals(2, second.currentSkip)
            assertFalse(second.hasMore)
        }
    }

    @Test
    fun aDiscoverCatalogWithoutSkipEndsAtItsFirstPage() = storeCall {
        AddonServer("{}").use { server ->
            for (i in 1..2) server.addCatalogItem("movie", "top", """{"id":"tt$i","type":"movie","name":"Film $i"}""")
            // As the test's name says, this catalog does not page by skip. Page 1 returns both
            // items and page 2 returns an empty list.
            val catalog = app.search.DiscoverCatalog("one:movie:top", "one", "Addon one", server.baseUrl(), "top", "Top", "movie", emptyList(), false, 100)
            val repository = repository()
            assertEquals(listOf("tt1", "tt2"), repository.loadDiscoverPage(catalog, null, 1).map { it.id })
            assertEquals(emptyList<Any>(), repository.loadDiscoverPage(catalog, null, 2))
        }
    }

    @Test
    fun searchPagesAndLoadsMore() = storeCall {
        AddonServer("{}").use { server ->
            server.pageSize = 2
            // Three of the four names contain "film" when case is ignored. With a page size of 2,
            // the first search page holds Film A and film B, and Film C is left for the next page.
            for (name in listOf("Film A", "Other", "film B", "Film C")) server.addCatalogItem("movie", "top", """{"id":"$name","type":"movie","name":"$name"}""")
            val repository = repository()
            val row = (repository.loadCatalog(server.baseUrl(), "one", "Addon one", "top", "Top", "movie", 0, 2, mapOf("search" to "film"),
                true, CatalogKind.SEARCH).toList().last() as MetaLoaded).data
            assertEquals(listOf("Film A", "film B"), row.items.map { it.name })
            // The search term is passed again along with row.extraArgs. loadPage returns the row
            // with the next page's items added after the ones it already had.
            val more = repository.loadPage(row, row.nextCatalogSkip(), "one", "top", row.extraArgs + mapOf("search" to "film"))
            assertEquals(listOf("Film A", "film B", "Film C"), more.items.map { it.name })
            // Only one more item came back, fewer than the page size, so paging stops.
            assertFalse(more.hasMore)
        }
    }
}
