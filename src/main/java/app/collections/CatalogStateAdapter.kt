/*
 * Routes a focus and scroll snapshot, delivered as an eight-argument callback, by kind. Kinds 0
 * and 1 pack the values into a CatalogScrollState and store it in one of two flows on the catalog
 * view model. Any other kind passes the raw values to HomeViewModel.updateFocus, then records the
 * focused key as the current profile id.
 */
package app.collections

import androidx.lifecycle.y0
import app.home.CatalogLoadTracker
import app.home.CatalogScrollState
import app.home.HomeViewModel

// kind 0 and 1 write the focus state into one of the catalog view model's flows; any other kind forwards it to the home view model.
class CatalogStateAdapter(
    val target: y0,
    val kind: Int,
) : Function8<Int, Int, String?, Map<String, Int>, Map<String, Int>, Map<String, String>, Int, Int, Unit> {
    /**
     * Callers pass the arguments by position in this order. rowScrollStates and rowScrollAnchors
     * come before scrollOffset here, even though the constructor below sets them last by name.
     */
    override fun invoke(
        focusedRow: Int,
        focusedIndex: Int,
        focusedItemKey: String?,
        focusedItemKeyByRow: Map<String, Int>,
        rowScrollStates: Map<String, Int>,
        rowScrollAnchors: Map<String, String>,
        scrollOffset: Int,
        firstVisibleIndex: Int,
    ) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when kind is 0 but target is not a
                // CatalogViewModel.
                val viewModel = target as CatalogViewModel
                val state =
                    CatalogScrollState(
                        focusedRow = focusedRow,
                        focusedIndex = focusedIndex,
                        focusedItemKey = focusedItemKey,
                        focusedItemKeyByRow = focusedItemKeyByRow,
                        scrollOffset = scrollOffset,
                        firstVisibleIndex = firstVisibleIndex,
                        catalogRowScrollStates = rowScrollStates,
                        catalogRowScrollAnchors = rowScrollAnchors,
                    )
                val flow = viewModel.focusStateFlow
                // The flow is written only when the new state differs from the current value under
                // equals, so an unchanged snapshot is never reassigned.
                if (flow.value != state) {
                    flow.value = state
                }
            }

            1 -> {
                val viewModel = target as CatalogViewModel
                val state =
                    CatalogScrollState(
                        focusedRow = focusedRow,
                        focusedIndex = focusedIndex,
                        focusedItemKey = focusedItemKey,
                        focusedItemKeyByRow = focusedItemKeyByRow,
                        scrollOffset = scrollOffset,
                        firstVisibleIndex = firstVisibleIndex,
                        catalogRowScrollStates = rowScrollStates,
                        catalogRowScrollAnchors = rowScrollAnchors,
                    )
                // This builds the same state as kind 0 but keeps it in a separate flow, so the two
                // focus states never overwrite each other.
                val flow = viewModel.secondaryFocusStateFlow
                if (flow.value != state) {
                    flow.value = state
                }
            }

            else -> {
                // Every kind other than 0 and 1, negative values included, reaches this cast.
                val viewModel = target as HomeViewModel
                viewModel.updateFocus(
                    focusedRow,
                    focusedIndex,
                    focusedItemKey,
                    focusedItemKeyByRow,
                    rowScrollStates,
                    rowScrollAnchors,
                    scrollOffset,
                    firstVisibleIndex,
                )
                // This runs after updateFocus. A null focusedItemKey sets currentProfileId to null
                // and is passed on to the tracker as null.
                viewModel.currentProfileId = focusedItemKey
                CatalogLoadTracker.trackProfile(viewModel, focusedItemKey)
            }
        }
    }
}
