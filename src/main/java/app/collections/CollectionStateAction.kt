/*
 * Runs one of four collection-editor click actions chosen by variant, each ending in an update of
 * viewModel.uiState. Variant 0 stores a marker string in state and opens the folder editor on a
 * fresh folder. Variants 1 and 2, and every other value, flip the folders, sources or details
 * expanded flag respectively. The current flag is read from state rather than from uiState.
 */
package app.collections

import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape
import java.util.UUID
import kotlinx.coroutines.flow.update

// Click actions of the collection editor, chosen by [variant].
class CollectionStateAction(
    val variant: Int,
    val state: h1.k1_2<Any?>,
    val viewModel: CollectionEditorViewModel,
) : Function0<Any?> {
    override fun invoke(): Any? = when (variant) {
        0 -> {
            // This variant writes a String into state, while variants 1 to 3 read state.value as
            // CollectionEditorState.
            state.value = "add_folder"
            // A new random id is generated on each call, so every click yields a folder with a
            // different id.
            val id = UUID.randomUUID().toString()
            val shape = PosterShape.POSTER
            val list = emptyList<Nothing>()
            val folder = CollectionFolder(id = id, title = "", tileShape = shape, sources = list)
            // update applies the copy to the flow's current value with retry on contention, and
            // copy keeps every field not named.
            viewModel.uiState.update { it.copy(editingFolder = folder, showFolderEditor = true) }
            Unit
        }
        1 -> {
            val expanded = !(state.value as CollectionEditorState).isFoldersExpanded
            viewModel.uiState.update { it.copy(isFoldersExpanded = expanded) }
            Unit
        }
        2 -> {
            val expanded = !(state.value as CollectionEditorState).isSourcesExpanded
            viewModel.uiState.update { it.copy(isSourcesExpanded = expanded) }
            Unit
        }
        else -> {
            val expanded = !(state.value as CollectionEditorState).isDetailsExpanded
            viewModel.uiState.update { it.copy(isDetailsExpanded = expanded) }
            Unit
        }
    }
}
