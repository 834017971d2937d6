package app.home

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.library.ui.LibraryListEditorDialog
import app.library.ui.LibraryListTabsDialog
import app.library.ui.LibraryServerShelf
import app.library.ui.LibraryState
import app.library.ui.LibraryUiState
import app.library.ui.LibraryViewModel
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.launch

/** A lazy grid item's span by index is the first commit's IndexedItemMapper (the library's list entries, mode 2; home's grid 0, 1). */
typealias ItemSpanLambda = IndexedItemMapper

/** The span by index under the name that home's grid content (HomeGridContent) gives it. */
typealias GridSpanLambda = IndexedItemMapper

/**
 * The lists mode's list management (the library screen composes it): while it is open, the library's list dialog
 * (FunctionRefDispatcher's list manager: make, edit and move a list; delete is not joined) and, while a list is made
 * or edited, its editor. The lists themselves and the button that opens this are the first commit's UiLambda kind 1.
 */
class LibraryListManagement(
    private val viewModel: LibraryViewModel,
    private val uiState: h1.k1_2<LibraryUiState>,
) : () -> Unit {
    override fun invoke() {
        val state = uiState.value
        // A row's pick: the list that the dialog's actions act on (the first commit's BoundFunction kind 6; not while loading).
        val selectList = remember(viewModel) { app.ui.BoundFunction(viewModel, 6) }
        // What the list service's library provider lets be done with its lists (none: nothing is edited or moved).
        val capabilities = state.cloudLibraryCapabilities ?: data.sync.AddonCapabilities(false)
        if (state.isListManagementActive) {
            // The dialog's actions are FunctionRefDispatcher's list manager cases (create 5, edit 6, move 7/8, close 9); delete is ActionRunner kind 14.
            LibraryListTabsDialog(
                state.listTabs, capabilities, state.selectedListTabKey, state.message,
                !state.isBusy, { key: String -> selectList(key) }, { FunctionRefDispatcher(viewModel, 5)() }, { FunctionRefDispatcher(viewModel, 6)() },
                { FunctionRefDispatcher(viewModel, 7)() }, { FunctionRefDispatcher(viewModel, 8)() },
                app.ui.ActionRunner(viewModel, remember { mutableStateOf<Any?>(false) }, 14) as () -> Unit, { FunctionRefDispatcher(viewModel, 9)() },
            )
            // While a list is made or edited, its editor (name, description and privacy through the first commit's BoundFunction
            // kinds 7, 8 and 9; the last two only where the list service's capabilities let lists be edited): save is case 10, cancel 11.
            state.listEditor?.let { editor ->
                LibraryListEditorDialog(
                    editor, capabilities, !state.isBusy,
                    app.ui.BoundFunction(viewModel, 7) as (String) -> Unit, app.ui.BoundFunction(viewModel, 8) as (String) -> Unit,
                    app.ui.BoundFunction(viewModel, 9) as (com.sysalin.tv.domain.model.LibraryListPrivacy) -> Unit,
                    { FunctionRefDispatcher(viewModel, 10)() }, { FunctionRefDispatcher(viewModel, 11)() },
                )
            }
        }
    }
}
