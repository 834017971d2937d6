/*
 * Renders one lazy-list item from a shared UI state and picks the title field or the action row by
 * kind.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Content of a lazy list item: [kind] 0 shows the title field, any other value the action row. */
class RowItemContent2(
    private val viewModel: CloudLibraryViewModel,
    private val uiState: MutableState<CloudLibraryUiState>,
    private val kind: Int,
) : (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // Any kind other than 0, negative values included, shows the action row. That row gets the
        // error as a boolean flag, not the error itself.
        when (kind) {
            // remember(viewModel) keeps the same callback across recompositions until the view
            // model changes, so the child is not handed a new function reference on each pass.
            0 -> TitleField(uiState.value.title, remember(viewModel) { viewModel::onTitleChange })
            else -> LibraryActions(uiState.value.isLoading, uiState.value.isEnabled, uiState.value.error != null, remember(viewModel) { app.home.FunctionRefDispatcher(viewModel as Any?, 4) }, remember(viewModel) { viewModel::toggleEnabled })
        }
    }
}
