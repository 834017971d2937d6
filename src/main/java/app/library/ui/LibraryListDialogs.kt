/*
 * Builds two Compose dialogs for library lists: an editor for one list's name, privacy and
 * description, and a dialog over the user's personal tabs. The list data comes in through the
 * parameters, and every change goes out through callbacks. The dialogs keep only focus requesters
 * and editing flags. When the editor opens, it waits one frame and then focuses the name field.
 * Focus changes set the editing flags, and effects keyed on those flags focus the field again and
 * show the keyboard.
 */
@file:JvmName("LibraryListDialogs")

package app.library.ui

import app.ui.ModalDialog
import dialogs.DismissibleDialog
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import data.sync.AddonCapabilities
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

@Composable
fun LibraryListEditorDialog(
    state: LibraryListEditorState,
    capabilities: AddonCapabilities,
    enabled: Boolean,
    onNameChanged: (String) -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onPrivacyChanged: (LibraryListPrivacy) -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    // Each flag mirrors whether its text field has focus, so gaining focus restarts the matching
    // effect below.
    val nameFocusRequester = remember { FocusRequester() }
    val descriptionFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val nameEditing = remember { mutableStateOf(false) }
    val descriptionEditing = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once per time the dialog enters composition, not again when the
    // state changes.
    LaunchedEffect(Unit) {
        // Waiting one frame lets the field attach its focusRequester modifier first, because a
        // request on an unattached requester fails.
        withFrameNanos { }
        nameFocusRequester.requestFocus()
    }

    // Dismissing from outside the dialog also calls onCancel, so it has the same effect as the
    // Cancel button.
    DismissibleDialog(
        onDismissRequest = onCancel,
        title = stringResource(
            if (state.mode == DialogMode.CREATE) {
                R.string.library_list_create_dialog_title
            } else {
                R.string.library_list_edit_dialog_title
            },
        ),
    ) {
        // The effect restarts each time the flag flips but does nothing unless the flag is true,
        // so losing focus never brings the keyboard back.
        LaunchedEffect(nameEditing.value) {
            focusAndShowKeyboard(nameFocusRequester, keyboardController, nameEditing)
        }
        LaunchedEffect(descriptionEditing.value) {
            focusAndShowKeyboard(descriptionFocusRequester, keyboardController, descriptionEditing)
        }

        OutlinedTextField(
            value = state.name,
            onValueChange = onNameChanged,
            label = { Text(stringResource(R.string.library_list_name_field)) },
            singleLine = true,
            enabled = enabled,
            shape = RoundedCornerShape(14.dp),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(nameFocusRequester)
                .onFocusChanged { nameEditing.value = it.isFocused },
        )

        // The last argument passes !enabled, so the privacy buttons follow the same busy state as
        // the text fields.
        LazyRow {
            // One button per privacy value, in enum declaration order, keyed by its name (MappingLambda kind 28).
            items(LibraryListPrivacy.entries.size, app.ui.IndexedInvoker(app.ui.MappingLambda(28), LibraryListPrivacy.entries, 22), null,
                LibraryPrivacyItem(LibraryListPrivacy.entries, state, onPrivacyChanged, !enabled))
        }

        // Pressing Done on the keyboard calls onSave directly.
        OutlinedTextField(
            value = state.description,
            onValueChange = onDescriptionChanged,
            label = { Text(stringResource(R.string.library_list_description_field)) },
            enabled = enabled,
            minLines = 3,
            shape = RoundedCornerShape(14.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onSave() }),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(descriptionFocusRequester)
                .onFocusChanged { descriptionEditing.value = it.isFocused },
        )

        // OK saves (not while busy) and Cancel closes: the first commit's dialog action buttons (ComposeContentHost kind 7).
        ComposeContentHost(7, onSave, onCancel, !enabled)(Unit)
    }
}

/**
 * Only tabs of type PERSONAL are listed, and all actions go to the caller through the callbacks.
 */
@Composable
fun LibraryListTabsDialog(
    tabs: List<LibraryListTab>,
    capabilities: AddonCapabilities,
    selectedTabId: String?,
    subtitle: String?,
    enabled: Boolean,
    onSelect: (String) -> Unit,
    onCreate: () -> Unit,
    onEdit: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The filtered list is computed again only when tabs changes.
    val personalTabs = remember(tabs) { tabs.filter { it.type == LibraryListTab.Type.PERSONAL } }
    val firstFocusRequester = remember { FocusRequester() }

    // Focus moves back to the first item whenever the tab count changes or the dialog becomes
    // enabled. For example, when enabled goes from false to true, the effect restarts, waits a
    // frame and then requests focus. While the dialog is disabled, no request is made.
    LaunchedEffect(personalTabs.size, enabled) {
        if (enabled) {
            withFrameNanos { }
            firstFocusRequester.requestFocus()
        }
    }

    ModalDialog(onDismissRequest = onDismiss) {
        // The card has to attach firstFocusRequester to an item, or the focus request above fails.
        ComposableItemCard(
            onDismiss = onDismiss,
            subtitle = subtitle,
            personalTabs = personalTabs,
            selectedTabId = selectedTabId,
            enabled = enabled,
            onSelect = onSelect,
            firstFocusRequester = firstFocusRequester,
            onCreate = onCreate,
            onEdit = onEdit,
            capabilities = capabilities,
            onMoveUp = onMoveUp,
            onMoveDown = onMoveDown,
            onDelete = onDelete,
        )
    }
}
