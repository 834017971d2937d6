/*
 * Both modes share the `onConfirm` state and the repository holder. Mode 0 shows the state's
 * current value and builds a `SelectionAction` with last argument 1. Mode 1 pairs a dismiss
 * button, which holds the supplied focus requester, with a confirm button whose `SelectionAction`
 * takes 0.
 */
package app.addons.ui

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.semantics
import androidx.tv.material3.Button
import app.accessibility.SemanticsBlocks
import app.callbacks.StateActions
import androidx.compose.ui.focus.FocusProperties
import app.ui.FocusOrderLambda

// Mode 0 is the list item showing the current value, mode 1 the dialog's button row.
@Composable
fun ConfirmDialogContent(
    mode: Int,
    focusRequester: FocusRequester,
    viewModel: AddonRepositoryHolder,
    addonName: String,
    onConfirm: MutableState<Any?>
) {
    // Any non-zero mode gives the button row.
    if (mode == 0) {
        val value = onConfirm.value
        // The action is rebuilt when `viewModel`, `onConfirm` or `addonName` changes, so clicks
        // always use current values.
        val onClick = remember(viewModel, onConfirm, addonName) {
            SelectionAction(viewModel, addonName, onConfirm, 1)
        }
        SelectableValueRow(
            value,
            onClick,
            Modifier.focusProperties(remember { FocusOrderLambda(focusRequester, 26) } as FocusProperties.() -> Unit)
        )
    } else {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium, Alignment.End)
        ) {
            // Dismiss carries the focus requester, so requesting focus lands here rather than on
            // confirm.
            Button(
                onClick = remember { StateActions(12, onConfirm) },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .semantics(mergeDescendants = false, properties = remember { SemanticsBlocks(12) }),
                content = dismissButtonContent
            )
            // This is the same action type as the row's, but with 0 as the last argument.
            // `onConfirm` is not a key, so the first instance is kept.
            Button(
                onClick = remember(viewModel, addonName) { SelectionAction(viewModel, addonName, onConfirm, 0) },
                modifier = Modifier.semantics(mergeDescendants = false, properties = remember { SemanticsBlocks(13) }),
                content = confirmButtonContent
            )
        }
    }
}
