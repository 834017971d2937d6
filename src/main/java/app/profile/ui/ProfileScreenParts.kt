@file:JvmName("ProfileScreenContent")
@file:JvmMultifileClass

package app.profile.ui

import app.ui.settings.restartGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.design.tokens.LocalAppColors
import app.ui.components.TvDialog
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.UserProfile
import androidx.tv.material3.Text

/** Whether the profile screen chooses a profile or manages them (edit on click, add tile). */
enum class UpdatePreferences { Selection, Management }

/** What the PIN overlay asks for, and for which profile. */
typealias BackgroundSelection = ProfileSource
typealias PinPromptState = ProfileSource
/** The compiled profile screen's names (ProfileBackgroundContent): its view model and the profile awaiting a PIN. */
typealias CollectionsViewModel = CacheController
typealias AppProfile = ProfileSource
internal typealias SelectionChangeVerify = VerifyCurrentForChange
internal typealias SelectionRemoveVerify = VerifyCurrentForRemove
internal typealias SelectionDeleteVerify = VerifyCurrentForDelete

/** The PIN that unlocks a locked profile when it is chosen. */
data class SelectionUnlock(override val profile: UserProfile) : ProfileSource
typealias ListEditor = SelectionUnlock

/** A new PIN for the profile, entered twice. */
data class SelectionSet(override val profile: UserProfile) : ProfileSource

/** The background behind the profile screen: a catalog background or a custom image by url. */
sealed interface ScreenBackground
data class CatalogScreenBackground(val item: ProfileBackgroundCatalogItem) : ScreenBackground
data class CustomScreenBackground(val url: String) : ScreenBackground

/** The same background under the names that the saveable key (app.actions.LambdaDispatcher) and the avatar backdrop's lambda use. */
typealias ProfileBackground = ScreenBackground
typealias DefaultProfileBackground = CatalogScreenBackground
typealias CustomProfileBackground = CustomScreenBackground

/** The profile editor's two pickers. */
enum class ProfileTab { Avatar, Background }

const val PinLength = 4
val PinHeadingGap = 18.dp
val PinBoxesGap = 36.dp
val PinSupportGap = 28.dp
val PinSupportTextMaxWidth = 520.dp
val OverlayHorizontalPadding = 48.dp
val ProfileDialogMaxWidth = 980.dp
val ProfilePreviewWidth = 280.dp
val ProfilePreviewAvatarSize = 112.dp
val ProfileSectionSpacing = 24.dp
val EditorMaxWidth = 980.dp
val EditorPreviewWidth = 280.dp
val EditorPreviewTopInset = 8.dp
val EditorAvatarSize = 112.dp
val EditorDividerGap = 24.dp
val TileWidth = 150.dp
val WideTileWidth = 132.dp
val TileHorizontalPadding = 8.dp
val TileVerticalPadding = 8.dp
val AvatarFrameSize = 126.dp
val WideAvatarFrameSize = 110.dp
val WideAddCircleSize = 98.dp
val WideAddCircleFocusedSize = 104.dp
val LabelSpacing = 14.dp
val WideLabelSpacing = 12.dp
val LabelBottomSpacing = 6.dp
val PlaceholderRowHeight = 16.dp

/** Sizes of the profile cards on the selection screen (compact: the narrow row). */
object ProfileSelectionDimens {
    val SeparatorTopPadding = 40.dp
    val SeparatorHeight = 96.dp
    val CardWidth = 150.dp
    val CompactCardWidth = 132.dp
    val CardHorizontalPadding = 8.dp
    val CardVerticalPadding = 8.dp
    val AvatarBoxSize = 126.dp
    val CompactAvatarBoxSize = 110.dp
    val CompactAvatarSize = 84.dp
    val CompactAvatarFocusedSize = 90.dp
    val CompactAvatarRingSize = 98.dp
    val CompactAvatarRingFocusedSize = 104.dp
    val NameSpacing = 14.dp
    val CompactNameSpacing = 12.dp
    val BadgeSpacing = 4.dp
    val BadgeRowHeight = 16.dp
}

/** The logo header's sizes on the profile screen. */
object ProfileMotion {
    val LOGO_HORIZONTAL_PADDING = 48.dp
    val LOGO_VERTICAL_PADDING = 40.dp
    val LOGO_HEIGHT = 40.dp
    val LOGO_TOP_GAP = 24.dp
    val TITLE_BOTTOM_GAP = 8.dp
}

/** A thin vertical line between the editor's columns. */
@Composable
fun Separator() {
    Box(modifier = Modifier.width(1.dp).height(320.dp).background(LocalAppColors.current.border))
}

