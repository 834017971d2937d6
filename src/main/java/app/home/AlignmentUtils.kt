package app.home

/** Home's side of a profile change. */
object AlignmentUtils {
    /** Another profile is shown: its continue-watching row is worked out again. */
    @JvmStatic
    fun onCurrentProfileIdChanged(viewModel: HomeViewModel, profileId: String?) = viewModel.onValueChanged()

    /** A plugin row's page is in (ReviewAction): the row's loaded items are kept as the loaded ones of its key. */
    @JvmStatic
    fun onRowPageLoaded(viewModel: HomeViewModel, key: String) {
        synchronized(viewModel.stateLock) { viewModel.rowCache[key] }?.let { viewModel.loadedCatalogItems()[key] = it.items }
    }
}
