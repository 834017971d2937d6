package app.profile.ui

import com.sysalin.tv.domain.model.ProfileBackgroundSelection

/**
 * Loads and preloads the catalog of a catalog background selection while the background picker is active.
 */
class CatalogSelectionLoader(
    private val selection: ProfileBackgroundSelection?,
    private val viewModel: CacheController,
) {
    suspend fun run() {
        // Null or non-catalog selections return here without loading anything.
        val catalogId = (selection as? ProfileBackgroundSelection.Catalog)?.id ?: return
        // The picker flag is read once per call, so a closed picker loads nothing.
        if (viewModel.isBackgroundPickerActive.value) viewModel.catalogBackgroundLoader.loadSelectedAndPreload(catalogId)
    }
}
