/*
 * Holds the display state of one catalog row: its disabled flag and whether it may move up or
 * down.
 */
package app.addons.ui

data class CatalogOrderItem(
    val key: String,
    val disableKey: String,
    val catalogName: String,
    val addonName: String,
    val typeLabel: String,
    val isDisabled: Boolean,
    val canMoveUp: Boolean,
    val canMoveDown: Boolean
)
