/*
 * Draws the folder's title as an editable text field that carries the given focus requester and a
 * placeholder from string resources. Each edit goes to a ReconcileContinuation built over the view
 * model with the argument 22.
 */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import app.collections.CollectionEditorViewModel
import app.collections.EditorTextField
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CollectionFolder
import collectioneditor.ReconcileContinuation

/** Kind 27: the folder editor list's first row (LazyScreenLambda kind 9), the folder's title field, which takes focus first. */
class EditorHeaderLambda(
    private val folder: CollectionFolder,
    private val viewModel: CollectionEditorViewModel,
    private val focusRequester: c2.a0_2,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Each call builds a new ReconcileContinuation, so the change handler is not shared between
     * calls.
     */
    override fun invoke(scope: Any?) {
        EditorTextField(
            value = folder.title,
            onValueChange = ReconcileContinuation(viewModel, 22),
            modifier = Modifier.focusRequester(focusRequester),
            placeholder = stringResource(R.string.collections_editor_placeholder_name),
        )
    }
}
