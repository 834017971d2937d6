package app.home

/** Applies a collected boolean setting to the view model; [variant] selects the setting. */
class FlagUpdateLambda(
    val variant: Int,
    val viewModel: HomeViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(p1: Boolean) {
        when (variant) {
            0 -> {
                // The flag is set before the pager rebuild and the metadata refresh run.
                viewModel.isTmdbEnrichedLoaded = p1
                PagerHomeBuilder.rebuildLoadedPagerHome(viewModel, viewModel.loadedRows)
                viewModel.refreshLoadedPagerMetadata()
            }
            else -> {
                viewModel.isCacheEnabled = p1
                // Disabling the cache also empties it. Enabling it leaves existing entries in
                // place.
                if (!p1) {
                    viewModel.cache.clear()
                }
            }
        }
    }
}
