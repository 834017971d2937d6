@file:JvmName("AddonScreenKt")

package app.addons.ui

import android.graphics.Bitmap
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import app.state.k1_2
import app.ui.settings.SuspendWork
import app.ui.settings.restartGroup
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
 * The addon manager ("addon_manager" route; ActionBarContent recomposes it), in its plainest form until the list's composables
 * (AddonsScreen, AddonListItem, QrCodeDialog, PendingActionDialog) are in the build: the URL to
 * install and its result, the installed addons (AddonListContent's rows: move, remove after a
 * confirmation, turn on or off), the way to the
 * catalog order, a refresh of the addons' manifests, and the phone configuration server with the change it received for review
 * (AddonSectionContent's dialogs),
 * which stops when the screen leaves the composition. Back leaves; readOnly shows the read-only
 * notice (as the list's first item) and is handed to AddonListContent. Below the addons, the ways to the catalog order and the
 * collections (ContentLambda kinds 2 and 3).
 */
fun AddonsScreen(
    viewModel: AddonRepositoryHolder,
    readOnly: Boolean,
    onCatalogOrder: () -> Unit,
    onCollections: () -> Unit,
    onBack: () -> Unit,
    composer: Any?,
    changed: Int
) {
    val state = viewModel.uiStateFlow.collectAsState().value
    // Leaving stops the configuration server: the first commit's ServiceRequestHandler kind 0 hands DisposeHandler back.
    DisposableEffect(viewModel) { ServiceRequestHandler(viewModel, 0)(this) as DisposableEffectResult }
    BackHandler(onBack = onBack)
    Text(stringResource(R.string.addon_title))
    val uiState = viewModel.uiStateFlow.collectAsState() as k1_2<AddonUiState>
    val editing = remember { mutableStateOf(false) }
    AddonCatalogContent(0, remember { FocusRequester() }, remember { FocusRequester() }, viewModel,
        LocalSoftwareKeyboardController.current, editing, remember { FocusRequester() }, uiState)
    if (!state.isStatusError) state.statusMessage?.let { Text(it) }
    // A status message goes after 3.2 s (the first commit's SuspendWork 16).
    LaunchedEffect(state.statusMessage) { SuspendWork(16, viewModel, uiState).invoke(null) }
    val scope = rememberCoroutineScope()
    val listFocus = remember { FocusRequester() }
    val removal = remember { mutableStateOf<Any?>(null) }
    LazyColumn {
        // Read-only, the list's first item is the notice in its panel: the first commit's app.account.ui.ScreenLambda kind 13.
        if (readOnly) o(null, null, app.account.ui.ScreenLambda(13))
        // With no addons the list's first item says so: the first commit's app.account.ui.ScreenLambda kind 14.
        if (state.addons.isEmpty()) o(null, null, app.account.ui.ScreenLambda(14))
        q(state.addons.size, null, null, AddonListContent(state.addons, viewModel, scope, readOnly, listFocus, uiState, removal))
        o(null, null, app.ui2.ContentLambda(onCatalogOrder as kotlin.jvm.functions.Function0<Any?>, 2))
        o(null, null, app.ui2.ContentLambda(onCollections as kotlin.jvm.functions.Function0<Any?>, 3))
    }
    (removal.value as Addon?)?.let { addon ->
        Text(addon.displayName)
        ConfirmDialogContent(1, remember { FocusRequester() }, viewModel, addon.baseUrl, removal)
    }
    // The SysalinTr browser: catalogs, collections and plugins of the index to install.
    val navController = app.ui.content.SidebarContent.LocalNavController.current
    Button(onClick = { navController?.navigate("nuviotr") }) { Text(stringResource(R.string.nuviotr_title)) }
    // The rows of the first commit's AddonManageSectionContent (the row's surface is its caller's): kind 0 reads each
    // addon's manifest again (SuspendWork 18) while isSyncing is set; kind 1 starts the configuration server.
    val isSyncing = remember { mutableStateOf(false) }
    androidx.tv.material3.Surface(onClick = {
        scope.launch { isSyncing.value = true; SuspendWork(18, viewModel, state.addons).invoke(null); isSyncing.value = false }
    }) { with(AddonManageSectionContent(0, isSyncing, stringResource(R.string.addon_refresh_subtitle))) { invoke() } }
    if (state.qrUrl == null) {
        androidx.tv.material3.Surface(onClick = viewModel::startQrMode) {
            with(AddonManageSectionContent(1, isSyncing, stringResource(R.string.addon_qr_addons_only_scan_instruction))) { invoke() }
        }
    } else {
        AddonSectionContent(viewModel, uiState).invoke(composer, 0)
    }
    AddonSectionContent(uiState, viewModel, 0).invoke(composer, 0)
}

/** The removal confirmation's button labels (ConfirmDialogContent): no and yes. */
val dismissButtonContent: @Composable RowScope.() -> Unit = { app.account.ui.ScreenLambda(15)(this, currentComposer, 0) }
val confirmButtonContent: @Composable RowScope.() -> Unit = { app.account.ui.ScreenLambda(16)(this, currentComposer, 0) }

/** ConfirmDialogContent's list item: the value it shows, picked with a click. */
@Composable
fun SelectableValueRow(value: Any?, onClick: () -> Unit, modifier: Modifier) = Button(onClick = onClick, modifier = modifier) { Text(value.toString()) }

/**
 * The review of a change that a phone sent (the home's dispatcher composes it too): the addons it
 * adds (by name once their manifests load) and removes, whether it reorders home's catalogs, the
 * catalogs it turns off and on, and whether it replaces the collections; then accept and refuse.
 */
fun PendingChangeDialog(change: PendingChangeInfo, onConfirm: () -> Unit, onReject: () -> Unit, composer: Any?, changed: Int) =
    // Its restart block is the first commit's app.home.DispatchingLambda kind 27.
    (composer as app.state.Composer).restartGroup(app.home.DispatchingLambda(change, onConfirm, onReject, 27)) {
        // The review is the first commit's app.ui.UiContentLambda kind 15: its sections, the totals, and refuse and confirm (a
        // spinner while the change is applied).
        val scroll = androidx.compose.foundation.rememberScrollState()
        val confirmFocus = remember { focus.FocusRequester() }
        app.ui.UiContentLambda(change, scroll, onReject, confirmFocus, onConfirm, 15)(e0.v_2.a, currentComposer, 0)
    }

/** The install card's URL field (AddonCatalogContent): the first commit's app.search.MultiLambda kind 6 (its "done" installs). */
@Composable
fun AddonUrlField(
    viewModel: AddonRepositoryHolder,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    installState: MutableState<AddonInstallState>,
    editingState: MutableState<Boolean>,
    installFocusRequester: FocusRequester
) {
    app.search.MultiLambda(viewModel, focusRequester, keyboardController as y2.m2_2?, installState as h1.k1_2<*>, editingState as h1.k1_2<*>, installFocusRequester)
        .invoke(currentComposer, 1)
}

/** The install button's label. */
@Composable
fun InstallButtonLabel(installState: MutableState<AddonInstallState>) {
    Text(stringResource(R.string.addon_install_title))
}

/** The install's error, under the install card's field. */
@Composable
fun InstallErrorMessage(installState: MutableState<AddonInstallState>) {
    installState.value.error?.let { Text(it) }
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
    // The close surface's content is the first commit's app.account.ui.ScreenLambda kind 17.
    androidx.tv.material3.Surface(onClick = onClose) { app.account.ui.ScreenLambda(17)(this, currentComposer, 0) }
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
    // Its move arrows and remove label are the first commit's app.account.ui.ScreenLambda kinds 20, 11 and 12.
    onMoveUp?.let { Button(onClick = it) { app.account.ui.ScreenLambda(20)(this, currentComposer, 0) } }
    onMoveDown?.let { Button(onClick = it) { app.account.ui.ScreenLambda(11)(this, currentComposer, 0) } }
    onRemove?.let { Button(onClick = it) { app.account.ui.ScreenLambda(12)(this, currentComposer, 0) } }
    onToggle?.let { Switch(checked = addon.enabled, onCheckedChange = it) }
}

/** The catalog order ("catalog_order" route): home's catalogs in order, as app.ui.ScreenLambda kind 27 lists them. */
fun catalogOrderScreen(viewModel: CatalogOrderViewModel, composer: Any?, changed: Int) {
    @Suppress("UNCHECKED_CAST")
    val state = viewModel.state.collectAsState() as h1.e3_2<Any?>
    val listState = rememberLazyListState()
    g0.LazyList.compose(null, listState, app.ui.ScreenLambda(27, viewModel, state, rememberCoroutineScope(), listState), currentComposer)
}

/** A catalog's sheet (app.ui.ReceiptPayload kind 11): its name, addon and type, with edit, remove and close. */
@Suppress("UNUSED_PARAMETER")
fun AddonSheet(item: CatalogOrderItem, onEdit: () -> Unit, onRemove: () -> Unit, onDismiss: () -> Unit, composer: Any?, changed: Int) {
    BackHandler(onBack = onDismiss)
    Text(item.catalogName)
    Text(item.addonName)
    Text(item.typeLabel)
    Button(onClick = onEdit) { Text(stringResource(R.string.cd_edit)) }
    Button(onClick = onRemove) { Text(stringResource(R.string.cd_remove)) }
    Button(onClick = onDismiss) { Text(stringResource(R.string.action_close)) }
}

/** The addon list's first action (ContentLambda kind 2): the way to the catalog order; its click is the first commit's CallbackInvoker kind 0. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun primaryAction(onClick: kotlin.jvm.functions.Function0<Any?>, composer: Any?, changed: Int) =
    Button(onClick = CallbackInvoker(onClick as () -> Any?, 0) as () -> Unit) { Text(stringResource(R.string.home_catalog_selection_title)) }

/** The addon list's second action (ContentLambda kind 3): the way to the collections; its click is CallbackInvoker kind 1. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun secondaryAction(onClick: kotlin.jvm.functions.Function0<Any?>, composer: Any?, changed: Int) =
    Button(onClick = CallbackInvoker(onClick as () -> Any?, 1) as () -> Unit) { Text(stringResource(R.string.collections_title)) }
