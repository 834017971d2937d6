package app.home

/** Builds home again from the rows it has loaded (FlagUpdateLambda, when TMDB enrichment is switched). */
object PagerHomeBuilder {
    fun rebuildLoadedPagerHome(viewModel: HomeViewModel, rows: List<com.sysalin.tv.domain.model.CatalogRow>) {
        if (rows.isNotEmpty()) viewModel.publishCatalogRows()
    }
}
