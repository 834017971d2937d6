/*
 * Builds the Compose screens and dialogs for the TV settings area: the about page, the AnimeSkip
 * client-id screen and dialog, the app-icon picker and confirmation, content discovery with its
 * sub-pages, a member-tier picker, and the auto-sync rows. Screens read state from view models or
 * from AutoSyncSettings flows through collectAsState, and send user actions back through lambdas
 * or setter calls. Dialogs are wrapped in DialogHelpers.showDismissableDialog, and most of them
 * create a FocusRequester and request focus from a LaunchedEffect so that remote navigation lands
 * inside the dialog.
 */
package app.ui.settings

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import ui.compose.ButtonState
import autosync.AutoSyncSettings
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.MemberTier
import app.ui.settings.DialogHelpers
import app.design.tokens.LocalAppBorders
import app.design.tokens.LocalAppColors

@Composable
fun AboutDialog(onDismiss: () -> Unit, onOpenLicenses: () -> Unit, onOpenSource: () -> Unit) {
    // A system back press here runs onOpenSource, not onDismiss.
    BackHandler { onOpenSource() }
    // The callbacks are passed on by position, so AboutSection receives onDismiss as its
    // onOpenLicenses and onOpenLicenses as its onOpenSource.
    SettingsComponents.SettingsCategory(
        title = stringResource(R.string.about_title),
        subtitle = stringResource(R.string.about_subtitle)
    ) {
        AboutSection(onDismiss, onOpenLicenses)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AboutSection(onOpenLicenses: () -> Unit, onOpenSource: () -> Unit, focusRequester: FocusRequester? = null) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Tracks whether the scrolling content currently holds focus
    val focusState = remember { mutableStateOf(false) }
    // Uses hasFocus rather than isFocused, so the flag stays true while any child of the content
    // holds focus.
    val focusModifier = Modifier.onFocusChanged { focusState.value = it.hasFocus }
    val parentSpec = LocalBringIntoViewSpec.current
    // Keyed on scrollState and parentSpec, so the spec is rebuilt only when one of them changes
    // and not on every recomposition; focusState is the same object for the whole lifetime of the
    // composable.
    val scrollSpec = remember(scrollState, parentSpec) { FocusScrollSpec(parentSpec, scrollState, focusState) }
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        SettingsComponents.SettingsHeader(
            title = stringResource(R.string.about_title),
            subtitle = stringResource(R.string.about_subtitle)
        )
        // weight(1f) lets the list take whatever height remains below the header, which allows the
        // content to scroll inside a fillMaxSize column.
        SettingsComponents.SettingsContentList(Modifier.fillMaxWidth().weight(1f), null) {
            AboutContent(scrollSpec, scrollState, parentSpec, focusRequester, focusModifier, context, onOpenLicenses, onOpenSource)
        }
    }
}

@Composable
fun AnimeSkipClientIdDialog(clientId: String, viewModel: AnimeSkipViewModel, onSave: () -> Unit, onDismiss: () -> Unit, onClear: () -> Unit) {
    // Keyed on clientId, so the text field starts again from the stored value whenever the saved
    // id changes, and user edits are kept otherwise.
    val input = remember(clientId) { mutableStateOf(clientId) }
    val showError = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val validationState = viewModel.searching.collectAsState()
    val context = LocalContext.current
    // Resolved during composition because stringResource cannot be called from inside the
    // coroutine below.
    val invalidClientIdMessage = stringResource(R.string.animeskip_invalid_client_id)
    // Keyed on Unit, so one collector runs for as long as the dialog stays in composition, and
    // each invalid-client-id event shows one short toast.
    LaunchedEffect(Unit) {
        viewModel.invalidClientIdEvents.collect {
            Toast.makeText(context, invalidClientIdMessage, Toast.LENGTH_SHORT).show()
        }
    }
    val title = stringResource(R.string.animeskip_dialog_title)
    val subtitle = stringResource(R.string.animeskip_dialog_subtitle)
    // Dismissing the dialog from outside calls onClear, not onDismiss.
    DialogHelpers.showDismissableDialog(
        title = title,
        subtitle = subtitle,
        onDismiss = onClear,
        width = 700.dp
    ) {
        AnimeSkipClientIdForm(showError, focusRequester, keyboardController, input, onClear, onDismiss, validationState, viewModel, onSave)
    }
}

