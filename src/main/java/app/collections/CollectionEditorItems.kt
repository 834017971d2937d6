/*
 * Adds the collection editor's list items: a header with the title field and the save button, then
 * a separate item holding the add-folder button. Each item reads uiState.value while composing, so
 * edits to the title or folder list recompose that content. Title edits go to
 * viewModel.updateName, and the save button is enabled only while the current state allows saving.
 */
package app.collections

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LocalColors
import com.manitux.nuviotv.R

/**
 * focusRequesters must contain an "add_folder" entry, because the second item looks it up with
 * getValue.
 */
internal fun LazyListScope.collectionEditorItems(
    uiState: State<CollectionEditorState>,
    viewModel: CollectionEditorViewModel,
    focusRequesters: Map<String, FocusRequester>,
    onSaved: () -> Unit,
) {
    item {
        Text(
            text = stringResource(R.string.collections_editor_row_title),
            style = MaterialTheme.typography.labelLarge,
            color = LocalColors.current.textSecondary,
        )
        Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.medium))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.large),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text field take the row's width left over after the save button
            // and the spacing.
            EditorTextField(
                value = uiState.value.title,
                onValueChange = { viewModel.updateName(it) },
                modifier = Modifier.weight(1f),
                placeholder = stringResource(R.string.collections_editor_placeholder_name),
            )
            // Saving needs a name and at least one folder.
            val canSave = uiState.value.title.isNotBlank() && uiState.value.folders.isNotEmpty()
            // onSaved is called in the same click, right after saveCollection() is called.
            EditorButton(
                onClick = {
                    viewModel.saveCollection()
                    onSaved()
                },
                enabled = canSave,
            ) {
                Text(text = stringResource(R.string.collections_editor_save))
            }
        }
        Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.extraLarge))
    }
    item {
        // getValue throws NoSuchElementException if "add_folder" is missing, so the caller has to
        // create this requester before the list composes.
        val addFolderFocusRequester = focusRequesters.getValue("add_folder")
        Box(
            modifier = Modifier.padding(start = LayoutTokenDefaults.tokens.medium, top = LayoutTokenDefaults.tokens.small, end = LayoutTokenDefaults.tokens.medium),
        ) {
            // The state snapshot current at click time goes to addFolder, not one captured when
            // the item first composed.
            EditorButton(
                onClick = { viewModel.addFolder(uiState.value) },
                modifier = Modifier.focusRequester(addFolderFocusRequester),
            ) {
                Text(text = stringResource(R.string.collections_editor_add_folder))
            }
        }
    }
}
