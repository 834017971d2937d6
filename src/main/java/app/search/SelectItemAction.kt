package app.search

import androidx.compose.runtime.MutableState
import app.backdrop.BackdropHolder
import app.data.MetaRepository
import com.sysalin.tv.domain.model.CatalogRow

/**
 * Marks the row as last focused and selects the item before its backdrop is set and the item is
 * opened.
 */
internal fun SearchViewModel.selectItem(
    catalogKey: String,
    onRowFocused: (String) -> Unit,
    row: CatalogRow,
    onOpen: (String, String, String) -> Unit,
    lastFocusedRowKey: MutableState<String?>,
    id: String,
    type: String,
    addonBaseUrl: String,
) {
    lastFocusedRowKey.value = catalogKey
    onRowFocused(catalogKey)
    selectItemSource(id)
    val item = row.items.firstOrNull { it.id == id }
    val meta = (metaRepository as MetaRepository).getCachedMeta(type, id)
    // Fetched metadata's backdrop wins over the row item's own. pendingHeroBackdropUrl is set even
    // when both are null.
    val backdropUrl = meta?.backdropUrl ?: item?.backdropUrl
    BackdropHolder.pendingHeroBackdropUrl = backdropUrl
    // Only a non-blank backdrop replaces the last one shown
    if (backdropUrl != null && !backdropUrl.isBlank()) {
        BackdropHolder.lastNonBlankBackdropUrl = backdropUrl
    }
    onOpen(id, type, addonBaseUrl)
}
