@file:JvmName("AddonScreenKt")

package app.addons.ui

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.material3.Switch
import androidx.compose.runtime.collectAsState
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home2.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Addon

/**
 * The addon manager ("addon_manager" route), in its plainest form until the list's composables
 * (AddonsScreen, AddonListItem, QrCodeDialog, PendingActionDialog) are in the build: the URL to
 * install and its result, the installed addons each with move and remove actions, the way to the
 * catalog order, and the phone configuration server with the change it received for review,
 * which stops when the screen leaves the composition.
 */
fun addonScreen(viewModel: AddonRepositoryHolder, onCatalogOrder: () -> Unit, composer: Any?, changed: Int) {
    val state = viewModel.uiStateFlow.collectAsState().value
    DisposableEffect(viewModel) { DisposeHandler(viewModel, 0) }
    Text(stringResource(R.string.addon_title))
    OutlinedTextField(state.addonUrl, viewModel::onAddonUrlChange)
    Button(onClick = viewModel::install) { Text(stringResource(R.string.addon_install_title)) }
    state.statusMessage?.let { Text(it) }
    if (state.addons.isEmpty()) Text(stringResource(R.string.addon_empty))
    state.addons.forEachIndexed { index, addon ->
        AddonListItem(
            Modifier, addon, index > 0, index < state.addons.lastIndex,
            { viewModel.moveAddon(index, -1) }, { viewModel.moveAddon(index, 1) }, { viewModel.removeAddon(addon.baseUrl) },
            null, false, true, null, composer, 0
        )
    }
    Button(onClick = onCatalogOrder) { Text(stringResource(R.string.home_catalog_selection_title)) }
    if (state.qrUrl == null) {
        Button(onClick = viewModel::startQrMode) { Text(stringResource(R.string.addon_manage_from_phone_title)) }
    } else {
        val instruction = stringResource(R.string.addon_qr_addons_only_scan_instruction)
        QrCodeDialog(null, state.qrUrl, instruction, viewModel::stopQrMode, state.pendingChange != null, 0f, composer, 0, 32)
    }
    state.pendingChange?.let { change ->
        Text(stringResource(R.string.addon_confirm_title))
        change.proposedUrls.forEach { Text(it) }
        Button(onClick = viewModel::confirmPendingChange) { Text(stringResource(R.string.addon_confirm_confirm)) }
        Button(onClick = viewModel::rejectPendingChange) { Text(stringResource(R.string.addon_confirm_reject)) }
    }
}

/**
 * The configuration server's dialog (QrCodeContent recomposes it): the code when one is drawn, the
 * server's URL, what to do with it, and the close action. The plain form draws no code and shows
 * the same whether or not a change waits for review; alpha is the caller's.
 */
fun QrCodeDialog(
    qrBitmap: Bitmap?,
    qrUrl: String?,
    instruction: String,
    onClose: () -> Unit,
    hasPendingChange: Boolean,
    alpha: Float,
    composer: Any?,
    changed: Int,
    defaults: Int
) {
    qrUrl?.let { Text(it) }
    Text(instruction)
    Button(onClick = onClose) { Text(stringResource(R.string.addon_qr_close)) }
}

/**
 * One row of the installed addons (AddonItemContent recomposes it): the addon's card with the moves
 * that its place allows and its remove action. The plain form takes isEditMode and isEnabled as
 * given and shows nothing for them.
 */
fun AddonListItem(
    modifier: Modifier,
    addon: Addon,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    onRemove: () -> Unit,
    onToggle: ((Boolean) -> Unit)?,
    isEditMode: Boolean,
    isEnabled: Boolean,
    focusRequester: FocusRequester?,
    composer: Any?,
    changed: Int
) {
    AddonDetailCard(
        addon,
        onMoveUp = onMoveUp.takeIf { canMoveUp },
        onMoveDown = onMoveDown.takeIf { canMoveDown },
        onRemove = onRemove,
        onToggle = onToggle,
        colors = focusRequester
    )
}

/**
 * One addon's card (AddonCardContent, AddonSurfaceContent and the addon manager compose it): its
 * name, and the move, remove and enable actions that the caller gives. isLoading, isInstalled,
 * isDefault, isHighlighted and colors are taken as the callers pass them; the plain form shows
 * nothing for them.
 */
@Composable
fun AddonDetailCard(
    addon: Addon,
    isLoading: Boolean = false,
    isInstalled: Boolean = true,
    isDefault: Boolean = false,
    onMoveUp: (() -> Unit)? = null,
    onMoveDown: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
    onToggle: ((Boolean) -> Unit)? = null,
    isHighlighted: Boolean = false,
    colors: FocusRequester? = null
) {
    Text(addon.displayName)
    onMoveUp?.let { Button(onClick = it) { Text(stringResource(R.string.cd_move_up)) } }
    onMoveDown?.let { Button(onClick = it) { Text(stringResource(R.string.cd_move_down)) } }
    onRemove?.let { Button(onClick = it) { Text(stringResource(R.string.addon_remove)) } }
    onToggle?.let { Switch(checked = addon.enabled, onCheckedChange = it) }
}

/**
 * The catalog order ("catalog_order" route), in its plainest form: home's catalogs in order, each
 * a button that turns it off on home or on again, with its move actions (up through ToggleItemAction,
 * which moves an addon's whole group when the order follows the addons').
 */
fun catalogOrderScreen(viewModel: CatalogOrderViewModel, composer: Any?, changed: Int) {
    val state = viewModel.state.collectAsState().value
    if (!state.isLoading && state.items.isEmpty()) Text(stringResource(R.string.catalog_order_empty))
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    LazyColumn(state = listState) {
        itemsIndexed(state.items) { index, item ->
            Button(onClick = { viewModel.toggleCatalog(item) }) {
                Text(item.catalogName)
                Text(item.addonName)
                if (item.isDisabled) Text(stringResource(R.string.catalog_order_disabled_on_home))
            }
            if (item.canMoveUp) Button(onClick = ToggleItemAction(viewModel, item, scope, listState, index)) { Text(stringResource(R.string.cd_move_up)) }
            if (item.canMoveDown) Button(onClick = { viewModel.moveItem(1, item.key) }) { Text(stringResource(R.string.cd_move_down)) }
        }
    }
}
