package app.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.collections.CollectionEditorCallback
import app.collections.CollectionEditorLambda
import app.collections.CollectionEditorViewModel
import app.collections.EditorButton
import com.manitux.nuviotv.R

/** Kind 25: the folder editor list's last row (LazyScreenLambda kind 9): add a source, and done (the folder is kept; its label is the first commit's CollectionEditorLambda 1). */
class EditorFooterLambda(private val viewModel: CollectionEditorViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        EditorButton(onClick = CollectionEditorCallback(viewModel, 20)) { Text(stringResource(R.string.collections_editor_add_source)) }
        EditorButton(onClick = CollectionEditorCallback(viewModel, 13)) { CollectionEditorLambda(1)(currentComposer, 0) }
    }
}
