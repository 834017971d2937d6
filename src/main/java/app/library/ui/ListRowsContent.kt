package app.library.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.LibraryListTab

/**
 * The list-management dialog's lists: one row per list, the selected one marked; a row chooses its
 * list unless the dialog is busy. The first row takes the dialog's focus requester.
 */
class ListRowsContent(
    private val lists: List<*>,
    private val selectedKey: String?,
    private val busy: Boolean,
    private val focusRequester: c2.a0_2,
    private val onSelect: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(lists.map { it as LibraryListTab }, key = { _, tab -> tab.key }) { index, tab ->
            val modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier
            // The row's click hands its list's key on: the first commit's app.ui.LibraryTabClickHandler.
            val select = app.ui.LibraryTabClickHandler(onSelect, tab, 0) as () -> Unit
            Card(onClick = { if (!busy) select() }, modifier = modifier) {
                Text(if (tab.key == selectedKey) "✓ ${tab.title}" else tab.title)
            }
        }
    }
}

/**
 * The list-management dialog's card: LibraryScreen draws it (title, the lists, create, edit, move
 * and delete for the selected list, close); while not [enabled] its buttons wait.
 */
@androidx.compose.runtime.Composable
fun ComposableItemCard(
    onDismiss: () -> Unit,
    subtitle: String?,
    personalTabs: List<LibraryListTab>,
    selectedTabId: String?,
    enabled: Boolean,
    onSelect: (String) -> Unit,
    firstFocusRequester: c2.a0_2,
    onCreate: () -> Unit,
    onEdit: () -> Unit,
    capabilities: data.sync.AddonCapabilities,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    onDelete: () -> Unit,
) {
    LibraryScreen(onDismiss, subtitle, personalTabs, selectedTabId, !enabled, onSelect, firstFocusRequester, onCreate, onEdit,
        capabilities, onMoveUp, onMoveDown, onDelete).invoke(androidx.compose.runtime.currentComposer, 3)
}
