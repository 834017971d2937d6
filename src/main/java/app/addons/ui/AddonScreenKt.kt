@file:JvmName("AddonScreenKt")

package app.addons.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home2.stringResource
import com.manitux.nuviotv.R

/**
 * The addon manager ("addon_manager" route), in its plainest form until the list's composables
 * (AddonsScreen, AddonListItem, QrCodeDialog, PendingActionDialog) are in the build: the URL to
 * install and its result, the installed addons each with move and remove actions, the way to the
 * catalog order, and the phone configuration server with the change it received for review.
 */
fun addonScreen(viewModel: AddonRepositoryHolder, onCatalogOrder: () -> Unit, composer: Any?, changed: Int) {
    val state = viewModel.uiStateFlow.collectAsState().value
    Text(stringResource(R.string.addon_title))
    OutlinedTextField(state.addonUrl, viewModel::onAddonUrlChange)
    Button(onClick = viewModel::install) { Text(stringResource(R.string.addon_install_title)) }
    state.statusMessage?.let { Text(it) }
    if (state.addons.isEmpty()) Text(stringResource(R.string.addon_empty))
    state.addons.forEachIndexed { index, addon ->
        Text(addon.displayName)
        Button(onClick = { viewModel.moveAddon(index, -1) }) { Text(stringResource(R.string.cd_move_up)) }
        Button(onClick = { viewModel.moveAddon(index, 1) }) { Text(stringResource(R.string.cd_move_down)) }
        Button(onClick = { viewModel.removeAddon(addon.baseUrl) }) { Text(stringResource(R.string.addon_remove)) }
    }
    Button(onClick = onCatalogOrder) { Text(stringResource(R.string.home_catalog_selection_title)) }
    if (state.qrUrl == null) {
        Button(onClick = viewModel::startQrMode) { Text(stringResource(R.string.addon_manage_from_phone_title)) }
    } else {
        Text(state.qrUrl)
        Button(onClick = viewModel::stopQrMode) { Text(stringResource(R.string.addon_qr_close)) }
    }
    state.pendingChange?.let { change ->
        Text(stringResource(R.string.addon_confirm_title))
        change.proposedUrls.forEach { Text(it) }
        Button(onClick = viewModel::confirmPendingChange) { Text(stringResource(R.string.addon_confirm_confirm)) }
        Button(onClick = viewModel::rejectPendingChange) { Text(stringResource(R.string.addon_confirm_reject)) }
    }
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
