package app.home

/**
 * Opens the full list of a catalog row. `addonBaseUrl`, `addonId` and `type`
 * identify the catalog's source.
 */
data class SeeAll(
    val catalogId: String,
    val addonId: String,
    val addonBaseUrl: String,
    val type: String,
) : CollectionSection()
