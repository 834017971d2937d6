/*
 * Compose UI for a TV profile screen: profile cards and add-profile tiles, the create and edit
 * dialogs, a PIN entry overlay, an animated backdrop, and ProfileScreen, which connects them to
 * the view model. ProfileScreen collects the view model's flows into state. It keeps the open
 * dialog, the profile being edited, the PIN step and the toast in remembered MutableState holders.
 * Some of those holders are passed to helper lambdas that write them. Those writes reopen or close
 * the layered dialogs drawn later in its Box. With JvmName and JvmMultifileClass, the top-level
 * functions here compile into the ProfileScreenContent facade class, which other files with the
 * same JvmName share.
 */
@file:JvmName("ProfileScreenContent")
@file:JvmMultifileClass

package app.profile.ui

import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import app.ui.settings.restartGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.common.currentMemberAccess
import app.common.themeAccentArgb
import app.components.AppLogo
import app.design.tokens.AppTheme
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalAppColors
import app.design.tokens.LocalFocusStyle
import app.design.tokens.ThemePalettes2
import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.appColors
import app.design.tokens.rememberLongPressDetector
import app.profile.avatar.ProfileAvatar as AvatarFocusHandler
import app.profile.ui.AvatarPickerGrid
import app.profile.avatar.ProfileAvatar
import app.text.textDirectionFor
import app.ui.components.GradientBorder
import app.ui.components.TvDialog
import app.ui.theme.TvColors
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.resolveProfileBackgroundSelection
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.appSpacing
import android.view.KeyEvent
import androidx.compose.animation.core.AnimationVector1D

/**
 * Both control points have y = 1, so the curve climbs steeply, settles into its end value without
 * overshooting, and never leaves 0..1. addProfileContent and ProfileCard both use it for their 210
 * ms focus progress.
 */
val EmphasizedEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)

/**
 * Add-profile tile: a circle with a plus sign above a label. While focused it
 * scales up slightly and its circle, border, plus sign and label animate towards
 * their focused look.
 */
