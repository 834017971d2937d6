/*
 * Turns a row index and a target into a no-argument action, and the variant picks the action.
 * Variants 0 and 1 launch coroutines in the AlignmentOutcome's scope, 5 and 6 call moveFolder on a
 * CollectionEditorViewModel, and any other variant calls i on an h1.r1_2. The public constructors
 * tie each kind of target to the variants that cast it.
 */
package app.collections

import app.ui.CreditsFetcher
import androidx.lifecycle.viewModelScope
import app.player.MoveCollectionDown
import kotlinx.coroutines.launch

class RowActions private constructor(
    val variant: Int,
    val index: Int,
    val target: Any,
) : () -> Unit {
    /**
     * This constructor always uses variant 2, which goes to the else branch and calls i(index).
     */
    constructor(index: Int, intState: h1.r1_2) : this(2, index, intState)

    /**
     * The caller's variant is stored unchanged, and only 0 and 1 lead to branches that cast the
     * target to AlignmentOutcome.
     */
    constructor(viewModel: AlignmentOutcome, index: Int, variant: Int) : this(variant, index, viewModel)

    /** Variants 5 and 6 move a folder of the edited collection up and down (app.ui.CollectionContentLambda's folder rows). */
    constructor(viewModel: CollectionEditorViewModel, index: Int, variant: Int) : this(variant, index, viewModel)

    override fun invoke() {
        when (variant) {
            0 -> {
                val viewModel = target as AlignmentOutcome
                // Index 0 does nothing, so the first row never launches the CreditsFetcher call.
                if (index > 0) {
                    viewModel.viewModelScope.launch { CreditsFetcher(12, index, null, null, viewModel)(null) }
                }
            }

            1 -> {
                val viewModel = target as AlignmentOutcome
                val items = viewModel.state.value.collections
                // The last row does nothing. With 3 collections, indexes 0 and 1 launch
                // MoveCollectionDown and index 2 does not.
                if (index < items.size - 1) {
                    viewModel.viewModelScope.launch(block = MoveCollectionDown(index, items, null, viewModel))
                }
            }

            // The delta of -1 or 1 gives the direction, and bounds are left to moveFolder.
            5 -> (target as CollectionEditorViewModel).moveFolder(index, -1)
            6 -> (target as CollectionEditorViewModel).moveFolder(index, 1)
            else -> (target as h1.r1_2).i(index)
        }
    }
}
