/*
 * UI state of the catalog ordering screen.
 */
package app.addons.ui

data class CatalogOrderUiState(
    val isLoading: Boolean,
    val items: List<CatalogOrderItem>,
    val followAddonsOrder: Boolean
)