@Composable
fun AnimeSkipScreen(viewModel: AnimeSkipViewModel = hiltViewModel(), focusRequester: FocusRequester?) {
    // The stored client id is read from viewModel.query, and it seeds the dialog input each time
    // the dialog opens.
    val clientIdState = viewModel.query.collectAsState()
    val enabledState = viewModel.isEnabled.collectAsState()
    val showDialog = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        val title = stringResource(R.string.animeskip_title)
        val subtitle = stringResource(R.string.animeskip_subtitle)
        SettingsComponents.SettingsHeader(title = title, subtitle = subtitle)
        SettingsComponents.SettingsContentList(Modifier.fillMaxWidth().weight(1f)) {
            AnimeSkipSettingsList(enabledState, viewModel, focusRequester, clientIdState, showDialog)
        }
    }
    if (showDialog.value) {
        // The arguments are positional: onSave only closes the dialog, onDismiss clears the stored
        // id and then closes, and onClear only closes.
        AnimeSkipClientIdDialog(
            clientIdState.value,
            viewModel,
            { showDialog.value = false },
            {
                viewModel.clearClientId()
                showDialog.value = false
            },
            { showDialog.value = false }
        )
    }
}

@Composable
fun AppIconConfirmDialog(option: AppIconOption, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val focusRequester = remember { FocusRequester() }
    // Runs once on entry, so focus moves to the confirm buttons as soon as the dialog appears.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    val message = stringResource(
        R.string.appearance_app_icon_confirmation_message,
        option.appIconLabel()
    )
    DialogHelpers.showDismissableDialog(
        title = stringResource(R.string.appearance_app_icon_confirmation_title),
        subtitle = message,
        onDismiss = onDismiss,
        showCloseButton = false
    ) {
        AppIconConfirmButtons(onDismiss, onConfirm, focusRequester)
    }
}

@Composable
fun AppIconItem(option: AppIconOption, selected: Boolean, enabled: Boolean, onAction: () -> Unit, modifier: Modifier) =
    (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.ui.ModeActionInvoker(option, selected, enabled, onAction, modifier, 0)) {
    val shape = RoundedCornerShape(12.dp)
    // A disabled item can still take focus, but its click does nothing and it is drawn at 55%
    // opacity.
    Surface(
        onClick = { if (enabled) onAction() },
        modifier = modifier.alpha(if (enabled) 1.0f else 0.55f),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = LocalAppColors.current.surface,
            focusedContainerColor = LocalAppColors.current.focusedSurface
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(
            border = if (selected) {
                Border(border = LocalAppBorders.current.stroke(LayoutTokenDefaults.tokens.selectedBorderWidth, 1.0f), shape = shape)
            } else {
                Border.None
            },
            focusedBorder = Border(border = LocalAppBorders.current.stroke(LayoutTokenDefaults.tokens.focusedBorderWidth, 1.0f), shape = shape)
        )
    ) {
        AppIconItemContent(option, selected)
    }
}

@Composable
fun AppIconPicker(state: ButtonState, onSelected: (AppIconOption) -> Unit, onDismiss: () -> Unit) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on state.selectedIcon, so focus is requested again each time the selection changes,
    // not only when the picker opens.
    LaunchedEffect(state.selectedIcon) { focusRequester.requestFocus() }
    val title = stringResource(R.string.appearance_app_icon_picker_title)
    val subtitle = stringResource(
        if (state.failed) R.string.appearance_app_icon_change_failed else R.string.appearance_app_icon_picker_subtitle
    )
    DialogHelpers.showDismissableDialog(
        title = title,
        subtitle = subtitle,
        onDismiss = onDismiss,
        width = 760.dp,
        showCloseButton = false,
        scrollable = false,
        contentPadding = 18.dp,
        itemSpacing = 12.dp
    ) {
        AppIconGrid(state, onSelected, focusRequester)
    }
}

