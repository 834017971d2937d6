package app.home

import com.sysalin.tv.domain.model.CatalogRow

/** Home's side of a cached row that changed (ReviewAction, a row's next page). */
object CallCancelHandler {
    /** The row under [key] went from [old] to [new] in the row cache: home's content is rebuilt from the cache. */
    @JvmStatic
    fun onRowChanged(viewModel: HomeViewModel, key: String, old: CatalogRow, new: CatalogRow) = viewModel.publishCatalogRows()
}