@Composable
fun addProfileContent(
    focusRequester: FocusRequester,
    isWide: Boolean,
    onFocus: () -> Unit,
    onClick: () -> Unit,
) {
    // Set only by onFocusChanged below. It is the single input to the focus progress animation and
    // picks the label's font weight.
    var focused by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Each size, width and colour below is a lerp of this one value, so circle, border, plus sign
    // and label move in step. A focus change mid-animation reverses from the current value instead
    // of jumping.
    val progress by animateFloatAsState(
        targetValue = if (focused) 1f else 0f,
        animationSpec = tween(durationMillis = 210, easing = EmphasizedEasing),
        label = "addFocusProgress",
    )
    // At rest the scale is 1.0, and at full focus it is 1.04. Halfway through the tween, progress
    // 0.5 gives 1.02.
    val focusScale = 1f + (progress * 0.04f)
    // In the non-wide layout the circle grows from 114.dp to 122.dp, so progress 0.5 gives 118.dp.
    // The wide layout uses the two Wide constants instead.
    val circleSize = lerp(
        if (isWide) WideAddCircleSize else 114.dp,
        if (isWide) WideAddCircleFocusedSize else 122.dp,
        progress,
    )
    // The focus ring width grows from the theme's thin border to 3.dp and is handed to
    // LocalFocusStyle with the same progress.
    val borderWidth = lerp(LayoutTokenDefaults.tokens.borderThin, 3.dp, progress)
    // The label brightens from the secondary to the primary text colour, and the plus sign from
    // secondary to white.
    val labelColor = lerp(LocalAppColors.current.textSecondary, LocalAppColors.current.textPrimary, progress)
    val plusColor = lerp(LocalAppColors.current.textSecondary, Color.White, progress)
    // The circle's white fill doubles in alpha, from 0.06 at rest to 0.12 when focused.
    val fillColor = lerp(Color.White.copy(alpha = 0.06f), Color.White.copy(alpha = 0.12f), progress)

    // The tile's width is fixed. The scale is applied in a graphics layer before the padding, so
    // the whole padded tile grows visually while its measured size stays the same.
    Column(
        modifier = Modifier
            .width(if (isWide) WideTileWidth else TileWidth)
            .graphicsLayer {
                // Scaling in graphicsLayer changes only drawing, so neighbouring tiles in the row
                // do not shift while this one grows.
                scaleX = focusScale
                scaleY = focusScale
            }
            .focusRequester(focusRequester)
            .onFocusChanged {
                // The local flag follows every focus change, but the caller's onFocus runs only
                // when focus is gained, not when it is lost.
                focused = it.isFocused
                if (it.isFocused) onFocus()
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .semantics { role = Role.Button }
            .padding(horizontal = TileHorizontalPadding, vertical = TileVerticalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The frame has a fixed size while the circle inside animates, so the tile's layout height
        // does not change during the focus animation.
        Box(
            modifier = Modifier.size(if (isWide) WideAvatarFrameSize else AvatarFrameSize),
            contentAlignment = Alignment.Center,
        ) {
            // The faint static border is always drawn, and the focus border is layered on top with
            // a width animating from LayoutTokenDefaults.tokens.borderThin to 3.dp.
            Box(
                modifier = Modifier
                    .size(circleSize)
                    .clip(CircleShape)
                    .border(
                        width = LayoutTokenDefaults.tokens.borderThin,
                        color = LocalAppColors.current.border.copy(alpha = 0.5f),
                        shape = CircleShape,
                    )
                    .border(LocalFocusStyle.current.borderStroke(borderWidth, progress), CircleShape)
                    .background(fillColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Plus sign drawn from a horizontal and a vertical rounded bar.
                Box(
                    modifier = Modifier.size(if (isWide) 30.dp else 34.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Horizontal bar of the plus sign. The 999.dp corner radius is clamped to half
                    // the bar's height, which makes both ends fully round.
                    Box(
                        modifier = Modifier
                            .width(if (isWide) 22.dp else 26.dp)
                            .height(3.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(plusColor),
                    )
                    // Vertical bar, the same as the horizontal one rotated. Both bars share
                    // plusColor, so they brighten together.
                    Box(
                        modifier = Modifier
                            .width(3.dp)
                            .height(if (isWide) 22.dp else 26.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(plusColor),
                    )
                }
            }
        }

        // The wide and normal layouts use different gaps between circle and label.
        Spacer(modifier = Modifier.height(if (isWide) WideLabelSpacing else LabelSpacing))

        // The font weight switches at once on focus, while the colour animates through progress.
        // The label is clipped to one ellipsised line.
        Text(
            text = stringResource(R.string.profile_add_new),
            color = labelColor,
            fontSize = if (isWide) 15.sp else 17.sp,
            fontWeight = if (focused) FontWeight.SemiBold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Together with the placeholder row below, this matches the badge spacing of ProfileCard,
        // so add tiles and profile cards line up.
        Spacer(modifier = Modifier.height(LabelBottomSpacing))
        // Empty row keeping the tile as tall as the other profile tiles.
        Box(modifier = Modifier.height(PlaceholderRowHeight))
    }
}

/**
 * Dialog for creating a profile. It shows a live preview with a name field on the left and an
 * avatar grid on the right, and has a copy-settings action. The name, colour, avatar and copy
 * choice are all held locally. onCreate receives the trimmed name, the colour, the avatar id, the
 * copy source id (or null) and the copy-all flag. Create is enabled only when the name has a
 * non-blank character and isLoading is false. Back, the cancel button and a click on the scrim all
 * call onCancel.
 */
@Composable
fun ProfileCreateContent(
    existingProfiles: List<UserProfile>,
    availableAvatars: List<AvatarCatalogItem>,
    isLoading: Boolean,
    onCancel: () -> Unit,
    onCreate: (name: String, colorHex: String, avatarId: String?, copyFromProfileId: Int?, copyAllSettings: Boolean) -> Unit
) {
    // Covers the system back dispatch. The key handler on the scrim below also catches a Back key
    // release.
    BackHandler(onBack = onCancel)

    // Kept exactly as typed, spaces included. It is trimmed only when it is handed to onCreate.
    var name by remember { mutableStateOf("") }
    // Initial colour until an avatar with a colour of its own is picked (ProfileEditorLambda kind 6,
    // which sets it back when the picked avatar is picked again).
    val selectedColorHexState = remember { mutableStateOf("#1E88E5") }
    // The colour and avatar are kept as State objects as well as delegated values, because the
    // ProfileEditorLambda in the avatar grid receives the holders and writes both.
    val selectedColorHex by selectedColorHexState
    val selectedAvatarIdState = remember { mutableStateOf<String?>(null) }
    val selectedAvatarId by selectedAvatarIdState
    // The name of the avatar that has grid focus, shown under the grid. It stays null until the
    // grid reports one.
    var focusedAvatarName by remember { mutableStateOf<String?>(null) }
    // When this is null, the copy button shows the "create fresh" label and onCreate gets no copy
    // source.
    var copySourceProfileId by remember { mutableStateOf<Int?>(null) }
    var copyAllSettings by remember { mutableStateOf(false) }
    var showCopyDialog by remember { mutableStateOf(false) }

    // Resolved again only when the catalog or the chosen id changes. It is null when no avatar is
    // chosen or the id is no longer in the catalog, and then the preview gets no image URL.
    val selectedAvatar = remember(availableAvatars, selectedAvatarId) {
        availableAvatars.firstOrNull { it.id == selectedAvatarId }
    }
    val nameFocusRequester = remember { FocusRequester() }
    // Runs once, after the first composition. requestFocus throws when the requester is not yet
    // attached to a node, and runCatching keeps that from crashing the dialog.
    LaunchedEffect(Unit) {
        runCatching { nameFocusRequester.requestFocus() }
    }

    // Full-screen scrim; a click outside the card cancels.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f), RectangleShape)
            .onPreviewKeyEvent { event ->
                if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                    // The release of Back is handled in the preview pass, before any child sees
                    // it, and returning true stops the event here.
                    onCancel()
                    true
                } else {
                    false
                }
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onCancel
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card takes 92% of the width but never more than ProfileDialogMaxWidth.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .widthIn(max = ProfileDialogMaxWidth)
                .clip(RoundedCornerShape(20.dp))
                .background(AppTheme.colors.surface, RectangleShape)
                .border(LayoutTokenDefaults.tokens.borderWidth, AppTheme.colors.border, RoundedCornerShape(20.dp))
                // Swallows clicks on the card so they don't reach the scrim.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
                .padding(LayoutTokenDefaults.tokens.spaceL),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title with the cancel / create actions.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = LayoutTokenDefaults.tokens.spaceM),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title is always white, whatever the theme's text colours are.
                Text(
                    text = stringResource(R.string.profile_create_title),
                    color = Color.White,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.spaceS),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel is disabled while a create is in progress, so the dialog cannot be
                    // closed mid-request from this button.
                    ActionButton(
                        label = stringResource(R.string.profile_cancel),
                        onClick = onCancel,
                        isPrimary = false,
                        enabled = !isLoading
                    )

                    // While loading, the create button shows the "creating" text and stays
                    // disabled.
                    val createLabel = if (isLoading) stringResource(R.string.profile_creating) else stringResource(R.string.profile_create_btn)
                    // The lambda reads the state when it is clicked, so it sends the latest name,
                    // colour, avatar and copy choice. A name of "  Ann " is sent as "Ann".
                    ActionButton(
                        label = createLabel,
                        onClick = {
                            onCreate(
                                name.trim(),
                                selectedColorHex,
                                selectedAvatarId,
                                copySourceProfileId,
                                copyAllSettings
                            )
                        },
                        isPrimary = true,
                        enabled = name.isNotBlank() && !isLoading
                    )
                }
            }

            // Gap between the header row and the preview and picker row.
            Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.spaceM))

            // The minimum height keeps the dialog the same size whether the avatar grid or the
            // empty placeholder is shown.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 360.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Preview: avatar, live-typed name, name field and copy-settings action.
                Column(
                    modifier = Modifier
                        .width(ProfilePreviewWidth)
                        .padding(
                            start = LayoutTokenDefaults.tokens.spaceM,
                            top = LayoutTokenDefaults.tokens.spaceS,
                            end = LayoutTokenDefaults.tokens.spaceM,
                            bottom = LayoutTokenDefaults.tokens.spaceS
                        ),
                    verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.spaceS),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // AvatarFocusHandler is the import alias of ProfileAvatar. ifEmpty, unlike the
                    // ifBlank below, passes a name of only spaces through. "  " reaches the avatar
                    // as is, while the text under it shows the placeholder.
                    AvatarFocusHandler(
                        name = name.ifEmpty { "?" },
                        colorHex = selectedColorHex,
                        size = ProfilePreviewAvatarSize,
                        avatarUrl = selectedAvatar?.imageUrl
                    )
                    // A blank name shows the placeholder string in the secondary colour. Any other
                    // name shows in the primary colour, on at most two lines.
                    Text(
                        text = name.ifBlank {
                            // This runs only when name is blank.
                            stringResource(R.string.profile_name_placeholder)
                        },
                        color = if (name.isBlank()) AppTheme.colors.textSecondary else AppTheme.colors.textPrimary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.labelMedium.copy(
                            textDirection = textDirectionFor(name)
                        )
                    )
                    // Shares nameFocusRequester, so the first-frame focus request above lands in
                    // this field.
                    ProfileNameField(
                        value = name,
                        onValueChange = { name = it },
                        focusRequester = nameFocusRequester
                    )

                    // The source is looked up in the current list. If the chosen id is null, or
                    // that profile has left existingProfiles, copySource is null and the fresh
                    // label shows, although copySourceProfileId still holds the id.
                    val copySource = existingProfiles.firstOrNull { profile ->
                        val sourceId = copySourceProfileId
                        sourceId != null && profile.id == sourceId
                    }
                    // The label names the source profile when one is chosen, for example the
                    // source form filled with "Kids".
                    val copyLabel = if (copySource == null) {
                        stringResource(R.string.profile_copy_settings_create_fresh)
                    } else {
                        stringResource(R.string.profile_copy_settings_create_source, copySource.name)
                    }
                    // Opens the copy dialog drawn at the end of this function. It is disabled
                    // while loading.
                    ActionButton(
                        label = copyLabel,
                        onClick = { showCopyDialog = true },
                        modifier = Modifier.fillMaxWidth(),
                        isPrimary = false,
                        enabled = !isLoading
                    )
                }

                // The separator has equal gaps on both sides, dividing the preview column from the
                // picker column.
                Spacer(modifier = Modifier.width(ProfileSectionSpacing))
                Separator()
                Spacer(modifier = Modifier.width(ProfileSectionSpacing))

                // Avatar picker.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.spaceS),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Heading and web-panel note above the avatar grid, both centred across the
                    // picker column.
                    Text(
                        text = stringResource(R.string.profile_choose_avatar),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.colors.textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(R.string.profile_custom_avatar_web_panel_note),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.colors.textTertiary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    // With an empty catalog, the boxed placeholder below takes the grid's place.
                    if (availableAvatars.isNotEmpty()) {
                        // The grid is capped at 320.dp tall. Its focus callback only updates the
                        // caption below and does not change the chosen avatar.
                        ModuleFactory(
                            avatars = availableAvatars,
                            selectedAvatarId = selectedAvatarId,
                            onAvatarSelected = app.ui.ProfileEditorLambda(selectedAvatarIdState as MutableState<Any?>, selectedColorHexState as MutableState<Any?>, 6),
                            onAvatarFocused = { focusedAvatarName = it },
                            modifier = Modifier.heightIn(max = 320.dp)
                        )
                        // Shows the focused avatar's name in the primary colour. Until an avatar
                        // has been focused, it shows a hint in the tertiary colour.
                        Text(
                            text = focusedAvatarName ?: stringResource(R.string.profile_avatar_focus_hint),
                            modifier = Modifier.fillMaxWidth(),
                            color = if (focusedAvatarName != null) AppTheme.colors.textPrimary else AppTheme.colors.textTertiary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // A 160.dp rounded box with the "choose avatar" text. It stands in for the
                        // grid when availableAvatars is empty.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(160.dp)
                                .clip(RoundedCornerShape(18.dp))
                                .background(AppTheme.colors.surfaceVariant, RectangleShape)
                                .border(LayoutTokenDefaults.tokens.borderWidth, AppTheme.colors.border, RoundedCornerShape(18.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.profile_choose_avatar),
                                color = AppTheme.colors.textTertiary,
                                fontSize = 15.sp
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.spaceM))
        }
    }

    // The dialog is composed after the scrim Box, so it is drawn above the card. onConfirm stores
    // both the source id and the copy-all flag and then closes. Dismissing keeps the previous
    // choice.
    if (showCopyDialog) {
        ProfileCopyDialogs.showSetupDialog(
            profiles = existingProfiles,
            initialSourceProfileId = copySourceProfileId,
            initialSelectiveMode = copyAllSettings,
            onDismiss = { showCopyDialog = false },
            onConfirm = { profileId, copyAll ->
                copySourceProfileId = profileId
                copyAllSettings = copyAll
                showCopyDialog = false
            }
        )
    }
}

/**
 * Dialog for editing an existing profile, with a preview column and an Avatar or Background tab.
 * The edits are held locally. Save sends profile.copy(...) built from them, and the saved profile
 * stays unchanged until then. When the chosen avatar differs from the saved one, the saved
 * avatarUrl is dropped from the copy. Save is enabled only when the name is not blank and no save
 * is running.
 */
@Composable
internal fun ProfileEditContent(
    profile: UserProfile,
    avatarCatalog: List<AvatarCatalogItem>,
    backgroundCatalog: List<ProfileBackgroundCatalogItem>,
    backgroundsEnabled: Boolean,
    isSaving: Boolean,
    resolveAvatarUrl: (String?) -> String?,
    onCancel: () -> Unit,
    onSave: (UserProfile) -> Unit
) {
    // Covers system back, and the scrim's key handler covers a Back key release. Both cancel
    // without saving.
    BackHandler(onBack = onCancel)

    // The name and colour are seeded from the profile when the dialog enters composition and have
    // no remember keys.
    var editName by remember { mutableStateOf(profile.name) }
    var editColorHex by remember { mutableStateOf(profile.avatarColorHex) }
    // Keyed on the profile id and the saved avatar id, so a change to either from outside resets
    // the pending choice to the saved one.
    var editAvatarId by remember(profile.id, profile.avatarId) { mutableStateOf(profile.avatarId) }
    var editBackgroundId by remember(profile.id, profile.profileBackgroundId) { mutableStateOf(profile.profileBackgroundId) }
    var editBackgroundUrl by remember(profile.id, profile.profileBackgroundUrl) {
        // A blank saved URL is stored as null, so "no background" always has a single form in the
        // edit state.
        mutableStateOf(profile.profileBackgroundUrl?.takeIf { it.isNotBlank() })
    }
    // Each profile opens on the Avatar tab. Changing profile.id resets the tab.
    var selectedTab by remember(profile.id) { mutableStateOf(ProfileTab.Avatar) }
    var focusedAvatarName by remember { mutableStateOf<String?>(null) }

    // This is null when editAvatarId is null or is not in the catalog. It is computed again only
    // when either input changes.
    val selectedAvatar = remember(avatarCatalog, editAvatarId) {
        avatarCatalog.firstOrNull { it.id == editAvatarId }
    }
    // A change here means "differs from what is saved". Reselecting the saved avatar makes it
    // false again.
    val avatarChanged = editAvatarId != profile.avatarId
    // Picking order for the preview image: the chosen catalog entry's URL first. If the avatar is
    // unchanged, the saved non-blank URL comes next, else the URL resolveAvatarUrl gives for the
    // saved id. A changed id that is not in the catalog gives null, so the avatar shows without an
    // image.
    val selectedAvatarUrl = when {
        selectedAvatar != null -> selectedAvatar.imageUrl
        !avatarChanged -> profile.avatarUrl?.takeIf { it.isNotBlank() } ?: resolveAvatarUrl(profile.avatarId)
        else -> null
    }

    val nameFocusRequester = remember { FocusRequester() }

    // Auto-focus the name field when the editor opens
    LaunchedEffect(Unit) {
        // Runs once when the editor first composes, so typing goes straight into the name field.
        nameFocusRequester.requestFocus()
    }

    // Fall back to the avatar tab when backgrounds are unavailable
    LaunchedEffect(backgroundsEnabled) {
        // Runs on every change of the flag. Disabling backgrounds while the Background tab is open
        // moves the view back to Avatar.
        if (!backgroundsEnabled) {
            selectedTab = ProfileTab.Avatar
        }
    }

    // Dimmed scrim: Back or a click outside the panel cancels the editor
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f), RectangleShape)
            .onPreviewKeyEvent { event ->
                if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                    // Consumes the release of Back in the preview pass, so no child handles it.
                    onCancel()
                    true
                } else {
                    false
                }
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onCancel
            ),
        contentAlignment = Alignment.Center
    ) {
        // Card width is 92% of the screen, capped at EditorMaxWidth. Its surface and border come
        // from appColors().
        Column(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .widthIn(max = EditorMaxWidth)
                .clip(RoundedCornerShape(20.dp))
                .background(appColors().surface, RectangleShape)
                .border(LayoutTokenDefaults.tokens.borderWidth, appColors().border, RoundedCornerShape(20.dp))
                // Swallow clicks so they don't reach the scrim behind the panel
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {}
                .padding(LayoutTokenDefaults.tokens.dialogPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = LayoutTokenDefaults.tokens.contentSpacing),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A small header above the saved name. The large title shows profile.name, not
                    // the name being typed.
                    Text(
                        text = stringResource(R.string.profile_edit_header),
                        color = appColors().textSecondary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        text = profile.name,
                        color = Color.White,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Black,
                        style = MaterialTheme.typography.bodyLarge.copy(textDirection = textDirectionFor(profile.name))
                    )
                }

                // The profile copy takes its name, colour, avatar and background from the edit
                // state. avatarUrl becomes null when the avatar changed, so a URL of the old
                // avatar is not saved with the new id. Otherwise the saved URL is kept.
                ActionButton(
                    label = if (isSaving) stringResource(R.string.profile_saving) else stringResource(R.string.profile_save),
                    onClick = {
                        onSave(
                            profile.copy(
                                name = editName.trim(),
                                avatarColorHex = editColorHex,
                                avatarId = editAvatarId,
                                avatarUrl = if (avatarChanged) null else profile.avatarUrl,
                                profileBackgroundId = editBackgroundId,
                                profileBackgroundUrl = editBackgroundUrl
                            )
                        )
                    },
                    isPrimary = true,
                    enabled = editName.isNotBlank() && !isSaving
                )
            }

            // Gap between the header row and the preview and tab row.
            Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.contentSpacing))

            // The minimum height keeps the dialog steady when switching tabs or when the avatar
            // catalog is empty.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 360.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Preview column: avatar, display name, name field and cancel
                Column(
                    modifier = Modifier
                        .width(EditorPreviewWidth)
                        .padding(
                            start = LayoutTokenDefaults.tokens.contentSpacing,
                            top = EditorPreviewTopInset + LayoutTokenDefaults.tokens.contentSpacing,
                            end = LayoutTokenDefaults.tokens.contentSpacing,
                            bottom = LayoutTokenDefaults.tokens.contentSpacing
                        ),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A name of only spaces is passed through; only an empty name becomes "?". The
                    // image is the URL chosen by selectedAvatarUrl above.
                    ProfileAvatar(
                        name = editName.ifEmpty { "?" },
                        colorHex = editColorHex,
                        size = EditorAvatarSize,
                        avatarUrl = selectedAvatarUrl
                    )
                    // Text direction follows the name being typed, and a blank name falls back to
                    // the placeholder in the secondary colour.
                    Text(
                        text = editName.ifBlank { stringResource(R.string.profile_name_placeholder) },
                        color = if (editName.isBlank()) appColors().textSecondary else appColors().textPrimary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyLarge.copy(textDirection = textDirectionFor(editName))
                    )
                    // Shares nameFocusRequester with the first-frame focus request above.
                    ProfileNameField(
                        value = editName,
                        onValueChange = { editName = it },
                        focusRequester = nameFocusRequester
                    )
                    // Unlike the save button, Cancel stays enabled while a save is running.
                    ActionButton(
                        label = stringResource(R.string.profile_cancel),
                        onClick = onCancel,
                        modifier = Modifier.fillMaxWidth(),
                        isPrimary = true
                    )
                }

                // Equal gaps on both sides of the vertical separator.
                Spacer(modifier = Modifier.width(EditorDividerGap))
                Separator()
                Spacer(modifier = Modifier.width(EditorDividerGap))

                // Tab-specific sub-controls (avatar/background selector)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(appSpacing().itemSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The selector gets backgroundsEnabled as well. The effect above also forces
                    // the Avatar tab when backgrounds are off.
                    ProfileTabSelector(
                        selectedTab = selectedTab,
                        backgroundsEnabled = backgroundsEnabled,
                        onTabSelected = { selectedTab = it },
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )

                    // Only the selected tab's controls are composed. The other tab's picker is not
                    // composed while hidden.
                    when (selectedTab) {
                        ProfileTab.Avatar -> {
                            Text(
                                text = stringResource(R.string.profile_choose_avatar),
                                modifier = Modifier.fillMaxWidth(),
                                color = appColors().textMuted,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = stringResource(R.string.profile_custom_avatar_web_panel_note),
                                modifier = Modifier.fillMaxWidth(),
                                color = appColors().textMuted,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            if (avatarCatalog.isNotEmpty()) {
                                // Picking the saved avatar again also restores the saved colour.
                                // Picking any other avatar sets only the id and leaves the colour
                                // as it was.
                                AvatarPickerGrid(
                                    avatars = avatarCatalog,
                                    selectedAvatarId = editAvatarId,
                                    onAvatarSelected = { avatarId ->
                                        editAvatarId = avatarId
                                        if (avatarId == profile.avatarId) {
                                            editColorHex = profile.avatarColorHex
                                        }
                                    },
                                    onAvatarFocused = { focusedAvatarName = it },
                                    modifier = Modifier.heightIn(max = 280.dp)
                                )
                                // The focused avatar's name shows in the focus accent colour, and
                                // the hint shows in the muted colour.
                                Text(
                                    text = focusedAvatarName ?: stringResource(R.string.profile_avatar_focus_hint),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = if (focusedAvatarName != null) appColors().focusAccent else appColors().textMuted,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                            } else {
                                // Placeholder box used when the avatar catalog is empty.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(160.dp)
                                        .clip(RoundedCornerShape(18.dp))
                                        .background(appColors().surface)
                                        .border(appSpacing().borderWidth, appColors().border, RoundedCornerShape(18.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = stringResource(R.string.profile_choose_avatar),
                                        color = appColors().textMuted,
                                        fontSize = 15.sp
                                    )
                                }
                            }
                        }

                        ProfileTab.Background -> {
                            Text(
                                text = stringResource(R.string.profile_choose_background),
                                modifier = Modifier.fillMaxWidth(),
                                color = appColors().textSubtle,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = stringResource(R.string.profile_background_member_note),
                                modifier = Modifier.fillMaxWidth(),
                                color = appColors().textMuted,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            // onClear sets both the id and the URL to null, and onSelect takes
                            // both from the catalog entry. onReset restores both saved values,
                            // with the saved URL passed as stored, blank or not. The accent comes
                            // from editColorHex, and an unparsable hex falls back to
                            // parseHexColor's blue.
                            ProfileBackgroundPicker(
                                backgrounds = backgroundCatalog,
                                selectedBackgroundId = editBackgroundId,
                                savedBackgroundUrl = profile.profileBackgroundUrl,
                                selectedBackgroundUrl = editBackgroundUrl,
                                accentColor = parseHexColor(editColorHex),
                                onClear = {
                                    editBackgroundId = null
                                    editBackgroundUrl = null
                                },
                                onSelect = { background ->
                                    editBackgroundUrl = background.imageUrl
                                    editBackgroundId = background.id
                                },
                                onReset = {
                                    editBackgroundId = profile.profileBackgroundId
                                    editBackgroundUrl = profile.profileBackgroundUrl
                                }
                            )
                        }
                    }
                }
            }

            // Bottom spacing under the content row.
            Spacer(modifier = Modifier.height(appSpacing().sectionSpacing))
        }
    }
}


