/*
 * Holds the catalog key order, the disabled keys, custom titles per key and one flag.
 */
package app.sync

data class LocalHomeCatalogSettingsState(
    val orderKeys: List<String>,
    val disabledKeys: Set<String>,
    val customTitles: Map<String, String>,
    val hideUnreleasedContent: Boolean,
)
