/*
 * Holds the fixed data for one catalog in the ordering list, with an optional legacy disable key
 * beside the current one.
 */
package app.addons.ui

data class CatalogOrderEntry(
    val key: String,
    val disableKey: String,
    val legacyDisableKey: String?,
    val catalogName: String,
    val addonName: String,
    val typeLabel: String
)
