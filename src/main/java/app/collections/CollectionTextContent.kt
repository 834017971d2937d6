package app.collections

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home2.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.TmdbCollectionSourceType

/** A TMDB source's type, as the source builder's footer (CollectionEditorItem) names it. */
typealias SourceType = TmdbCollectionSourceType

/** The source type that the TMDB builder's mode adds (by ordinal, as the builder's save maps it). */
val CollectionEditorState.sourceType: SourceType
    get() = when (tmdbMode.ordinal) {
        1 -> SourceType.LIST
        2 -> SourceType.COMPANY
        3 -> SourceType.NETWORK
        4 -> SourceType.COLLECTION
        5 -> SourceType.PERSON
        6 -> SourceType.DIRECTOR
        else -> SourceType.DISCOVER
    }

/**
 * The source builder's text footer: the TMDB id or URL field, then, with [showSubmit], the button
 * under [label] that saves the typed source, and cancel.
 */
@Composable
fun CollectionTextContent(
    state: CollectionEditorState,
    onTypeChange: (SourceType) -> Unit,
    onUrlChange: (String?) -> Unit,
    onRemove: (String?) -> Unit,
    onSave: (String?) -> Unit,
    onMove: (String?) -> Unit,
    onDismiss: () -> Unit,
    label: String,
    isEditing: Boolean,
    showSubmit: Boolean,
    addSource: Boolean,
    isNetwork: Boolean,
) {
    OutlinedTextField(state.tmdbInput, { onUrlChange(it) })
    if (showSubmit) Button(onClick = { onSave(state.tmdbInput) }) { Text(label) }
    Button(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
}

/** The compact footer: the same field and buttons, always with the submit button. */
@Composable
fun CompactCollectionTextContent(
    state: CollectionEditorState,
    onTypeChange: (SourceType) -> Unit,
    onUrlChange: (String?) -> Unit,
    onRemove: (String?) -> Unit,
    onSave: (String?) -> Unit,
    onMove: (String?) -> Unit,
    onDismiss: () -> Unit,
    label: String,
) = CollectionTextContent(state, onTypeChange, onUrlChange, onRemove, onSave, onMove, onDismiss, label, false, true, true, false)