@Composable
fun ContentDiscoverySection(onNavigate: () -> Unit, onToggle: () -> Unit, onReset: () -> Unit, enabled: Boolean, first: FocusRequester?, second: FocusRequester?) {
    // Parameter names do not match what callers pass: ContentDiscoveryScreen gives the plugins
    // navigation as onToggle and the open-servers action as onReset.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.sectionSpacing)) {
        SettingsComponents.SettingsHeader(
            title = stringResource(R.string.settings_content_discovery),
            subtitle = stringResource(R.string.settings_content_discovery_subtitle)
        )
        SettingsComponents.SettingsContentList(Modifier.fillMaxWidth()) {
            // Content discovery's rows: addons, media servers, and plugins while enabled (app.home.DialogContentLambda case 2).
            app.home.DialogContentLambda(first, onNavigate, second, onReset, enabled, onToggle)(null, androidx.compose.runtime.currentComposer, 0)
        }
    }
}

@Composable
fun ContentDiscoveryScreen(onNavigateToAddons: () -> Unit, onNavigateToPlugins: () -> Unit, enabled: Boolean, focusRequester: FocusRequester?) {
    // Open sub-page; null shows the overview
    val route = rememberSaveable { mutableStateOf<String?>(null) }
    val sectionFocusRequester = remember { FocusRequester() }
    val serversFocusRequester = remember { FocusRequester() }
    val detailFocusRequester = remember { FocusRequester() }
    // Set only by the back handler, so the overview takes focus when the user returns from a
    // sub-page but not when the screen first opens.
    val returningFromSubpage = remember { mutableStateOf(false) }
    // Back is intercepted only while a sub-page is open. It always goes straight to the overview,
    // even from a server detail page.
    BackHandler(enabled = route.value != null) {
        returningFromSubpage.value = true
        route.value = null
    }
    // Runs after each route change. For example, choosing a server sets the route to its id, which
    // falls to the else branch and focuses the detail page; going back sets null with the flag
    // set, which focuses the section requester and clears the flag.
    LaunchedEffect(route.value) {
        when (route.value) {
            null -> if (returningFromSubpage.value) {
                sectionFocusRequester.requestFocus()
                returningFromSubpage.value = false
            }
            "servers" -> serversFocusRequester.requestFocus()
            else -> detailFocusRequester.requestFocus()
        }
    }
    // Any route other than null or "servers" is treated as a server identifier and passed to the
    // detail screen.
    when (val current = route.value) {
        null -> ContentDiscoverySection(
            onNavigateToAddons,
            onNavigateToPlugins,
            { route.value = "servers" },
            enabled,
            focusRequester,
            sectionFocusRequester
        )
        "servers" -> DiscoveryServersScreen(serversFocusRequester, { route.value = it })
        else -> DiscoveryServerDetailScreen(current, detailFocusRequester, { route.value = it }, { route.value = "servers" })
    }
}

