/*
 * Holds display state for one folder tab: labels, optional source and catalog row, loading, error,
 * and all-tab flags.
 */
package app.collections

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionSource

data class FolderTab(
    val label: String,
    val typeLabel: String,
    val rawType: String = "",
    val source: CollectionSource? = null,
    val catalogRow: CatalogRow? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val isAllTab: Boolean = false,
)
