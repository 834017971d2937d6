/*
 * Draws a row's two action buttons as a composable function object that takes the row scope and a
 * focus flag. The action button passes the item and the current installState value to onInstall.
 * The info button sets editState when the item is installed; otherwise variant 2 calls the
 * catalog's edit callback and other variants set a details state. The label follows the
 * constructor's installed flag, not installState.
 */
package ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.SysalinTrCatalog

// Install/remove action of a collection (variant 0), plugin (variant 1) or catalog (variant 2) row.
class ActionRowContent(
    private val installed: Boolean,
    private val focusRequester: FocusRequester,
    private val onInstall: (item: Any, installed: Boolean) -> Unit,
    private val item: Any,
    private val installState: MutableState<Boolean>,
    private val editState: MutableState<Boolean>,
    private val extra: Any,
    private val variant: Int,
) : @Composable (RowScope, Boolean) -> Unit {

    /**
     * Catalog rows use this constructor: it stores onEdit in extra and fixes the variant at 2, so
     * invoke casts extra back to a callback.
     */
    constructor(
        installed: Boolean,
        focusRequester: FocusRequester,
        onInstall: (item: Any, installed: Boolean) -> Unit,
        catalog: SysalinTrCatalog,
        onEdit: (SysalinTrCatalog) -> Unit,
        installState: MutableState<Boolean>,
        editState: MutableState<Boolean>,
    ) : this(installed, focusRequester, onInstall, catalog, installState, editState, onEdit, 2)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: RowScope, focused: Boolean) {
        // Keyed on focused, so focus is requested again each time the row becomes focused; losing
        // focus requests nothing.
        LaunchedEffect(focused) {
            if (focused) focusRequester.requestFocus()
        }
        val label = stringResource(if (installed) R.string.nuviotr_remove else R.string.nuviotr_install)
        // installState is read when clicked, not when remembered, so the keys need not include it.
        val onInstallClick: () -> Unit = remember(onInstall, item) {
            { onInstall(item, installState.value) }
        }
        // extra must be a (SysalinTrCatalog) -> Unit for variant 2 and a MutableState<Boolean>
        // otherwise; both casts are unchecked.
        val onSecondaryClick: () -> Unit = if (variant == 2) {
            val onEdit = extra as (SysalinTrCatalog) -> Unit
            // Keyed on installed, so a change of the flag rebuilds the callback with the other
            // branch.
            remember(installed, onEdit, item) {
                {
                    if (installed) {
                        editState.value = true
                    } else {
                        // item is the catalog that the secondary constructor passed in.
                        onEdit(item as SysalinTrCatalog)
                    }
                }
            }
        } else {
            val detailsState = extra as MutableState<Boolean>
            remember(installed) {
                {
                    if (installed) {
                        editState.value = true
                    } else {
                        detailsState.value = true
                    }
                }
            }
        }
        ActionButtonsRow(
            label = label,
            focusRequester = focusRequester,
            onInfoClick = onSecondaryClick,
            onActionClick = onInstallClick,
        )
    }
}
