package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.settings.PrivaViaLibraryListsUiState

/**
 * The PrivaVia lists' rows (kind 24, app.player.ScreenContentLambda kind 2): each list's name, whose click hands its id to
 * [onListClick] unless a list change is pending; the first row takes [leadingFocus].
 */
class LibraryListsContentLambda(
    private val state: PrivaViaLibraryListsUiState,
    private val onListClick: (String?) -> Unit,
    private val leadingFocus: c2.a0_2,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as g0.h_2).items(state.lists.size) { index ->
            val list = state.lists[index]
            Button(onClick = { onListClick(list.id.toString()) }, modifier = if (index == 0) Modifier.focusRequester(leadingFocus) else Modifier,
                enabled = state.pendingKey == null) { Text(list.name) }
        }
    }
}
