package app.pager

import app.home.HomeViewModel

/** Groups home's rows again when the shown shelves change (SelectedShelvesCollector). */
object HomePagerRegrouping {
    @JvmStatic
    fun regroupCurrentPagerHome(viewModel: HomeViewModel, source: Int) = viewModel.publishCatalogRows()
}
