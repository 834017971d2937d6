package app.profile.ui

import app.design.tokens.LayoutTokenDefaults
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.profile.ui.AvatarPickerGrid
import app.profile.ui.ProfileBackgroundPicker
import app.ui5.ProfileTab
import app.profile.ui.ProfileTabSelector
import avatar.ProfileAvatar
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.UserProfile
import text.textDirectionFor
import app.design.tokens.appColors
import theme.appSpacing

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
    BackHandler(onBack = onCancel)

    var editName by remember { mutableStateOf(profile.name) }
    var editColorHex by remember { mutableStateOf(profile.avatarColorHex) }
    // The avatar and background drafts reset when the profile id or that saved value changes. The
    // name and color drafts above are remembered without keys, so they keep their first values.
    var editAvatarId by remember(profile.id, profile.avatarId) { mutableStateOf(profile.avatarId) }
    var editBackgroundId by remember(profile.id, profile.profileBackgroundId) { mutableStateOf(profile.profileBackgroundId) }
    var editBackgroundUrl by remember(profile.id, profile.profileBackgroundUrl) {
        // A blank saved URL is treated the same as having no background.
        mutableStateOf(profile.profileBackgroundUrl?.takeIf { it.isNotBlank() })
    }
    // Switching to another profile starts again on the Avatar tab.
    var selectedTab by remember(profile.id) { mutableStateOf(ProfileTab.Avatar) }
    // Null means no avatar is focused, and the hint text is shown instead of a name.
    var focusedAvatarName by remember { mutableStateOf<String?>(null) }

    // This is null when the draft id is null or not in the catalog.
    val selectedAvatar = remember(avatarCatalog, editAvatarId) {
        avatarCatalog.firstOrNull { it.id == editAvatarId }
    }
    // This compares against the saved avatar id, so picking another avatar and then picking the
    // saved one again counts as unchanged.
    val avatarChanged = editAvatarId != profile.avatarId
    // A catalog match always wins. An unchanged avatar missing from the catalog falls back to the
    // saved URL, then to the resolved id. A changed id with no catalog match gives null.
    val selectedAvatarUrl = when {
        selectedAvatar != null -> selectedAvatar.imageUrl
        !avatarChanged -> profile.avatarUrl?.takeIf { it.isNotBlank() } ?: resolveAvatarUrl(profile.avatarId)
        else -> null
    }

    val nameFocusRequester = remember { FocusRequester() }

    // Auto-focus the name field when the editor opens
    LaunchedEffect(Unit) {
        // Unit as the key means this runs once each time the editor enters composition, not on
        // every recomposition.
        nameFocusRequester.requestFocus()
    }

    // Fall back to the avatar tab when backgrounds are unavailable
    LaunchedEffect(backgroundsEnabled) {
        // This also fires when backgrounds become unavailable while the Background tab is open, so
        // the background picker is not left showing.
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
                    Text(
                        text = stringResource(R.string.profile_edit_header),
                        color = appColors().textSecondary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // This header shows the saved name and does not follow the draft being typed.
                    Text(
                        text = profile.name,
                        color = Color.White,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Black,
                        style = MaterialTheme.typography.bodyLarge.copy(textDirection = textDirectionFor(profile.name))
                    )
                }

                ActionButton(
                    text = if (isSaving) stringResource(R.string.profile_saving) else stringResource(R.string.profile_save),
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
                    primary = true,
                    enabled = editName.isNotBlank() && !isSaving
                )
            }

            Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.contentSpacing))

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
                    ProfileAvatar(
                        name = editName.ifEmpty { "?" },
                        colorHex = editColorHex,
                        size = EditorAvatarSize,
                        imageUrl = selectedAvatarUrl
                    )
                    // A blank draft shows the placeholder in the secondary color instead of an
                    // empty line.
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
                    ProfileNameField(
                        value = editName,
                        onValueChange = { editName = it },
                        focusRequester = nameFocusRequester
                    )
                    ActionButton(
                        text = stringResource(R.string.profile_cancel),
                        onClick = onCancel,
                        modifier = Modifier.fillMaxWidth(),
                        primary = true
                    )
                }

                // Equal gaps on both sides keep the separator centered between the preview and the
                // picker.
                Spacer(modifier = Modifier.width(EditorDividerGap))
                Separator()
                Spacer(modifier = Modifier.width(EditorDividerGap))

                // Tab-specific sub-controls (avatar/background selector)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(appSpacing().itemSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    ProfileTabSelector(
                        selectedTab = selectedTab,
                        backgroundsEnabled = backgroundsEnabled,
                        onTabSelected = { selectedTab = it },
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )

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
                            // With an empty catalog, a static placeholder box takes the place of
                            // the grid and the focus caption.
                            if (avatarCatalog.isNotEmpty()) {
                                AvatarPickerGrid(
                                    avatars = avatarCatalog,
                                    selectedAvatarId = editAvatarId,
                                    onAvatarSelected = { avatarId ->
                                        editAvatarId = avatarId
                                        if (avatarId == profile.avatarId) {
                                            // Returning to the saved avatar also restores its
                                            // saved color. Picking any other avatar leaves the
                                            // current color draft untouched.
                                            editColorHex = profile.avatarColorHex
                                        }
                                    },
                                    onAvatarFocused = { focusedAvatarName = it },
                                    modifier = Modifier.heightIn(max = 280.dp)
                                )
                                Text(
                                    text = focusedAvatarName ?: stringResource(R.string.profile_avatar_focus_hint),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = if (focusedAvatarName != null) appColors().focusAccent else appColors().textMuted,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                            } else {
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
                            ProfileBackgroundPicker(
                                backgrounds = backgroundCatalog,
                                selectedBackgroundId = editBackgroundId,
                                savedBackgroundUrl = profile.profileBackgroundUrl,
                                selectedBackgroundUrl = editBackgroundUrl,
                                accentColor = parseColorOrDefault(editColorHex),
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

            Spacer(modifier = Modifier.height(appSpacing().sectionSpacing))
        }
    }
}