@Composable
fun MemberTierPicker(tier: MemberTier?, onTierSelected: (MemberTier?) -> Unit) {
    // null stands for no tier, so the option list also covers the unset state; selection is
    // decided by equality with tier.
    val tiers = listOf(
        null to stringResource(R.string.debug_member_tier_none),
        MemberTier.SUPPORTER to stringResource(R.string.debug_member_tier_one),
        MemberTier.SUPPORTER_PLUS to stringResource(R.string.debug_member_tier_two)
    )
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.sectionSpacing)) {
        Column(verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.textSpacing)) {
            Text(
                text = stringResource(R.string.debug_member_tier_title),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = stringResource(R.string.debug_member_tier_subtitle),
                color = LocalAppColors.current.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing)) {
            tiers.forEach { (option, label) ->
                val isSelected = option == tier
                val shape = RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.md)
                // weight(1.0f) splits the row evenly, so the three options always have equal
                // width.
                Surface(
                    onClick = { onTierSelected(option) },
                    modifier = Modifier.weight(1.0f),
                    shape = ClickableSurfaceDefaults.shape(shape = shape),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = if (isSelected) {
                            // A selected option gets a 20% primary tint plus the selected border.
                            // When focused, it shows the focused surface colour and grows to 104%.
                            LocalAppColors.current.primary.copy(alpha = 0.2f)
                        } else {
                            LocalAppColors.current.surface
                        },
                        focusedContainerColor = LocalAppColors.current.focusedSurface
                    ),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
                    border = ClickableSurfaceDefaults.border(
                        border = if (isSelected) {
                            Border(border = LocalAppBorders.current.stroke(LayoutTokenDefaults.tokens.selectedBorderWidth, 1.0f), shape = shape)
                        } else {
                            Border.None
                        },
                        focusedBorder = Border(border = LocalAppBorders.current.stroke(LayoutTokenDefaults.tokens.focusedBorderWidth, 1.0f), shape = shape)
                    )
                ) {
                    Text(text = label)
                }
            }
        }
    }
}

@Composable
fun AutoSyncSection(enabled: Boolean) {
    val context = LocalContext.current
    // Called on every composition before any AutoSyncSettings flow is read.
    AutoSyncSettings.ensureLoaded(context)
    val autoSyncEnabled by AutoSyncSettings.enabled.collectAsState()
    val title = stringResource(R.string.autosync_setting_title)
    val description = stringResource(R.string.autosync_setting_description)
    SettingsComponents.SettingsToggleRow(
        title = title,
        subtitle = description,
        checked = autoSyncEnabled,
        onToggle = { AutoSyncSettings.setEnabled(context, !autoSyncEnabled) },
        enabled = enabled
    )
    // The tolerance and thorough-mode rows exist only while auto-sync is on; turning it off
    // removes them from composition.
    if (autoSyncEnabled) {
        val tolerance by AutoSyncSettings.toleranceSeconds.collectAsState()
        val thoroughMode by AutoSyncSettings.thoroughMode.collectAsState()
        val toleranceTitle = stringResource(R.string.autosync_tolerance_title)
        val toleranceDescription = stringResource(R.string.autosync_tolerance_description)
        // A tolerance of zero shows the "off" label. A positive value, for example 3, is formatted
        // into the value string.
        val toleranceLabel = if (tolerance > 0) {
            stringResource(R.string.autosync_tolerance_value, tolerance)
        } else {
            stringResource(R.string.autosync_tolerance_off)
        }
        // The callback receives the chosen entry from toleranceOptions and stores it through
        // setTolerance.
        SettingsOptionRow(
            toleranceTitle,
            AutoSyncSettings.toleranceOptions,
            tolerance,
            toleranceLabel,
            { AutoSyncSettings.setTolerance(context, it) },
            toleranceDescription,
            enabled = enabled
        )
        SettingsComponents.SettingsToggleRow(
            title = stringResource(R.string.autosync_thorough_title),
            subtitle = stringResource(R.string.autosync_thorough_description),
            checked = thoroughMode,
            onToggle = { AutoSyncSettings.setThoroughMode(context, !thoroughMode) },
            enabled = enabled
        )
    }
}

@Composable
fun AppIconOption.appIconLabel(): String {
    // The when has no else branch, so each new AppIconOption constant needs its own label string
    // here before this will compile.
    val resId = when (this) {
        AppIconOption.ORIGINAL -> R.string.appearance_app_icon_original
        AppIconOption.ARCTIC_BLUE -> R.string.appearance_app_icon_arctic_blue
        AppIconOption.EMERALD -> R.string.appearance_app_icon_emerald
        AppIconOption.ROSE_GOLD -> R.string.appearance_app_icon_rose_gold
        AppIconOption.COPPER -> R.string.appearance_app_icon_copper
        AppIconOption.GRAPHITE -> R.string.appearance_app_icon_graphite
    }
    return stringResource(resId)
}
