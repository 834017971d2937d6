package app.home

/**
 * Event asking for more items of the catalog given by [catalogId],
 * [addonId] and [type].
 */
data class OnLoadMoreCatalog(
    val catalogId: String,
    val addonId: String,
    val type: String,
) : CatalogLoadTracker()