/*
 * Profile selection composables: the row separator, the action button and the profile card,
 * with the emphasis easing used for the card's focus animation.
 */

@Composable
fun ProfileRowSeparator() {
    // A thin vertical line in the border colour at 90% alpha, offset from the top by the separator
    // padding.
    Box(
        modifier = Modifier
            .padding(top = ProfileSelectionDimens.SeparatorTopPadding)
            .width(LayoutTokenDefaults.tokens.borderThin)
            .height(ProfileSelectionDimens.SeparatorHeight)
            .background(LocalAppColors.current.border.copy(alpha = 0.9f))
    )
}

@Composable
fun ActionButton(
    label: String,
    isPrimary: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) = (currentComposer as app.state.Composer).restartGroup(app.player.ComposeLambda(label, isPrimary, modifier, enabled, onClick, 0, 0, 2)) {
    // Updated by onFocusChanged. It chooses every colour and the border width below.
    var isFocused by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }

    // The background colour is picked in this order: disabled, primary and focused, primary,
    // focused, then plain. A disabled button therefore keeps the dim 4% white even when focused,
    // and a focused primary button takes accentFocused.
    val bg = when {
        !enabled -> Color.White.copy(alpha = 0.04f)
        isPrimary && isFocused -> LocalAppColors.current.accentFocused
        isPrimary -> LocalAppColors.current.accent
        isFocused -> LocalAppColors.current.surfaceFocused
        else -> Color.White.copy(alpha = 0.06f)
    }
    // Colour changes cross-fade over 120 ms rather than switching on focus.
    val bgAnim by animateColorAsState(bg, tween(durationMillis = 120), label = "btnBg")
    // Border priority: disabled keeps the plain border, focus uses the focus ring, primary uses
    // the accent. A focused primary button therefore shows the ring, not the accent.
    val borderColor = when {
        !enabled -> LocalAppColors.current.border
        isFocused -> LocalAppColors.current.focusRing
        isPrimary -> LocalAppColors.current.accent
        else -> LocalAppColors.current.border
    }
    val borderAnim by animateColorAsState(borderColor, tween(durationMillis = 120), label = "btnBorder")
    // The border width animates between the theme's thin and thick widths over the same 120 ms.
    val btnBorderWidth by animateDpAsState(
        targetValue = if (isFocused) LayoutTokenDefaults.tokens.borderThick else LayoutTokenDefaults.tokens.borderThin,
        animationSpec = tween(durationMillis = 120),
        label = "btnBorderWidth"
    )
    // Text colour priority matches the background: disabled, primary and focused, focused,
    // primary, then primary text.
    val textColor = when {
        !enabled -> LocalAppColors.current.textMuted
        isPrimary && isFocused -> LocalAppColors.current.onAccentFocused
        isFocused -> LocalAppColors.current.textFocused
        isPrimary -> LocalAppColors.current.onAccent
        else -> LocalAppColors.current.textPrimary
    }

    // Rounding comes from the default theme radii and is shared by the clip and the border shapes.
    val cornerRadius = ThemeRadiiDefaults.defaultRadii.md
    // Focused buttons take the theme's focus ring; others a plain stroke in the animated color.
    val borderStroke = if (isFocused && enabled) {
        LocalFocusStyle.current.borderStroke(btnBorderWidth)
    } else {
        BorderStroke(btnBorderWidth, borderAnim)
    }

    // The caller's modifier comes first, so a size it sets, such as fillMaxWidth, applies outside
    // the clip and padding. onFocusChanged sits before focusable so it observes that node's focus.
    Box(
        modifier = modifier
            .heightIn(min = 48.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(bgAnim)
            .border(borderStroke, RoundedCornerShape(cornerRadius))
            .onFocusChanged { isFocused = it.isFocused }
            .focusable(enabled = enabled, interactionSource = interactionSource)
            .onKeyEvent { event ->
                if (enabled && event.type == KeyEventType.KeyUp &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                ) {
                    // The D-pad centre or Enter release is handled here only when the button is
                    // enabled, and it is consumed.
                    onClick()
                    true
                } else {
                    false
                }
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
            .semantics { role = Role.Button }
            .padding(horizontal = 28.dp, vertical = LayoutTokenDefaults.tokens.buttonVerticalPadding),
        contentAlignment = Alignment.Center
    ) {
        // The label is held to one line and ellipsised in the middle of the padded box.
        Text(
            text = label,
            color = textColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Focusable card for one profile: an avatar inside a ring, a star badge for the primary profile,
 * the name, and a badge row. The selected profile key calls onClick. Holding the select key calls
 * onLongClick once per press. A non-null theme makes the card draw its focus ring with that
 * theme's style instead of the screen's.
 */
@Composable
fun ProfileCard(
    profile: UserProfile,
    avatarUrl: String?,
    focusRequester: FocusRequester,
    isCompact: Boolean,
    theme: com.sysalin.tv.domain.model.AppTheme?,
    onFocused: () -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    // Focus flag, fed only by onFocusChanged. It drives the focus progress and the name's weight.
    var isFocused by remember { mutableStateOf(false) }
    // Marks that this press has already fired onLongClick. Key repeats while the key is held
    // therefore do not fire it again until the key is released.
    var longPressHandled by remember { mutableStateOf(false) }
    // Decides from the incoming key events when a hold counts as a long press.
    val longPressDetector = rememberLongPressDetector()
    val interactionSource = remember { MutableInteractionSource() }
    val focusProgress by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0f,
        animationSpec = tween(durationMillis = 210, easing = EmphasizedEasing),
        label = "profileFocusProgress"
    )
    // A card with its own theme previews that theme's focus ring.
    val themedFocusStyle = remember(theme) {
        // Computed again only when the theme changes, and built with the default custom colours.
        // Null leaves the ring to LocalFocusStyle.
        if (theme != null) {
            ThemePalettes2.forTheme(theme, CustomThemeColors.Default)
        } else {
            null
        }
    }
    // The card scale is 1.0 at rest and 1.04 at full focus, so progress 0.25 gives 1.01.
    val scale = focusProgress * 0.04f + 1f
    // At progress 0.5 the non-compact avatar is 99.dp inside a 118.dp ring, halfway between 96/114
    // and 102/122. The gap between ring and avatar widens from 18.dp to 20.dp.
    val avatarSize = lerp(
        if (isCompact) ProfileSelectionDimens.CompactAvatarSize else 96.dp,
        if (isCompact) ProfileSelectionDimens.CompactAvatarFocusedSize else 102.dp,
        focusProgress
    )
    val ringSize = lerp(
        if (isCompact) ProfileSelectionDimens.CompactAvatarRingSize else 114.dp,
        if (isCompact) ProfileSelectionDimens.CompactAvatarRingFocusedSize else 122.dp,
        focusProgress
    )
    // The focus ring width goes from the thin token to 3.dp. The faint static border below stays
    // at the thin width.
    val focusBorderWidth = lerp(LayoutTokenDefaults.tokens.borderThin, 3.dp, focusProgress)
    // The name colour brightens from muted to primary with the same progress.
    val nameColor = lerp(LocalAppColors.current.textMuted, LocalAppColors.current.textPrimary, focusProgress)
    val nameWeight = if (isFocused) FontWeight.SemiBold else FontWeight.Medium

    // The width is fixed per compact mode. The scale is drawn in a graphics layer, so focus never
    // changes the row's layout.
    Column(
        modifier = Modifier
            .width(if (isCompact) ProfileSelectionDimens.CompactCardWidth else ProfileSelectionDimens.CardWidth)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .focusRequester(focusRequester)
            .onFocusChanged {
                // onFocused is called only when focus is gained.
                isFocused = it.isFocused
                if (it.isFocused) onFocused()
            }
            .onKeyEvent { event ->
                // Holding the select key opens the long-press action once per press.
                when {
                    // Any key other than D-pad centre or Enter is left unhandled, so navigation
                    // keys still move focus.
                    event.key != Key.DirectionCenter && event.key != Key.Enter -> false
                    // This is checked on each KeyDown, repeats included. The first repeat the
                    // detector counts as long calls onLongClick. Every later one is only consumed.
                    event.type == KeyEventType.KeyDown && longPressDetector.isLongPress(event) -> {
                        if (!longPressHandled) {
                            longPressHandled = true
                            onLongClick()
                        }
                        true
                    }
                    // The release that ends a long press is consumed, and the flag is cleared for
                    // the next press. Releases of short presses fall through.
                    event.type == KeyEventType.KeyUp && longPressHandled -> {
                        longPressHandled = false
                        true
                    }
                    else -> false
                }
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .semantics { role = Role.Button }
            .padding(
                horizontal = ProfileSelectionDimens.CardHorizontalPadding,
                vertical = ProfileSelectionDimens.CardVerticalPadding
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Avatar
        Box(
            modifier = Modifier.size(
                if (isCompact) ProfileSelectionDimens.CompactAvatarBoxSize else ProfileSelectionDimens.AvatarBoxSize
            ),
            contentAlignment = Alignment.Center
        ) {
            // A faint border at 75% alpha is always drawn, and the focus stroke is layered over
            // it.
            val ringModifier = Modifier
                .size(ringSize)
                .clip(CircleShape)
                .border(LayoutTokenDefaults.tokens.borderThin, LocalAppColors.current.border.copy(alpha = 0.75f), CircleShape)
            // The card's own theme style is used when one was built, else the screen's focus
            // style. Both are given the animated width and progress.
            val focusBorder = (themedFocusStyle ?: LocalFocusStyle.current).borderStroke(focusBorderWidth, focusProgress)
            Box(
                modifier = ringModifier.border(focusBorder, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The avatar grows inside the ring as focusProgress rises.
                ProfileAvatar(
                    name = profile.name,
                    colorHex = profile.avatarColorHex,
                    size = avatarSize,
                    avatarUrl = avatarUrl
                )
            }

            // Star badge shown only for the primary profile, pinned to the bottom-end corner of
            // the avatar box. It is pushed out slightly by the border widths.
            if (profile.isPrimary) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = LayoutTokenDefaults.tokens.borderThick, y = LayoutTokenDefaults.tokens.borderThin)
                        .size(if (isCompact) 22.dp else 26.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFFFB300), CircleShape)
                        .border(LayoutTokenDefaults.tokens.borderThick, LocalAppColors.current.background, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // A white star glyph on the fixed amber circle, smaller in compact cards.
                    Text(
                        text = "\u2605",
                        color = Color.White,
                        fontSize = if (isCompact) 12.sp else 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // Gap between avatar and name, shorter in compact cards.
        Spacer(
            modifier = Modifier.height(
                if (isCompact) ProfileSelectionDimens.CompactNameSpacing else ProfileSelectionDimens.NameSpacing
            )
        )

        // Profile Name
        Text(
            text = profile.name,
            color = nameColor,
            fontSize = if (isCompact) 15.sp else 17.sp,
            fontWeight = nameWeight,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge.copy(textDirection = textDirectionFor(profile.name))
        )
        // The badge row always takes its fixed height, so primary and other cards keep the same
        // total height and their names line up.
        Spacer(modifier = Modifier.height(ProfileSelectionDimens.BadgeSpacing))
        Box(
            modifier = Modifier.height(ProfileSelectionDimens.BadgeRowHeight),
            contentAlignment = Alignment.TopCenter
        ) {
            // The badge text appears only for the primary profile, in the same amber as the star.
            if (profile.isPrimary) {
                Text(
                    text = stringResource(R.string.profile_selection_primary_badge),
                    color = Color(0xFFFFB300),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.8.sp
                )
            }
        }
    }
}

/**
 * Full-screen PIN entry. Digits arrive from hardware keys through the preview key handler, or from
 * the on-screen keyboard through a hidden text field. Both paths write overlayPin. For a
 * SelectionSet the PIN is asked twice and sent only when both entries match. Every other selection
 * sends the PIN as soon as it reaches PinLength digits. The layout shrinks and moves up while the
 * soft keyboard is visible.
 */
@Composable
fun ProfilePinOverlay(
        selection: BackgroundSelection,
        verifying: Boolean,
        errorMessage: String?,
        onClearError: () -> Unit,
        onBack: () -> Unit,
        onSubmit: (String) -> Unit,
    ) {
        // Density is used to turn the keyboard inset from pixels into dp.
        val density = LocalDensity.current
        val rootView = LocalView.current
        // Kept per root view. The layout listener below replaces the state whenever the layout
        // changes.
        var keyboardState by remember(rootView) { mutableStateOf(KeyboardVisibilityState(false, 0)) }

        // Tracks the on-screen keyboard through the root view's window insets.
        DisposableEffect(rootView) {
            // On every global layout it reads whether the IME inset is visible and its bottom size
            // in pixels. Without root insets it records hidden and 0.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val insets = ViewCompat.getRootWindowInsets(rootView)
                keyboardState = KeyboardVisibilityState(
                    insets?.isVisible(WindowInsetsCompat.Type.ime()) == true,
                    insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0,
                )
            }
            // Registered on the root view's tree observer and removed in onDispose, so a listener
            // does not outlive the overlay or a root view change.
            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            onDispose { rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
        }

        val focusManager = LocalFocusManager.current
        // Keyed on selection, as is the entry state below, so a new selection starts with an empty
        // PIN, the Create step and no local error.
        val focusRequester = remember(selection) { FocusRequester() }
        // Only SelectionSet is the two-step set flow. Every other selection needs verification of
        // the current PIN.
        val isSetFlow = selection is SelectionSet
        val requiresVerification = !isSetFlow
        // Digits typed so far, at most PinLength long.
        var overlayPin by remember(selection) { mutableStateOf("") }
        // The first entry of the set flow, kept for comparison in the Confirm step.
        var firstPin by remember(selection) { mutableStateOf<String?>(null) }
        var pinStep by remember(selection) { mutableStateOf(PinStep.Create) }
        var pinError by remember(selection) { mutableStateOf<String?>(null) }
        var pinFieldFocused by remember(selection) { mutableStateOf(false) }
        // Records that the keyboard has been seen open, so its closing can be detected below.
        var keyboardShown by remember(selection) { mutableStateOf(false) }
        // The horizontal shake offset of the PIN boxes, read in a graphics layer.
        val shakeOffset = remember(selection) { Animatable(0f) }
        // The cursor alpha swings between 0.25 and 1, taking 520 ms each way.
        val cursorTransition = rememberInfiniteTransition(label = "pinCursor")
        val cursorAlpha by cursorTransition.animateFloat(
            initialValue = 0.25f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 520), RepeatMode.Reverse),
            label = "pinCursorAlpha",
        )
        // The set flow shows its own mismatch error before the caller's one.
        val shownError = if (isSetFlow) pinError ?: errorMessage else errorMessage
        // True when either error source has text, which turns the support text red.
        val hasError = !shownError.isNullOrEmpty()
        // Resolved during composition so the effect below can assign it without a context.
        val mismatchText = stringResource(R.string.profile_pin_overlay_mismatch)
        // Compact mode depends only on keyboard visibility. Each size below animates between two
        // values over 180 ms, for example the heading from 42 to 28 sp.
        val compactPortrait = keyboardState.isVisible
        val headingFontSize by animateFloatAsState(
            targetValue = if (compactPortrait) 28f else 42f,
            animationSpec = tween(durationMillis = 180),
            label = "pinHeaderFontSize",
        )
        val headingLineHeight by animateFloatAsState(
            targetValue = if (compactPortrait) 34f else 48f,
            animationSpec = tween(durationMillis = 180),
            label = "pinHeaderLineHeight",
        )
        val helperFontSize by animateFloatAsState(
            targetValue = if (compactPortrait) 16f else 18f,
            animationSpec = tween(durationMillis = 180),
            label = "pinSupportFontSize",
        )
        val topInset by animateDpAsState(
            targetValue = if (compactPortrait) 40.dp else LayoutTokenDefaults.tokens.OverlayTopPadding,
            animationSpec = tween(durationMillis = 180),
            label = "pinOverlayTopPadding",
        )
        val headingGap by animateDpAsState(
            targetValue = if (compactPortrait) 10.dp else PinHeadingGap,
            animationSpec = tween(durationMillis = 180),
            label = "pinHeadingGap",
        )
        val contentGap by animateDpAsState(
            targetValue = if (compactPortrait) LayoutTokenDefaults.tokens.SpaceLg else PinBoxesGap,
            animationSpec = tween(durationMillis = 180),
            label = "pinBoxesGap",
        )
        val helperGap by animateDpAsState(
            targetValue = if (compactPortrait) 18.dp else PinSupportGap,
            animationSpec = tween(durationMillis = 180),
            label = "pinSupportGap",
        )
        val actionGap by animateDpAsState(
            targetValue = if (compactPortrait) 10.dp else 14.dp,
            animationSpec = tween(durationMillis = 180),
            label = "pinBackHintGap",
        )
        // Keeps the content above the keyboard. For example, an inset of 840 px at density 2.0
        // gives 420.dp + 28.dp = 448.dp. With no keyboard the value is 28.dp.
        val bottomInset =
            if (keyboardState.isVisible) {
                with(density) { keyboardState.bottomPx.toDp() } + 28.dp
            } else {
                28.dp
            }

        // Enabled only while the hidden field is focused and the keyboard is visible. Its block
        // clears focus and does not leave the overlay.
        BackHandler(enabled = pinFieldFocused && keyboardState.isVisible) {
            focusManager.clearFocus()
        }
        // Always enabled. It passes back presses to onBack.
        BackHandler(onBack = onBack)

        // Each new selection focuses the hidden field.
        LaunchedEffect(selection) {
            focusRequester.requestFocus()
        }

        // Drops focus from the hidden field once the keyboard has been closed.
        LaunchedEffect(keyboardState.isVisible, pinFieldFocused) {
            // Reruns when visibility or field focus changes. After the keyboard has been seen open
            // and then closed, a still-focused field loses focus, so the next tap or key is
            // handled again.
            if (keyboardState.isVisible) {
                keyboardShown = true
            } else if (keyboardShown) {
                keyboardShown = false
                if (pinFieldFocused) {
                    focusManager.clearFocus()
                }
            }
        }

        // A new non-empty error from the caller wipes the digits. It then shakes the boxes,
        // snapping to 16 px and springing back to 0 with high bounce. A repeat of the same message
        // text does not restart this effect.
        LaunchedEffect(errorMessage) {
            if (!errorMessage.isNullOrEmpty()) {
                overlayPin = ""
                shakeOffset.snapTo(16f)
                shakeOffset.animateTo(0f, spring(dampingRatio = Spring.DampingRatioHighBouncy))
            }
        }

        // Runs after each digit change, step change or verifying change. Nothing happens while
        // verifying or with fewer than PinLength digits. Verification flows hand the full PIN
        // straight to onSubmit.
        LaunchedEffect(overlayPin, pinStep, verifying) {
            if (verifying || overlayPin.length < PinLength) return@LaunchedEffect
            if (requiresVerification) {
                onSubmit(overlayPin)
                return@LaunchedEffect
            }
            // Set flow: in Create the first entry is stored and the field cleared for Confirm. In
            // Confirm, equal entries are submitted. For example, 1234 then 1243 shows the mismatch
            // text and restarts at Create with a shake.
            when (pinStep) {
                PinStep.Create -> {
                    firstPin = overlayPin
                    overlayPin = ""
                    pinStep = PinStep.Confirm
                }

                PinStep.Confirm -> {
                    if (firstPin == overlayPin) {
                        onSubmit(overlayPin)
                    } else {
                        pinError = mismatchText
                        overlayPin = ""
                        firstPin = null
                        pinStep = PinStep.Create
                        shakeOffset.snapTo(16f)
                        shakeOffset.animateTo(0f, spring(dampingRatio = Spring.DampingRatioHighBouncy))
                    }
                }
            }
        }

        // A click anywhere on the overlay refocuses the hidden field, which reopens the PIN input
        // after it lost focus.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { focusRequester.requestFocus() }
                .onPreviewKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) {
                        // Only KeyDown is handled, so key releases pass through to children
                        // untouched.
                        false
                    } else if (event.key == Key.Back) {
                        // Back first takes focus away from the field. Only a Back press with the
                        // field unfocused leaves through onBack.
                        if (pinFieldFocused) {
                            focusManager.clearFocus()
                        } else {
                            onBack()
                        }
                        true
                    } else if (event.key == Key.Backspace || event.key == Key.Delete) {
                        // Backspace and Delete remove the last digit, but not while a check is
                        // running. They are consumed either way.
                        if (!verifying) {
                            overlayPin = overlayPin.dropLast(1)
                        }
                        true
                    } else {
                        // Keys without a character give code point 0, which is not a digit, so
                        // arrows and other keys fall through unhandled.
                        val digit = event.utf16CodePoint.toChar()
                        if (!digit.isDigit()) {
                            false
                        } else {
                            // While verifying, digits are consumed but ignored. Otherwise a digit
                            // clears both error sources and is added only below PinLength.
                            if (!verifying) {
                                if (!errorMessage.isNullOrEmpty()) {
                                    onClearError()
                                }
                                if (!requiresVerification) {
                                    pinError = null
                                }
                                if (overlayPin.length < PinLength) {
                                    overlayPin += digit
                                }
                            }
                            true
                        }
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            // The unlock, change, remove and delete headings include the profile name. The set
            // flow's heading depends on the step.
            val headingText =
                when (selection) {
                    is SelectionUnlock -> stringResource(R.string.profile_pin_overlay_unlock_heading, selection.profile.name)
                    is SelectionChangeVerify -> stringResource(R.string.profile_pin_overlay_change_verify_heading, selection.profile.name)
                    is SelectionRemoveVerify -> stringResource(R.string.profile_pin_overlay_remove_verify_heading, selection.profile.name)
                    is SelectionDeleteVerify -> stringResource(R.string.profile_pin_overlay_delete_verify_heading, selection.profile.name)
                    else ->
                        if (pinStep == PinStep.Confirm) {
                            stringResource(R.string.profile_pin_overlay_confirm_heading)
                        } else {
                            stringResource(R.string.profile_pin_overlay_set_heading, selection.profile.name)
                        }
                }
            // Support text priority: any shown error, then the verifying or saving text, then a
            // per-selection or per-step prompt.
            val supportText =
                when {
                    !shownError.isNullOrEmpty() -> shownError
                    verifying && !isSetFlow -> stringResource(R.string.profile_pin_verifying)
                    verifying -> stringResource(R.string.action_saving)
                    selection is SelectionUnlock -> stringResource(R.string.profile_pin_overlay_unlock_support)
                    selection is SelectionChangeVerify -> stringResource(R.string.profile_pin_overlay_change_verify_support)
                    selection is SelectionRemoveVerify -> stringResource(R.string.profile_pin_overlay_remove_verify_support)
                    selection is SelectionDeleteVerify -> stringResource(R.string.profile_pin_overlay_delete_verify_support)
                    pinStep == PinStep.Confirm -> stringResource(R.string.profile_pin_overlay_confirm_support)
                    else -> stringResource(R.string.profile_pin_overlay_set_support)
                }
            // A fixed reddish colour while an error is shown, else the theme's secondary text
            // colour.
            val supportColor = if (hasError) Color(0xFFFF8E8E) else LocalAppColors.current.textSecondary

            // With the keyboard shown, content is stacked from the top. Otherwise it is centred
            // vertically.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = OverlayHorizontalPadding),
                verticalArrangement = if (compactPortrait) Arrangement.Top else Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(topInset))
                Spacer(Modifier.height(headingGap))
                Text(
                    text = headingText,
                    color = LocalAppColors.current.textPrimary,
                    fontSize = headingFontSize.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = headingLineHeight.sp,
                )
                Spacer(Modifier.height(contentGap))
                // The shake offset is read inside the graphics layer block, so the animation
                // changes only the layer's translation and does not recompose the field.
                PinEntryField(
                    overlayPin,
                    verifying,
                    hasError,
                    pinFieldFocused,
                    cursorAlpha,
                    compactPortrait,
                    Modifier.graphicsLayer { translationX = shakeOffset.value as Float },
                )
                Spacer(Modifier.height(helperGap))
                Text(
                    text = supportText,
                    modifier = Modifier.widthIn(max = PinSupportTextMaxWidth),
                    color = supportColor,
                    fontSize = helperFontSize.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                )
                // The forgot-PIN hint appears only in the four verification flows, never while a
                // new PIN is set.
                if (selection is SelectionUnlock ||
                    selection is SelectionChangeVerify ||
                    selection is SelectionRemoveVerify ||
                    selection is SelectionDeleteVerify
                ) {
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = stringResource(R.string.profile_pin_overlay_forgot_hint),
                        modifier = Modifier.widthIn(max = PinSupportTextMaxWidth),
                        color = LocalAppColors.current.textTertiary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                    )
                }
                Spacer(Modifier.height(actionGap))
                Text(
                    text = stringResource(R.string.profile_pin_overlay_back_hint),
                    color = LocalAppColors.current.textTertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // This bottom spacer reserves room for the keyboard, pushing the content above it.
                Spacer(Modifier.height(bottomInset))
            }

            // Invisible field that receives the PIN from the on-screen keyboard.
            BasicTextField(
                value = overlayPin,
                onValueChange = { value ->
                    if (!verifying) {
                        // Clears errors the same way as the hardware digit path. It keeps only
                        // digits, capped at PinLength, so pasted "12a3" becomes "123".
                        if (!errorMessage.isNullOrEmpty()) {
                            onClearError()
                        }
                        if (!requiresVerification) {
                            pinError = null
                        }
                        overlayPin = value.filter { it.isDigit() }.take(PinLength)
                    }
                },
                modifier = Modifier
                    .size(LayoutTokenDefaults.tokens.HiddenFieldSize)
                    .graphicsLayer { alpha = 0f }
                    .focusRequester(focusRequester)
                    .onFocusChanged { pinFieldFocused = it.isFocused },
                textStyle = TextStyle(color = Color.Transparent),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color.Transparent),
            )
        }
    }

/**
 * Holds JVM-static entry points that forward to the top-level composables of the same names,
 * casting their untyped parameters back. The composer and changed arguments are ignored. The
 * ActionButton form maps a null modifier to Modifier. The object also holds the trailer
 * composition local and two composables, the profile backdrop and the logo header.
 */
object AddProfileItem {
    /** The profile editor in the form a restart lambda recomposes it (app.ui.ScraperListAction kind 2). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ProfileEditContent(profile: UserProfile, avatarCatalog: List<*>, backgroundCatalog: List<*>, backgroundsEnabled: Boolean, isSaving: Boolean,
                           resolveAvatarUrl: Function1<*, *>, onCancel: Function0<*>, onSave: Function1<*, *>, composer: Any?, changed: Int) =
        app.profile.ui.ProfileEditContent(profile, avatarCatalog as List<AvatarCatalogItem>, backgroundCatalog as List<ProfileBackgroundCatalogItem>,
            backgroundsEnabled, isSaving, resolveAvatarUrl as (String?) -> String?, { onCancel() }, { (onSave as (Any?) -> Any?)(it) })

    /** The profile name field in the form a restart lambda recomposes it (app.ui.ReceiptPayload kind 5). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ProfileNameField(value: String, onValueChange: Function1<*, *>, focusRequester: FocusRequester, modifier: Modifier, composer: Any?, changed: Int) =
        app.profile.ui.ProfileNameField(value, { (onValueChange as (Any?) -> Any?)(it) }, focusRequester, modifier)

    /**
     * The action button in the form a restart lambda recomposes it (app.player.ComposeLambda kind 2): primary comes before
     * enabled, as in ProfileCopyDialogs.profileActionButton, whose source form is the same and which kind 3 calls alike.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ActionButton(changed: Int, defaults: Int, composer: Any?, label: String, onClick: () -> Unit, modifier: Modifier?, isPrimary: Boolean, enabled: Boolean) =
        app.profile.ui.ActionButton(label, isPrimary, modifier ?: Modifier, enabled, onClick)

    /** The profile screen's trailer state as a composition local (app.ui.ToggleStateAction reads it), none until provided. */
    @JvmField
    val trailerState: app.state.CompositionLocal = app.state.CompositionLocal { null }

    /**
     * Draws the full-screen backdrop: gradients tinted by an animated avatar colour, with an
     * optional background image over them.
     */
    @Composable
    fun AvatarBackground(
        backgroundColorHex: Color,
        mouseViewModel: ScreenBackground?,
    ) {
        // A new colour fades in over 520 ms, so moving focus between profiles shifts the tint
        // smoothly.
        val focusedAvatarColor by animateColorAsState(
            targetValue = backgroundColorHex,
            animationSpec = tween(durationMillis = 520),
            label = "focusedAvatarColor",
        )
        // The opaque dark base is painted first, so the translucent gradient stops have something
        // solid to blend over.
        val baseColor = Color(0xFF121212)
        // Gradient colours are tinted towards the animated avatar colour.
        val topGradientColor = lerp(Color(0xFF1E1E1E), focusedAvatarColor, 0.30f)
        // The middle stop moves 14% of the way from the base towards the avatar colour, and the
        // top stop 30% from a slightly lighter grey.
        val middleGradientColor = lerp(baseColor, focusedAvatarColor, 0.14f)
        // The bottom of the vertical gradient is the avatar colour itself at 26% alpha.
        val bottomGradientColor = focusedAvatarColor.copy(alpha = 0.26f)
        // Side glow: 8% alpha at the left edge, fully clear from 54% of the width, and 5% alpha at
        // the right edge. copy sets the alpha to 0.05 rather than scaling it.
        val sideGlowColor = focusedAvatarColor.copy(alpha = 0.08f)
        // contentKey = { it } restarts the crossfade whenever mouseViewModel changes. Both the
        // outgoing and incoming layers draw their gradients with the current animated colours, and
        // each draws its own background image over them.
        AnimatedContent(
            targetState = mouseViewModel,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "profileBackground",
            contentKey = { it },
        ) { background ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(baseColor),
            ) {
                // Vertical layer: top, middle at half height, bottom, filling the whole screen
                // over the base.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0f to topGradientColor,
                                    0.50f to middleGradientColor,
                                    1f to bottomGradientColor,
                                ),
                            ),
                        ),
                )
                // Horizontal layer drawn over the vertical one, lighting the left edge more than
                // the right.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.horizontalGradient(
                                colorStops = arrayOf(
                                    0f to sideGlowColor,
                                    0.54f to Color.Transparent,
                                    1f to sideGlowColor.copy(alpha = 0.05f),
                                ),
                            ),
                        ),
                )
                // The selected background: a catalog entry's image file or a custom image URL.
                val image = (background as? CatalogScreenBackground)?.item?.imageFile ?: (background as? CustomScreenBackground)?.url
                // With no image, only the gradients show. A non-null image is cropped to fill the
                // screen.
                if (image != null) AsyncImage(image, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
    }

    /**
     * Vertical layout: logo, title, subtitle, then ProfileSelectionContent between two equal
     * weighted spacers, and the caption at the bottom. The options, labels, ids, icons and
     * callbacks are passed through unchanged. subtitleIcon is handed to AppLogo as its icon
     * resource.
     */
    @Composable
    fun LogoHeader(
        title: String,
        subtitle: String,
        caption: String,
        canProceed: Boolean,
        options: List<Any>,
        columns: Int,
        showLogo: Boolean,
        optionLabels: Map<Any, Any>,
        optionIds: Map<Any, Any>,
        subtitleIcon: Int?,
        optionIcons: Map<Any, Any>,
        onSelect: (Any) -> Unit,
        onAddClick: (Any) -> Unit,
        onEdit: (Any) -> Unit,
        onCancel: () -> Unit,
    ) = (currentComposer as app.state.Composer).restartGroup(ScreenInvokeLambda(title, subtitle, caption, canProceed, options, columns, showLogo,
        optionLabels, optionIds, subtitleIcon, optionIcons, onSelect, onAddClick, onEdit, onCancel, 0)) {
        // Fixed horizontal and vertical padding from ProfileMotion around the whole header column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = ProfileMotion.LOGO_HORIZONTAL_PADDING,
                    vertical = ProfileMotion.LOGO_VERTICAL_PADDING,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppLogo(
                ProfileMotion.LOGO_HEIGHT,
                contentDescription = stringResource(R.string.cd_sysalin_logo),
                iconRes = subtitleIcon,
            )
            // The gaps between logo, title and subtitle come from ProfileMotion constants.
            Spacer(modifier = Modifier.height(ProfileMotion.LOGO_TOP_GAP))
            Text(
                text = title,
                color = LocalAppColors.current.textPrimary,
                fontSize = 44.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = (-0.5).sp,
            )
            Spacer(modifier = Modifier.height(ProfileMotion.TITLE_BOTTOM_GAP))
            Text(
                text = subtitle,
                color = LocalAppColors.current.textSecondary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
            )
            // The two weight(1f) spacers split the leftover height equally, which centres the
            // selection content between the subtitle and the caption.
            Spacer(modifier = Modifier.weight(1f))
            ProfileSelectionContent(
                options,
                columns,
                canProceed,
                showLogo,
                optionLabels,
                optionIds,
                optionIcons,
                onSelect,
                onAddClick,
                onEdit,
                onCancel,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = caption,
                color = LocalAppColors.current.textTertiary.copy(alpha = 0.9f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/**
 * Inline add-profile card rendered in the profile list, wrapped in a gradient border.
 */
@Composable
private fun AddProfileItem(onClick: () -> Unit) {
    // The gradient starts and ends on the same blue.
    val borderColors = listOf(TvColors.BluePrimary, TvColors.BlueLight, TvColors.BluePrimary)
    val shape = RoundedCornerShape(12.dp)
    // Drives the gradient border's width, animation and glow.
    var isFocused by remember { mutableStateOf(false) }

    // The card's own focus scale is 1 and its border is none, so the gradient border alone shows
    // focus.
    @Suppress("DEPRECATION")
    Card(
        onClick = onClick,
        modifier = Modifier
            .width(120.dp)
            .height(160.dp)
            .onFocusChanged { isFocused = it.isFocused },
        shape = CardDefaults.shape(shape),
        colors = CardDefaults.colors(containerColor = Color.Transparent),
        border = CardDefaults.border(border = Border.None),
        scale = CardDefaults.scale(focusedScale = 1f)
    ) {
        // The border grows from 1.5.dp to 3.dp and animates with a glow only while focused.
        GradientBorder(
            gradientColors = borderColors,
            shape = shape,
            borderWidth = if (isFocused) 3.dp else 1.5.dp,
            animated = isFocused,
            showGlow = isFocused
        ) {
            // A faint blue wash under the centred plus circle and label.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .background(TvColors.BluePrimary.copy(alpha = 0.06f)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // A 56.dp circle at 12% blue holding a 28.dp plus icon.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .background(TvColors.BluePrimary.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                        tint = TvColors.BluePrimary,
                        modifier = Modifier.size(28.dp)
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Uses the "profile_add" string.
                Text(
                    text = stringResource(R.string.profile_add),
                    style = MaterialTheme.typography.labelLarge,
                    color = TvColors.BluePrimary
                )
            }
        }
    }
}

/**
 * Profile selection and management screen.
 */
@Composable
fun ProfileScreen(
    onProfileSelected: () -> Unit,
    onAddProfile: () -> Unit = {},
    onEditProfile: () -> Unit = {},
    onManage: (suspend (ScreenBackground?, UserProfile?) -> Unit)? = null,
    onSettings: ((com.sysalin.tv.domain.model.AppTheme?) -> Unit)? = null,
    mode: UpdatePreferences = UpdatePreferences.Selection,
    onDismiss: (() -> Unit)? = null,
    viewModel: CacheController = hiltViewModel()
) = (currentComposer as app.state.Composer).restartGroup(
    ProfileBarContent(onProfileSelected, onAddProfile, onEditProfile, onManage as ((Any?, Any?, Any?) -> Any?)?, onSettings, mode, onDismiss, viewModel, 0, 0)
) {
    // Used to turn string resource ids from the view model into text for the toast and PIN errors.
    val context = LocalContext.current
    // Each flow is collected into state, so any new value from the view model recomposes the
    // screen.
    val profiles by viewModel.profiles.collectAsState()
    val activeProfileId by viewModel.activeProfileId.collectAsState()
    val avatarCatalogItems by viewModel.avatarCatalog.collectAsState()
    val backgroundCatalogItems by viewModel.backgroundCatalog.collectAsState()
    val isSavingProfile by viewModel.isSavingProfile.collectAsState()
    val overlayRequested by viewModel.overlayRequested.collectAsState()
    val isUpdatingProfile by viewModel.isUpdatingProfile.collectAsState()
    val isPinUpdating by viewModel.isPinUpdating.collectAsState()
    val lockedProfileIds by viewModel.lockedProfileIds.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    // Catalog ids are mapped first. Each profile's avatarId is then resolved through the
    // repository and added with putIfAbsent, so a catalog URL wins over a repository URL for the
    // same id. The map is rebuilt when the catalog or the profile list changes.
    val avatarImageByRef = remember(avatarCatalogItems, profiles) {
        buildMap<String, String> {
            avatarCatalogItems.forEach { put(it.id, it.imageUrl) }

            val refsFromProfiles = profiles.mapNotNull { it.avatarId }
            refsFromProfiles.forEach { ref ->
                viewModel.avatarRepository.getAvatarImageUrl(ref, viewModel.avatarItems.value)
                    ?.let { putIfAbsent(ref, it) }
            }
        }
    }

    // Id lookup for the catalog. With duplicate ids, the last entry wins.
    val backgroundCatalogById = remember(backgroundCatalogItems) {
        backgroundCatalogItems.associateBy { it.id }
    }
    // Its entitlements decide which backgrounds resolve and whether the editor's Background tab is
    // on.
    val memberAccess = currentMemberAccess()
    // The starting tint, the same blue parseHexColor uses as its fallback.
    var currentAccentColor by remember { mutableStateOf(Color(0xFF1E88E5)) }
    var focusedProfileId by remember { mutableStateOf<Int?>(null) }
    var overlayVisible by remember { mutableStateOf(false) }
    // Several holders are kept as State objects as well as delegates, because the helper lambdas
    // below receive the holders and write them directly.
    val optionsState = remember { mutableStateOf<UserProfile?>(null) }
    var optionsProfile by optionsState
    var optionsAutoFocus by remember { mutableStateOf(true) }
    val deleteConfirmState = remember { mutableStateOf<UserProfile?>(null) }
    var deleteConfirmProfile by deleteConfirmState
    val editingState = remember { mutableStateOf<UserProfile?>(null) }
    var editingProfile by editingState
    // The profile whose settings the copy dialog fills, and the copy's error.
    val copyTargetState = remember { mutableStateOf<UserProfile?>(null) }
    val copyErrorState = remember { mutableStateOf<String?>(null) }
    var pinProfile by remember { mutableStateOf<UserProfile?>(null) }
    val pinErrorState = remember { mutableStateOf<String?>(null) }
    var pinError by pinErrorState
    val pinTransitionState = remember { mutableStateOf<PinPromptState?>(null) }
    var pinTransition by pinTransitionState
    // Set on long press to the profile whose options were opened.
    var focusRestoreProfileId by remember { mutableStateOf<Int?>(null) }
    val toastState = remember { mutableStateOf<String?>(null) }
    var toastMessage by toastState

    // Records the focused id and, when the profile has a colour, retints the backdrop. A null
    // colour leaves the previous tint.
    val onFocusChanged = remember(onManage, onSettings) {
        { profile: UserProfile ->
            focusedProfileId = profile.id
            profile.avatarColorHex?.let { currentAccentColor = parseHexColor(it) }
        }
    }

    // Null until an initial focus is chosen, or when the focused id has left the list.
    val focusedProfile = profiles.firstOrNull { it.id == focusedProfileId }
    val profileThemes by viewModel.profileThemes.collectAsState()
    // The ARGB accent of the focused profile's theme. It is null without a focus or a theme for
    // that profile, and the title then uses the default colour.
    val focusedThemeColor = remember(focusedProfileId, profileThemes) {
        focusedProfileId?.let { profileThemes[it] }?.let { themeAccentArgb(it) }
    }

    // Errors arrive as string resource ids and are resolved to text with this context for the
    // toast.
    // The first commit's app.home.ActionThunk kind 1 closes the options and asks a locked profile's PIN; any other is switched to.
    val profileToSwitch = remember { mutableStateOf<UserProfile?>(null) }
    // Runs ActionThunk on the selected profile with the holders it writes. If it leaves a profile
    // in profileToSwitch, that slot is cleared before selectProfile. selectProfile's error ids
    // become toast text.
    val handleProfileSelected = remember(onEditProfile, viewModel, onAddProfile, onProfileSelected, context) {
        { profile: UserProfile ->
            @Suppress("UNCHECKED_CAST")
            app.home.ActionThunk(profile, optionsState, mutableStateOf(lockedProfileIds.associateWith { true }), pinErrorState,
                pinTransitionState as MutableState<app.profile.ProfileVerification?>, profileToSwitch)()
            profileToSwitch.value?.let { profile ->
                profileToSwitch.value = null
                viewModel.selectProfile(
                    profile = profile,
                    onSelected = onProfileSelected,
                    onAddProfile = onAddProfile,
                    onEditProfile = onEditProfile,
                    onError = { messageRes: Int -> toastMessage = context.getString(messageRes) }
                )
            }
        }
    }

    // Management mode turns card clicks into editing and adds the add tile. The three texts below
    // switch between manage and selection strings.
    val isManagement = mode == UpdatePreferences.Management
    val titleText = when (mode) {
        UpdatePreferences.Management -> stringResource(R.string.profile_manage_title)
        else -> stringResource(R.string.profile_selection_title)
    }
    val subtitleText = when (mode) {
        UpdatePreferences.Management -> stringResource(R.string.profile_manage_subtitle)
        else -> stringResource(R.string.profile_selection_subtitle)
    }
    val hintText = when (mode) {
        UpdatePreferences.Management -> stringResource(R.string.profile_manage_hint)
        else -> stringResource(R.string.profile_selection_hint)
    }

    // System back dismisses the screen only when the caller passes onDismiss.
    if (onDismiss != null) {
        BackHandler(onBack = onDismiss)
    }

    // Select initial focused profile: active if it's available to user, otherwise first profile
    LaunchedEffect(profiles, activeProfileId) {
        // Runs only while nothing is focused. Later list or active-id changes keep the user's
        // focus. An empty list leaves it null and the tint unchanged.
        if (focusedProfileId == null) {
            val initial = profiles.find { it.id == activeProfileId } ?: profiles.firstOrNull()
            focusedProfileId = initial?.id
            initial?.avatarColorHex?.let { currentAccentColor = parseHexColor(it) }
        }
    }

    // Close the edit dialog once a save has finished
    LaunchedEffect(editingProfile, isSavingProfile) {
        // The editor closes only when no save is running and consumeProfileSaved reports a
        // finished save for this profile's id. A failed save leaves it open.
        val editing = editingProfile ?: return@LaunchedEffect
        if (!isSavingProfile && viewModel.consumeProfileSaved(editing.id)) {
            editingProfile = null
        }
    }

    // Mirrors the requested flag into local state, which the fade animation below reads.
    LaunchedEffect(overlayRequested) {
        overlayVisible = overlayRequested
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // During a PIN step the backdrop takes the PIN profile's colour over the focused one, and
        // the background follows that profile too.
        val pinProfileColor = pinTransition?.profile?.avatarColorHex?.let { parseHexColor(it) }
        val backgroundProfile = pinTransition?.profile ?: focusedProfile
        // Resolved from that profile and the member's entitlements. It is null when no background
        // applies.
        val bgSelection = resolveProfileBackgroundSelection(backgroundProfile, memberAccess.entitlements)

        // Only catalog selections are prefetched. Custom URLs and null return early.
        LaunchedEffect(bgSelection, viewModel) {
            val id = (bgSelection as? ProfileBackgroundSelection.Catalog)?.id ?: return@LaunchedEffect
            viewModel.prefetchBackground(id)
        }

        // A catalog id missing from the map, or an entry with no imageFile, gives null, so the
        // backdrop shows only gradients.
        val selectedBackground: ScreenBackground? = when (bgSelection) {
            is ProfileBackgroundSelection.Catalog -> backgroundCatalogById[bgSelection.id]
                ?.takeIf { it.imageFile != null }
                ?.let { CatalogScreenBackground(it) }
            is ProfileBackgroundSelection.Custom -> CustomScreenBackground(bgSelection.url)
            null -> null
        }

        // onManage hears each change of background or background profile, and runs inside this
        // effect's coroutine.
        LaunchedEffect(selectedBackground, backgroundProfile) {
            onManage?.invoke(selectedBackground, backgroundProfile)
        }

        // onSettings gets the focused profile's theme, or null, each time the focus or the themes
        // change.
        LaunchedEffect(focusedProfileId, profileThemes) {
            onSettings?.invoke(focusedProfileId?.let { profileThemes[it] })
        }

        AddProfileItem.AvatarBackground(pinProfileColor ?: currentAccentColor, selectedBackground)

        // Cross-fades between the PIN overlay and the card row, keyed on pinTransition. A PIN
        // accepted here switches to that profile and calls onProfileSelected.
        AnimatedContent(
            targetState = pinTransition,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "profilePinTransition"
        ) { pinState ->
            if (pinState != null) {
                // The profile awaiting its PIN: ProfileBackgroundContent's overlay (its list's states stay empty here).
                @Suppress("UNCHECKED_CAST")
                with(ProfileBackgroundContent(titleText, subtitleText, hintText, isManagement, viewModel, emptyMap(), null, {}, mutableStateOf(emptyMap()),
                    { id: Int -> viewModel.switchProfile(id); onProfileSelected() }, context, mutableStateOf(emptyList()), mutableStateOf(0), mutableStateOf(emptyMap()), mutableStateOf<Any>(Unit),
                    mutableStateOf(false), pinErrorState, pinTransitionState as MutableState<Any?>, mutableStateOf(null), viewModel.isPinUpdating.collectAsState(),
                    mutableStateOf(null), deleteConfirmState as MutableState<Any?>)) { invoke(pinState) }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 48.dp, vertical = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The title uses the focused profile's theme accent when one exists.
                    Text(
                        text = titleText,
                        style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Bold),
                        color = focusedThemeColor?.let { Color(it) } ?: TvColors.TextPrimary
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = subtitleText,
                        style = MaterialTheme.typography.titleMedium,
                        color = TvColors.TextSecondary
                    )
                    Spacer(modifier = Modifier.height(18.dp))

                    // Items are keyed by profile id, so each card keeps its remembered
                    // FocusRequester and animation state when the list reorders.
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                        items(profiles, key = { it.id }) { profile ->
                            ProfileCard(
                                profile = profile,
                                avatarUrl = profile.avatarId?.let { avatarImageByRef[it] },
                                focusRequester = remember { FocusRequester() },
                                isCompact = false,
                                theme = profileThemes[profile.id],
                                onFocused = { onFocusChanged(profile) },
                                onClick = {
                                    if (isManagement) {
                                        // In management mode a click opens the editor, and
                                        // otherwise selection goes through handleProfileSelected.
                                        // A long press always opens the options.
                                        editingProfile = profile
                                    } else {
                                        handleProfileSelected(profile)
                                    }
                                },
                                onLongClick = {
                                    focusRestoreProfileId = profile.id
                                    optionsProfile = profile
                                }
                            )
                        }
                        // The add tile appears only in management mode, after the last profile,
                        // under a fixed key.
                        if (isManagement) {
                            item(key = "add_profile") {
                                AddProfileItem(onClick = onAddProfile)
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = hintText,
                        style = MaterialTheme.typography.bodyMedium,
                        color = TvColors.TextTertiary
                    )
                }
            }
        }

        // The dim layer with the subtitle fades in over 200 ms and out over 150 ms, following the
        // view model's request.
        AnimatedVisibility(
            visible = overlayVisible,
            enter = fadeIn(animationSpec = tween(200)),
            exit = fadeOut(animationSpec = tween(150))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = subtitleText,
                    style = MaterialTheme.typography.titleMedium,
                    color = TvColors.TextPrimary
                )
            }
        }

        // Shown while editingProfile is set. Cancel clears it, and save only starts
        // viewModel.saveProfile. The effect above closes the editor once the save has finished.
        editingProfile?.let { profile ->
            ProfileEditContent(
                profile,
                avatarCatalogItems,
                backgroundCatalogItems,
                memberAccess.entitlements.profileBackgrounds,
                isSavingProfile,
                // The avatar's image comes from the repository (app.alignment.CallbackDispatcher kind 4).
                app.alignment.CallbackDispatcher(viewModel, 4) as (String?) -> String?,
                { editingProfile = null },
                { updated: UserProfile -> viewModel.saveProfile(updated) }
            )
        }

        // Each new message restarts the 2.5 s timer, because the effect is keyed on the text. The
        // same text set twice in a row does not restart it.
        LaunchedEffect(toastMessage) {
            if (toastMessage != null) {
                delay(2500)
                toastMessage = null
            }
        }

        // The toast is pinned to the bottom centre, and orEmpty keeps the fade-out from failing
        // when the message becomes null.
        AnimatedVisibility(
            visible = toastMessage != null,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(animationSpec = tween(180)),
            exit = fadeOut(animationSpec = tween(180))
        ) {
            Text(
                text = toastMessage.orEmpty(),
                style = MaterialTheme.typography.bodyMedium,
                color = TvColors.TextPrimary,
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(TvColors.Surface)
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            )
        }

        // The focus requester is per profile. runCatching ignores the throw if the requested node
        // is not attached yet.
        optionsProfile?.let { profile ->
            val focusRequester = remember(profile.id) { FocusRequester() }
            LaunchedEffect(profile.id) {
                runCatching { focusRequester.requestFocus() }
            }
            TvDialog(
                onDismiss = { optionsProfile = null },
                title = stringResource(R.string.profile_selection_options_title),
                width = 360,
                autoFocus = optionsAutoFocus
            ) {
                // The first commit's options (ProfileSettingsContent variant 0): edit, copy settings, PIN, remove PIN, delete.
                @Suppress("UNCHECKED_CAST")
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    ProfileSettingsContent(profile, focusRequester, mutableStateOf<Any?>(lockedProfileIds.associateWith { true }),
                        optionsState as app.state.k1_2<Any?>, editingState as app.state.k1_2<Any?>, mutableStateOf<Any?>(profiles),
                        copyErrorState as app.state.k1_2<Any?>, copyTargetState as app.state.k1_2<Any?>, pinErrorState as app.state.k1_2<Any?>,
                        pinTransitionState as app.state.k1_2<Any?>, deleteConfirmState as app.state.k1_2<Any?>).invoke(this, currentComposer, 0)
                }
            }
        }

        // A new PIN (the options' PIN entry) is asked for by the PIN dialog, after the current one when locked.
        (pinTransition as? SelectionSet ?: pinTransition as? VerifyCurrentForChange)?.let { pinProfile = it.profile; pinTransition = null }

        // The copy dialog is open while a target is set. The default source is the primary profile
        // other than the target, else the first other profile, and null when the target is the
        // only profile.
        copyTargetState.value?.let { target ->
            val scope = rememberCoroutineScope()
            // The first commit's copy dialog (SourceSectionLambda's profile-dialog kind): a source other than the target,
            // and whether its credentials come too. The source starts as showCopySettingsDialog's default: the primary profile,
            // else the first other one.
            val sourceState = remember(target.id) { mutableStateOf(profiles.filterNot { it.id == target.id }.let { others ->
                (others.firstOrNull { it.isPrimary } ?: others.firstOrNull())?.id }) }
            // Credentials are not copied unless the user turns this on.
            val credentialsState = remember(target.id) { mutableStateOf(false) }
            val sourceFocus = remember(target.id) { FocusRequester() }
            // The chosen source takes focus as the dialog opens (the first commit's RetryLoopAction: six tries, a frame apart).
            LaunchedEffect(target.id) { app.home.RetryLoopAction(1, sourceFocus)(this) }
            // Its shell is showCopySettingsDialog's: the title and subtitle, and no dismissal while a copy runs.
            TvDialog(onDismiss = { if (!isSavingProfile) copyTargetState.value = null }, title = stringResource(R.string.profile_copy_settings_title, target.name),
                subtitle = stringResource(R.string.profile_copy_settings_subtitle), width = 560) {
                Column {
                    app.collections.SourceSectionLambda(profiles, sourceState, isSavingProfile, target.id, sourceFocus, credentialsState, copyErrorState.value,
                        { copyTargetState.value = null }) { from: Int, withCredentials: Boolean ->
                        // The first commit's LazyScreenLambda kind 5 takes the result: success closes the dialog and says so in the
                        // screen's toast, a failure shows its error in the dialog. While it copies, the dialog's isSavingProfile
                        // (its "copying" label, its disabled buttons) is set, as a profile's save sets it.
                        val onResult = app.ui.LazyScreenLambda(context, profiles.first { it.id == from }.name, target, copyTargetState as app.state.k1_2<*>,
                            toastState as app.state.k1_2<*>, copyErrorState as app.state.k1_2<*>)
                        // Runs in this block's remembered scope. The finally resets
                        // isSavingProfile even when the copy throws or the coroutine is cancelled,
                        // so the dialog's buttons come back.
                        scope.launch {
                            viewModel.isSavingProfile.value = true
                            try {
                                onResult(app.sync.CopyProfileSettingsAction(viewModel.authController, from, target.id, withCredentials).invoke())
                            } finally {
                                viewModel.isSavingProfile.value = false
                            }
                        }
                    }.invoke(this, currentComposer, 0)
                }
            }
        }

        // The first argument tells the dialog whether the profile already has a PIN lock. Dismiss
        // clears the error and closes. A null error id from updatePin closes the dialog, and any
        // other id is shown as text.
        pinProfile?.let { profile ->
            ProfilePinDialog(
                profile.id in lockedProfileIds,
                profile,
                isPinUpdating,
                pinError,
                { pinError = null },
                {
                    pinError = null
                    pinProfile = null
                },
                { currentPin: String?, newPin: String? ->
                    viewModel.updatePin(profile, currentPin, newPin) { errorRes: Int? ->
                        if (errorRes == null) {
                            pinError = null
                            pinProfile = null
                        } else {
                            pinError = context.getString(errorRes)
                        }
                    }
                }
            )
        }

        deleteConfirmProfile?.let { profile ->
            val focusRequester = remember(profile.id) { FocusRequester() }
            LaunchedEffect(profile.id) {
                runCatching { focusRequester.requestFocus() }
            }
            TvDialog(
                onDismiss = { deleteConfirmProfile = null },
                title = stringResource(R.string.profile_delete_confirm_title),
                subtitle = stringResource(R.string.profile_delete_confirm_subtitle),
                width = 420,
                autoFocus = false
            ) {
                // Closes the confirmation before starting the delete, so the dialog is gone while
                // the view model deletes.
                Button(
                    onClick = {
                        deleteConfirmProfile = null
                        viewModel.deleteProfile(profile.id)
                    },
                    modifier = Modifier.focusRequester(focusRequester)
                ) {
                    Text(text = stringResource(R.string.action_delete))
                }
            }
        }
    }
}

// Horizontal shake: jumps to rest, then swings through decaying offsets back to 0.
suspend fun Animatable<Float, AnimationVector1D>.shake() {
    // Starts from 0 and then takes six 42 ms steps, about 252 ms in all. The swings shrink from 22
    // to 6 px in alternating directions before settling at 0.
    snapTo(0f)
    for (target in listOf(-22f, 18f, -14f, 10f, -6f, 0f)) {
        animateTo(target, animationSpec = tween<Float>(durationMillis = 42))
    }
}

// True for D-pad centre, Enter and numeric-keypad Enter.
fun isEnterKey(keyCode: Int): Boolean {
    // Compares Android key codes, so it takes a raw code such as nativeKeyEvent.keyCode, not a
    // Compose Key.
    return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        || keyCode == KeyEvent.KEYCODE_ENTER
        || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
}

// Parses a colour string, falling back to a fixed blue when it cannot be parsed.
fun parseHexColor(hex: String): Color {
    // parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some colour names. For any other
    // string it throws, and the result becomes the fixed blue. "#FF0000" gives red.
    return runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(Color(0xFF1E88E5))
}
