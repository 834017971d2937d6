package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a catalog row grows page by page, and when it stops asking for more. */
class CatalogPagingTest {
    private fun preview(id: String) = MetaPreview(id = id, type = ContentType.MOVIE, name = id)

    private fun row(skip: Int, vararg ids: String, hasMore: Boolean = true) = CatalogRow(
        addonId = "addon", addonName = "Addon", addonBaseUrl = "http://127.0.0.1/addon",
        catalogId = "top", catalogName = "Top", type = ContentType.MOVIE,
        items = ids.map(::preview), currentSkip = skip, hasMore = hasMore, skipStep = 3, supportsSkip = true,
    )

    @Test
    fun overlappingPageAddsOnlyNewTitlesAndMovesTheSkip() {
        val first = row(0, "a", "b", "c")
        assertEquals(3, first.nextCatalogSkip())

        val merged = first.mergeCatalogPage(row(3, "c", "d", "e"))
        assertEquals(listOf("a", "b", "c", "d", "e"), merged.items.map { it.id })
        assertTrue(merged.hasMore)
        assertEquals(6, merged.nextCatalogSkip())

        // A page that only repeats known titles ends the paging, as an empty page does.
        assertFalse(merged.mergeCatalogPage(row(6, "d", "e")).hasMore)
        val afterEmpty = merged.mergeCatalogPage(row(6))
        assertFalse(afterEmpty.hasMore)
        assertEquals(merged.items, afterEmpty.items)
    }

    @Test
    fun filteredItemsDoNotEndThePaging() {
        // The caller may hide some titles of a page; the page still brought new ones.
        val merged = row(0, "a").mergeCatalogPage(row(3, "b", "c"), items = listOf(preview("c")))
        assertEquals(listOf("a", "c"), merged.items.map { it.id })
        assertTrue(merged.hasMore)
    }

    @Test
    fun pluginPageHasANextPageOnlyWithItemsAndAFreshCursor() {
        val ref = PluginContentRef(PluginSourceRef(RepositoryType.SYSALIN_JS, "repo", "scraper"), "42", ContentType.MOVIE)
        val items = listOf(PluginCatalogItem(ref, "Title"))
        assertTrue(PluginCatalogPage(items, "2").hasNextPageAfter(null, supportsPagination = true))
        assertFalse(PluginCatalogPage(items, "2").hasNextPageAfter("2", supportsPagination = true))
        assertFalse(PluginCatalogPage(emptyList(), "3").hasNextPageAfter("2", supportsPagination = true))
        assertFalse(PluginCatalogPage(items, "2").hasNextPageAfter(null, supportsPagination = false))
    }
}
