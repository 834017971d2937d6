/*
 * Merges each catalog page result into the search view model's discover state, splitting the
 * merged list into shown and pending items. A fresh load replaces earlier results. An appended
 * page is combined with both shown and pending items, deduplicated, optionally stripped of
 * unreleased titles, then cut at a limit. A loaded page or an error also clears the view model's
 * catalogsExhausted flag.
 */
package app.search

import app.data.MetaLoading
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import release.ReleaseDateFilter
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DiscoverLocation
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

public class CatalogRowCollector(
    val viewModel: SearchViewModel,
    val clearExisting: Boolean,
    val requestedLimit: Int,
    val pageNumber: Int
) : FlowCollector<LoadResult<*>> {
    public override suspend fun emit(value: LoadResult<*>) {
        val mutableState = viewModel.mutableState
        // When discovery is off, every result, errors included, is dropped without touching state.
        if (mutableState.value.discoverLocation === DiscoverLocation.OFF) {
            return
        }
        when (value) {
            is MetaLoaded -> {
                val row = value.data as CatalogRow
                val items = row.items
                val baseSnapshot = if (clearExisting) {
                    emptyList()
                } else {
                    // Pending items are included so a later page cannot re-add titles already held
                    // back by the limit.
                    mutableState.value.discoverResults + mutableState.value.pendingDiscoverResults
                }
                val existingKeys = baseSnapshot.asSequence().map(io.ktor.websocket.a_2(12)).toSet()
                // The page brings something new when any of its items is not already known
                val hasNewItems = items.any { !existingKeys.contains(it.apiType + ":" + it.id) }
                // distinctBy keeps the first occurrence, so known items hold their place: base [a,
                // b] plus page [b, c] gives [a, b, c].
                val merged = (if (!clearExisting) baseSnapshot + items else items).distinctBy { it.apiType + ":" + it.id }
                var visible = merged
                if (viewModel.hideUnreleased) {
                    val today = LocalDate.now()
                    visible = visible.filter { !ReleaseDateFilter.isUnreleased(it, today) }
                }
                // Appended pages show at least 100 items, 50 more when the flag is set
                val extendLimit = !clearExisting && viewModel.catalogsExhausted
                var limit = 100
                if (!clearExisting) {
                    // With requestedLimit 120 and the flag set, the limit is 170; with
                    // requestedLimit 30 and no flag, it is 100.
                    limit = if (extendLimit) {
                        (requestedLimit + 50).coerceAtLeast(100)
                    } else {
                        requestedLimit.coerceAtLeast(100)
                    }
                }
                val shown = visible.take(limit)
                val pending = visible.drop(limit)
                // An appended page made only of known items stops further paging and keeps the old
                // page number.
                val noNewItems = !clearExisting && !hasNewItems
                mutableState.update {
                    it.copy(
                        discoverLoading = false,
                        discoverLoadingMore = false,
                        discoverResults = shown,
                        pendingDiscoverResults = pending,
                        discoverHasMore = if (noNewItems) false else row.hasMore,
                        discoverPage = if (noNewItems) it.discoverPage else pageNumber
                    )
                }
                viewModel.catalogsExhausted = false
            }
            is MetaError -> {
                viewModel.catalogsExhausted = false
                mutableState.update {
                    it.copy(discoverLoading = false, discoverLoadingMore = false, discoverHasMore = false)
                }
            }
            // Loading emits leave the state, loading flags included, untouched.
            MetaLoading -> {
            }
        }
    }
}
