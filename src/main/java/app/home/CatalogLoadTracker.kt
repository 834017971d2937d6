package app.home

/** An event that home's rows send to HomeViewModel, such as OnLoadMoreCatalog (a row's next page). */
abstract class CatalogLoadTracker {
    companion object {
        /** The catalog source home shows now (ToggleAction kind 6 sets it from the state). */
        @JvmStatic
        var currentSourceId: String? = null

        /** The focused item's key became the current one (CatalogStateAdapter): home follows it. */
        @JvmStatic
        fun trackProfile(viewModel: HomeViewModel, key: String?) = AlignmentUtils.onCurrentProfileIdChanged(viewModel, key)

        /** A row may load its next page: it has more and is not loading one now. */
        @JvmStatic
        fun canLoadMore(row: HeroCarouselRow): Boolean = row.hasMore && !row.isLoading
    }
}
