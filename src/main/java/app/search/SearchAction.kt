/*
 * A no-argument callable whose behaviour is picked by the kind tag each public constructor sets.
 * Kind 0 forwards the stored index and item to an item callback. Kind 1 answers whether a focus
 * owner exists and the stored index equals the state's value, with negative values read as 0. Kind
 * 2 marks the index as selected, then removes that source from the folder being edited and adjusts
 * the pending selection.
 */
package app.search

import app.collections.CollectionEditorViewModel
import app.state.IntState
import app.state.MutableState
import app.support.FocusRequester
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.update

class SearchAction private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Int
) : () -> Any? {
    /**
     * Arguments are reordered into first, second and third, and invoke casts them back by kind, so
     * the order here must match the branch for that kind.
     */
    constructor(index: Int, selectedIndex: MutableState<Int>, viewModel: CollectionEditorViewModel) : this(2, viewModel, selectedIndex, index)
    constructor(state: IntState, owner: FocusRequester?, index: Int) : this(1, state, owner, index)
    constructor(onSelect: (Int, MetaPreview) -> Unit, index: Int, item: MetaPreview) : this(0, onSelect, item, index)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                (first as (Int, MetaPreview) -> Unit).invoke(third, second as MetaPreview)
                return Unit
            }
            1 -> {
                val nullable = first as IntState
                // Example: a state of -1 reads as 0, so an action built with index 0 returns true
                // whenever an owner is set.
                val currentIndex = if (nullable.value >= 0) nullable.value else 0
                val ownerVal = second as FocusRequester?
                return ownerVal != null && this.third == currentIndex
            }
            else -> {
                val selectedIndex = second as MutableState<Int>
                val fieldIndex = third
                selectedIndex.value = fieldIndex

                val viewModel = first as CollectionEditorViewModel
                viewModel.uiState.update { current ->
                    val folder = current.editingFolder
                    if (folder == null) {
                        current
                    } else {
                        val mutableList = folder.sources.toMutableList()
                        // An out-of-range index leaves the list unchanged, yet the folder is still
                        // copied and the selection still adjusted.
                        if (fieldIndex >= 0 && fieldIndex < mutableList.size) {
                            mutableList.removeAt(fieldIndex)
                        }
                        val updatedFolder = folder.copy(sources = mutableList)
                        // Drop the pending index if its source was removed, shift it if it came after.
                        val pendingIndex = current.selectedIndex
                        // Example: removing index 1 turns pending 3 into 2, pending 1 into null,
                        // and leaves pending 0 as 0.
                        val shiftedIndex = when {
                            pendingIndex == null || pendingIndex == fieldIndex -> null
                            pendingIndex > fieldIndex -> pendingIndex - 1
                            else -> pendingIndex
                        }
                        current.copy(editingFolder = updatedFolder, selectedIndex = shiftedIndex)
                    }
                }
                return Unit
            }
        }
    }
}
