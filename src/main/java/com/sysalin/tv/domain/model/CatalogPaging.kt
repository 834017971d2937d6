package com.sysalin.tv.domain.model

import java.util.Locale

/** Rows that are still loading show items whose ids start with this prefix. */
const val PLACEHOLDER_ID_PREFIX = "__placeholder_"

fun isPlaceholder(id: String): Boolean = id.startsWith(PLACEHOLDER_ID_PREFIX)

/** The key of a row; it holds the addon's URL, so two installs of one addon keep apart. */
fun catalogRowStableKey(addonId: String, mainUrl: String, apiType: String, catalogId: String): String =
    "${addonId}_${mainUrl}_${apiType}_$catalogId"

/** The older key of a row, without the URL; saved orders and pins use it. */
fun catalogRowLegacyKey(addonId: String, apiType: String, catalogId: String): String =
    "${addonId}_${apiType}_$catalogId"

fun CatalogRow.stableKey(): String = catalogRowStableKey(addonId, addonBaseUrl, apiType, catalogId)

fun CatalogRow.legacyKey(): String = catalogRowLegacyKey(addonId, apiType, catalogId)

/** One key per item of the row, unique within it even when an addon lists a title twice. */
fun CatalogRow.stableItemKeys(): List<String> {
    val seen = HashMap<String, Int>()
    return items.map { item ->
        val count = seen.merge(item.id, 1, Int::plus)!!
        if (count == 1) item.id else "${item.id}#$count"
    }
}

/** The key of a collection's catalog source, as the collection editor stores it. */
fun collectionCatalogKey(addonId: String, type: String, catalogId: String): String =
    "$addonId:${type.lowercase(Locale.ROOT)}:$catalogId"

/** Types match ignoring case, and "tv" and "series" count as one. */
fun catalogTypesMatch(first: String, second: String): Boolean =
    normalizeCatalogType(first) == normalizeCatalogType(second)

private fun normalizeCatalogType(type: String): String =
    when (val lower = type.trim().lowercase(Locale.ROOT)) {
        "tv", "show" -> "series"
        else -> lower
    }

fun List<CatalogDescriptor>.findCollectionCatalog(type: String, catalogId: String): CatalogDescriptor? =
    firstOrNull { it.id == catalogId && catalogTypesMatch(it.apiType, type) }

fun List<Addon>.enabledAddons(): List<Addon> = filter { it.enabled }

fun CatalogDescriptor.supportsExtra(name: String): Boolean =
    extra.any { it.name.equals(name, ignoreCase = true) }

/** The number of items one page asks for: the catalog's page size, else 100. */
fun CatalogDescriptor.skipStep(): Int = pageSize?.takeIf { it > 0 } ?: CatalogRow.DEFAULT_SKIP_STEP

/** The skip of the page after the last one loaded. */
fun CatalogRow.nextCatalogSkip(): Int = currentSkip + skipStep

/**
 * Appends a loaded page to this row. items are the page's items to show (the caller may have
 * filtered them); titles the row already holds are not added twice. The row keeps loading only
 * while the page says there is more and brought at least one title that the row did not have, so
 * an empty page or one that only repeats earlier titles ends the paging.
 */
fun CatalogRow.mergeCatalogPage(page: CatalogRow, items: List<MetaPreview> = page.items): CatalogRow {
    val knownIds = this.items.mapTo(HashSet()) { it.id }
    val broughtNew = page.items.any { it.id !in knownIds }
    val added = items.filter { knownIds.add(it.id) }
    return copy(
        items = this.items + added,
        currentSkip = page.currentSkip,
        hasMore = page.hasMore && broughtNew,
        isLoading = false,
    )
}

/**
 * Appends a plugin page to this row: new titles only, and the page's token and hasMore, so that a
 * page that changes nothing leaves the row equal to what it was.
 */
fun CatalogRow.mergePluginCatalogPage(page: CatalogRow): CatalogRow {
    val knownIds = items.mapTo(HashSet()) { it.id }
    val added = page.items.filter { knownIds.add(it.id) }
    return copy(
        items = if (added.isEmpty()) items else items + added,
        isLoading = page.isLoading,
        hasMore = page.hasMore,
        pluginNextPageToken = page.pluginNextPageToken,
    )
}

/**
 * Whether a plugin catalog has a page after this one: only when the catalog pages at all, this
 * page held titles, and it gave a cursor other than the one it was loaded with (a plugin that
 * returns the same cursor again would loop).
 */
fun PluginCatalogPage.hasNextPageAfter(currentCursor: String?, supportsPagination: Boolean): Boolean =
    supportsPagination &&
        items.isNotEmpty() &&
        !nextPageToken.isNullOrBlank() &&
        nextPageToken != currentCursor
