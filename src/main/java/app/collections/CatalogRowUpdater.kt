/*
 * Collects the load results for the catalog row at rowIndex and writes them into the view model's
 * uiState through atomic update calls. Variant 0 handles a first load: a loaded row replaces the
 * row's catalogRow after filterCatalogRow, and an error is stored on the row. Other variants merge
 * a further page into the catalogRow that is already shown. After each loaded result, and after an
 * error in variant 0, it calls onRowsUpdated and then refreshDerivedState. Loading results change
 * nothing.
 */
package app.collections

import release.ReleaseDateFilter.isUnreleased
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import java.time.LocalDate
import app.data.MetaLoading
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The variant is fixed at construction, so one collector always handles either first loads or
 * further pages.
 */
class CatalogRowUpdater(
    val viewModel: CollectionViewModel,
    val rowIndex: Int,
    val variant: Int,
) : FlowCollector<LoadResult<CatalogRow>> {
    override suspend fun emit(value: LoadResult<CatalogRow>) {
        val uiState = viewModel.uiState
        when (variant) {
            // In this variant the row's own isLoading flag is cleared. The append variant clears
            // the flag on the nested catalogRow instead.
            0 -> when (value) {
                is MetaLoaded -> {
                    uiState.update { state ->
                        val rows = state.rows.toMutableList()
                        // If the list has shrunk so that rowIndex is out of range, the state is
                        // copied without changes, but both callbacks still run.
                        if (rowIndex < rows.size) {
                            rows[rowIndex] = rows[rowIndex].copy(
                                catalogRow = filterCatalogRow(value.data, state.hideUnreleased, false),
                                isLoading = false,
                            )
                        }
                        state.copy(rows = rows)
                    }
                    // These run after update returns, so they see the state that holds the new
                    // row.
                    viewModel.onRowsUpdated()
                    viewModel.refreshDerivedState()
                }

                is MetaError -> {
                    uiState.update { state ->
                        val rows = state.rows.toMutableList()
                        // The error message is stored, and the row's existing catalogRow is kept
                        // as it was.
                        if (rowIndex < rows.size) {
                            rows[rowIndex] = rows[rowIndex].copy(
                                isLoading = false,
                                error = value.message,
                            )
                        }
                        state.copy(rows = rows)
                    }
                    viewModel.onRowsUpdated()
                    viewModel.refreshDerivedState()
                }

                // MetaLoading leaves the state untouched and calls neither callback.
                MetaLoading -> Unit
            }

            else -> when (value) {
                is MetaLoaded -> {
                    // update may run this lambda more than once if the state changes at the same
                    // time, so everything inside it only reads from the state it is given.
                    uiState.update { state ->
                        val existingRow = state.rows.getOrNull(rowIndex)?.catalogRow
                        // A missing row, or one whose catalogRow is still null, leaves the state
                        // as it is, so there is no first load to append to.
                        if (existingRow == null) {
                            state
                        } else {
                            // Only the items of the new page are filtered against the current
                            // date, and the items already in the row are left alone.
                            val items = if (state.hideUnreleased) {
                                val today = LocalDate.now()
                                value.data.items.filter { !isUnreleased(it, today) }
                            } else {
                                value.data.items
                            }
                            // Append the loaded page to the row that is already shown
                            val merged = existingRow.mergeCatalogPage(value.data, items)
                            val rows = state.rows.toMutableList()
                            // The merged row is stored with its isLoading flag cleared, so a
                            // request for another page can start.
                            rows[rowIndex] = rows[rowIndex].copy(
                                catalogRow = merged.copy(isLoading = false),
                            )
                            state.copy(rows = rows)
                        }
                    }
                    viewModel.onRowsUpdated()
                    viewModel.refreshDerivedState()
                }

                is MetaError -> {
                    // A failed page only clears the loading flag, keeps the items already loaded,
                    // stores no error, and calls neither callback.
                    uiState.update { state ->
                        val existingRow = state.rows.getOrNull(rowIndex)?.catalogRow
                        if (existingRow == null) {
                            state
                        } else {
                            val rows = state.rows.toMutableList()
                            rows[rowIndex] = rows[rowIndex].copy(
                                catalogRow = existingRow.copy(isLoading = false),
                            )
                            state.copy(rows = rows)
                        }
                    }
                }

                MetaLoading -> Unit
            }
        }
    }
}