@Composable
fun ProfileNameField(value: String, onValueChange: (String) -> Unit, focusRequester: FocusRequester, modifier: Modifier = Modifier) =
    (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.ui.ReceiptPayload(value, onValueChange, focusRequester, modifier, 0, 5)) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester).padding(12.dp),
    )
}

/** The avatars to pick from, the picked one marked and a focused one named: [ModuleFactory]'s grid, handing on the picked avatar's id. */
@Composable
fun AvatarPickerGrid(
    avatars: List<AvatarCatalogItem>,
    selectedAvatarId: String?,
    onAvatarSelected: (String) -> Unit,
    onAvatarFocused: (String?) -> Unit,
    modifier: Modifier = Modifier,
) = ModuleFactory(avatars, selectedAvatarId, { avatar -> onAvatarSelected(avatar.id) }, onAvatarFocused, modifier)

/**
 * The create screen's avatar picker (the first commit's ModuleFactory): the first commit's grid (app.ui5.GridContentLambda) of
 * the avatars, each tile with its focus requester (the picked one the grid's own); a tile hands on its avatar (CallbackInvoker
 * case 22) and, focused, its id.
 */
@Composable
fun ModuleFactory(
    avatars: List<AvatarCatalogItem>,
    selectedAvatarId: String?,
    onAvatarSelected: (AvatarCatalogItem) -> Any?,
    onAvatarFocused: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusRequesters = remember(avatars) { avatars.associate { it.id to FocusRequester() } }
    LazyVerticalGrid(GridCells.Fixed(5), modifier, content = app.ui5.GridContentLambda(avatars, selectedAvatarId.orEmpty(), focusRequesters,
        avatars.indexOfFirst { it.id == selectedAvatarId }, remember { FocusRequester() }, onAvatarSelected, onAvatarFocused))
}

/** The backgrounds to pick from, with clearing and going back to the saved one. */
@Composable
fun ProfileBackgroundPicker(
    backgrounds: List<ProfileBackgroundCatalogItem>,
    selectedBackgroundId: String?,
    savedBackgroundUrl: String?,
    selectedBackgroundUrl: String?,
    accentColor: Color,
    onClear: () -> Unit,
    onSelect: (ProfileBackgroundCatalogItem) -> Unit,
    onReset: () -> Unit,
) {
    Column {
        backgrounds.forEach { background ->
            Box(
                modifier = Modifier
                    .border(if (background.id == selectedBackgroundId) 3.dp else 0.dp, accentColor, RoundedCornerShape(12.dp))
                    .clickable { onSelect(background) },
            ) {
                // The tile's image under its name (the first commit's app.home.SwitchingFunction2 kind 26).
                app.home.SwitchingFunction2(background, 26).invoke(currentComposer, 0)
            }
        }
        // A background of no catalog item: the first commit's custom background (app.ui.ScreenContentLambda kind 13).
        if (selectedBackgroundUrl != null && selectedBackgroundId == null) app.ui.ScreenContentLambda(selectedBackgroundUrl, 13).invoke(currentComposer, 0)
        Box(modifier = Modifier.clickable(onClick = onClear)) { Text(text = stringResource(R.string.profile_cancel)) }
        if (selectedBackgroundUrl != savedBackgroundUrl) Box(modifier = Modifier.clickable(onClick = onReset)) { Text(text = stringResource(R.string.profile_edit)) }
    }
}

@Composable
fun ProfileTabSelector(
    selectedTab: ProfileTab,
    backgroundsEnabled: Boolean,
    onTabSelected: (ProfileTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        // The first commit's tab clicks: SettingSelectionAction kinds 25 (avatar) and 26 (background).
        @Suppress("UNCHECKED_CAST")
        ActionButton(stringResource(R.string.profile_choose_avatar), selectedTab == ProfileTab.Avatar, onClick = app.ui.settings.SettingSelectionAction(25, onTabSelected) as () -> Unit)
        if (backgroundsEnabled) {
            @Suppress("UNCHECKED_CAST")
            ActionButton(stringResource(R.string.profile_choose_background), selectedTab == ProfileTab.Background, onClick = app.ui.settings.SettingSelectionAction(26, onTabSelected) as () -> Unit)
        }
    }
}

