/*
 * Renders one source row of the collection editor in a full or compact layout, chosen by variant,
 * and passes the caller's callbacks through unchanged.
 */
package app.collections

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R

@Composable
fun CollectionEditorItem(
    variant: Int,
    state: CollectionEditorState,
    onTypeChange: (SourceType) -> Unit,
    onUrlChange: (String?) -> Unit,
    onRemove: (String?) -> Unit,
    onSave: (String?) -> Unit,
    onMove: (String?) -> Unit,
    onDismiss: () -> Unit,
    isEditing: Boolean,
) {
    // Variant 0 selects the full layout; every other value falls through to the compact one.
    when (variant) {
        0 -> {
            // A network source turns the add-source flag off and the network flag on, so exactly
            // one of the two is true.
            val isNetwork = state.sourceType == SourceType.NETWORK
            val label = stringResource(
                if (isEditing) R.string.collections_editor_save_source else R.string.collections_editor_add_source
            )
            CollectionTextContent(
                state,
                onTypeChange,
                onUrlChange,
                onRemove,
                onSave,
                onMove,
                onDismiss,
                label = label,
                isEditing = false,
                showSubmit = true,
                addSource = !isNetwork,
                isNetwork = isNetwork,
            )
        }
        else -> {
            val label = stringResource(
                if (isEditing) R.string.collections_editor_save_source else R.string.collections_editor_add_source
            )
            // The compact layout gets only the state, the callbacks and the label, with none of
            // the submit, source-type or editing flags.
            CompactCollectionTextContent(
                state,
                onTypeChange,
                onUrlChange,
                onRemove,
                onSave,
                onMove,
                onDismiss,
                label,
            )
        }
    }
}
