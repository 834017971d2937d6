/*
 * A row item holding one catalog's keys, addon details and display title; as a data class, it
 * compares by value.
 */
package app.home

data class PlaceholderCatalog(
    val catalogKey: String,
    val stableCatalogKey: String,
    val addonId: String,
    val addonName: String,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val apiType: String,
    val displayTitle: String,
) : RowItem()