/** The four PIN boxes, sized for the compact (keyboard shown) or the full layout; its restart block is ProfileTitleContent. */
@Composable
fun PinEntryField(
    pin: String,
    verifying: Boolean,
    hasError: Boolean,
    focused: Boolean,
    cursorAlpha: Float,
    compact: Boolean,
    modifier: Modifier = Modifier,
) = (currentComposer as app.state.Composer).restartGroup(ProfileTitleContent(pin, verifying, hasError, focused, cursorAlpha, compact, modifier, 0)) {
    fun size(value: Float) = h1.i_2.s(u3.f_2(if (compact) value * 0.8f else value)) as h1.e3_2<*>
    PinBoxComposable(modifier, size(14f), pin, focused, !verifying, hasError, size(64f), cursorAlpha, size(14f), size(28f))
        .invoke(currentComposer, 3)
}

/** Sets a profile's PIN; a locked profile's current PIN is asked first. */
@Composable
fun ProfilePinDialog(
    locked: Boolean,
    profile: UserProfile,
    isUpdating: Boolean,
    errorMessage: String?,
    onClearError: () -> Unit,
    onDismiss: () -> Unit,
    onSubmit: (currentPin: String?, newPin: String?) -> Unit,
) {
    var currentPin by remember(profile.id) { mutableStateOf<String?>(null) }
    // The current PIN is checked before a new one is asked; a wrong one stays here with its error
    // (the first commit's VerifyCurrentForChange: ClosureDispatcher kind 11).
    var verifyError by remember(profile.id) { mutableStateOf<String?>(null) }
    val profileManager = hiltViewModel<CacheController>().profileManager
    val incorrect = stringResource(R.string.profile_pin_incorrect)
    TvDialog(onDismiss = onDismiss, title = profile.name, width = 560, autoFocus = true) {
        if (locked && currentPin == null) {
            ProfilePinOverlay(VerifyCurrentForChange(profile), isUpdating, verifyError ?: errorMessage, { verifyError = null; onClearError() }, onDismiss) {
                if (profileManager.verifyPin(profile.id, it)) currentPin = it else verifyError = incorrect
            }
        } else {
            ProfilePinOverlay(SelectionSet(profile), isUpdating, errorMessage, onClearError, onDismiss) { onSubmit(currentPin, it) }
        }
    }
}

/** The profiles as the logo header lists them: each option's label, handed to [onSelect] on click (the first commit's app.ui.ActionRunner kind 24). */
@Composable
fun ProfileSelectionContent(
    options: List<Any>,
    columns: Int,
    canProceed: Boolean,
    showLogo: Boolean,
    optionLabels: Map<Any, Any>,
    optionIds: Map<Any, Any>,
    optionIcons: Map<Any, Any>,
    onSelect: (Any) -> Unit,
    onAddClick: (Any) -> Unit,
    onEdit: (Any) -> Unit,
    onCancel: () -> Unit,
) {
    Column {
        options.chunked(columns.coerceAtLeast(1)).forEach { row ->
            Row {
                row.forEach { option ->
                    @Suppress("UNCHECKED_CAST")
                    Box(modifier = Modifier.clickable(onClick = app.ui.ActionRunner(onSelect, option, 24) as () -> Unit)) {
                        Text(text = (optionLabels[option] ?: (option as? UserProfile)?.name ?: option).toString())
                    }
                }
            }
        }
        if (canProceed) Box(modifier = Modifier.clickable { onAddClick(options.size) }) { Text(text = stringResource(R.string.profile_add)) }
    }
}

/**
 * The manage-profiles route: the profile screen in management mode, with the create screen over it
 * while a profile is being added (the add tile opens it; it closes once the profile exists).
 */
@Composable
fun ManageProfilesRoute(onDone: () -> Unit, viewModel: CacheController = hiltViewModel()) {
    val creating = remember { mutableStateOf<Any?>(false) }
    // What the last creation reported (a settings copy's outcome or a refusal), shown under the screen.
    val message = remember { mutableStateOf<Any?>(null) }
    @Suppress("UNCHECKED_CAST")
    val profiles = viewModel.profiles.collectAsState() as MutableState<Any?>
    ProfileScreen(onProfileSelected = onDone, onAddProfile = { creating.value = true }, mode = UpdatePreferences.Management, onDismiss = onDone, viewModel = viewModel)
    (message.value as String?)?.let { Text(text = it) }
    if (creating.value == true) {
        ProfileCreateContent(
            viewModel.profiles.collectAsState().value,
            viewModel.avatarCatalog.collectAsState().value,
            viewModel.isSavingProfile.collectAsState().value,
            { creating.value = false },
            ProfileSaveHandler(viewModel, LocalContext.current, creating, profiles, message),
        )
    }
}

/** The PIN prompts' sources under the names SimklCollector variant 2 uses: the prompt's source, the switch verified by
 * the backend (ClosureDispatcher kind 10's prompt). */
typealias PinSource = ProfileSource
typealias VerifyCurrentForCallback = SelectionUnlock
