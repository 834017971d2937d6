package home

/** A home row's title and source, shown before the catalog's items arrive. */
data class CatalogPlaceholder(
    val key: String,
    val addonId: String,
    val addonName: String,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val apiType: String,
    val title: String,
)
