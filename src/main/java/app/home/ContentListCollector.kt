package app.home

/**
 * Collects content lists into the view model.
 *
 * The [kind] parameter identifies which list is being stored:
 * - 0 = library items
 * - anything else = watchlist items
 */
class ContentListCollector(
    val kind: Int,
    val viewModel: HomeViewModel,
) : suspend (List<*>) -> Unit {

    override suspend fun invoke(items: List<*>) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                // List<Nothing> is assignable to the property's list type
                val safeItems = items as List<Nothing>
                viewModel.libraryItems = safeItems
                // refreshContent always runs first because && evaluates left to right; the reload
                // follows only when it returns true and shouldReloadCatalog is set.
                if (viewModel.refreshContent() && viewModel.shouldReloadCatalog) {
                    viewModel.reloadCurrentCatalog()
                }
                Unit
            }

            else -> {
                val safeItems = items as List<Nothing>
                viewModel.watchlistItems = safeItems
                viewModel.refreshContent()
                val current = viewModel.uiState.value
                // The refreshContent result is ignored here; only an "addon:" catalog id reloads,
                // and a null id never does.
                if (current.selectedCatalogKey?.startsWith("addon:") == true) viewModel.reloadCurrentCatalog()
                Unit
            }
        }
    }
}
