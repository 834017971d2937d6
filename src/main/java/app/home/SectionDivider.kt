package app.home

/** Divider entry for a catalog section. */
data class SectionDivider(
    val catalogName: String,
    val catalogId: String,
    val addonBaseUrl: String,
    val addonId: String,
    val type: String
) : CatalogEntry()
