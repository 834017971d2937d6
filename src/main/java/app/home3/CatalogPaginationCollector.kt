/*
 * Decides, for each emitted position pair, whether to ask for the next page of a catalog row, and
 * sends that request to exactly one place: the detail view model's own row state, the catalog view
 * model or the home view model. A request is made only near the end of a row that still has more
 * items and is not already loading.
 */
package app.home3

import androidx.lifecycle.viewModelScope
import app.home.HomeViewModel
import app.home.OnLoadMoreCatalog
import app.search.CatalogViewModel
import app.search.LoadMoreCatalog
import app.ui.settings.SuspendWork
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Requests the next catalog page once the collected position nears the end of the row.
 */
class CatalogPaginationCollector(
    val row: CatalogRow?,
    val detailViewModel: CatalogDetailViewModel?,
    val useCatalogViewModel: Boolean,
    val catalogViewModel: CatalogViewModel?,
    val homeViewModel: HomeViewModel?,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val pair = value as Pair<*, *>
        val first = (pair.component1() as Number).toInt()
        val last = (pair.component2() as Number).toInt()
        if (last <= 0) return
        // Goes on only when first is within 10 of last. With last 60, first 45 returns here, while
        // first 52 goes on.
        if (first < last - 10) return

        if (row == null || !row.hasMore || row.isLoading) return

        if (detailViewModel != null) {
            val rowState = detailViewModel.rowState
            // The live row state is checked again, and isLoading is set before the launch, so
            // later emissions stop at the next check instead of starting a second load.
            val current = rowState.value as CatalogRow? ?: return
            if (current.isLoading || !current.hasMore) return
            rowState.value = current.copy(
                isLoading = true
            )
            detailViewModel.viewModelScope.launch(
                block = SuspendWork(13, detailViewModel, current, null) as suspend CoroutineScope.() -> Unit
            )
        } else if (useCatalogViewModel) {
            // A null view model here drops the request without any other effect.
            catalogViewModel?.onEvent(
                LoadMoreCatalog(
                    row.catalogId,
                    row.addonId,
                    row.apiType
                )
            )
        } else {
            homeViewModel?.onEvent(
                OnLoadMoreCatalog(
                    row.catalogId,
                    row.addonId,
                    row.apiType
                )
            )
        }
    }
}
