package app.profile.ui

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
import app.design.tokens.AppTheme
import app.design.tokens.LayoutTokenDefaults
import app.player.AvatarFocusHandler
import app.player.ModuleFactory
import app.text.textDirectionFor
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.UserProfile

@Composable
fun ProfileCreateContent(
    existingProfiles: List<UserProfile>,
    availableAvatars: List<AvatarCatalogItem>,
    isLoading: Boolean,
    onCancel: () -> Unit,
    onCreate: (name: String, colorHex: String, avatarId: String?, copyFromProfileId: Int?, copyAllSettings: Boolean) -> Unit
) {
    BackHandler(onBack = onCancel)

    var name by remember { mutableStateOf("") }
    // Initial colour until something sets selectedColorHex; nothing in this screen changes it, so
    // every new profile is created with this value.
    var selectedColorHex by remember { mutableStateOf("#1E88E5") }
    // Null means no avatar image; the preview then has only the name and colour to show.
    var selectedAvatarId by remember { mutableStateOf<String?>(null) }
    var focusedAvatarName by remember { mutableStateOf<String?>(null) }
    // Null means create a fresh profile without copying settings.
    var copySourceProfileId by remember { mutableStateOf<Int?>(null) }
    var copyAllSettings by remember { mutableStateOf(false) }
    var showCopyDialog by remember { mutableStateOf(false) }

    // Keyed on both inputs, so it recomputes when the catalogue reloads or the selection changes.
    // It is null while nothing is selected or the id isn't in the current list, and the preview
    // then has no image URL.
    val selectedAvatar = remember(availableAvatars, selectedAvatarId) {
        availableAvatars.firstOrNull { it.id == selectedAvatarId }
    }
    val nameFocusRequester = remember { FocusRequester() }
    // LaunchedEffect(Unit) runs once, on first composition. requestFocus throws if the requester
    // isn't attached to a focusable node yet, and runCatching drops that failure so the screen
    // still opens, just without the name field focused.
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
        // Takes 92% of the screen width, capped at ProfileDialogMaxWidth on wide screens.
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
                    ActionButton(
                        text = stringResource(R.string.profile_cancel),
                        onClickPrimed = onCancel,
                        isPrimary = false,
                        enabled = !isLoading
                    )

                    val createLabel = if (isLoading) stringResource(R.string.profile_creating) else stringResource(R.string.profile_create_btn)
                    // Enabled only while the name has a non-blank character, so the name passed
                    // here is trimmed and never empty while enabled.
                    ActionButton(
                        text = createLabel,
                        onClickPrimed = {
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

            Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.spaceM))

            // At least 360dp tall, so the card keeps its height when the picker (capped at 320dp)
            // or the 160dp placeholder is shorter.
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
                    // Only an empty name becomes "?"; a name made only of spaces is passed through
                    // as typed. The text below uses ifBlank, so it shows the placeholder for that
                    // case too.
                    AvatarFocusHandler(
                        name = name.ifEmpty { "?" },
                        colorHex = selectedColorHex,
                        size = ProfilePreviewAvatarSize,
                        avatarImageUrl = selectedAvatar?.imageUrl
                    )
                    Text(
                        text = name.ifBlank {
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
                    ProfileNameField(
                        value = name,
                        onValueChange = { name = it },
                        focusRequester = nameFocusRequester
                    )

                    // The label follows the lookup, not the stored id. If copySourceProfileId
                    // matches no profile in existingProfiles, the label reads as a fresh profile,
                    // yet that id is still what onCreate receives.
                    val copySource = existingProfiles.firstOrNull { profile ->
                        val sourceId = copySourceProfileId
                        sourceId != null && profile.id == sourceId
                    }
                    val copyLabel = if (copySource == null) {
                        stringResource(R.string.profile_copy_settings_create_fresh)
                    } else {
                        stringResource(R.string.profile_copy_settings_create_source, copySource.name)
                    }
                    ActionButton(
                        text = copyLabel,
                        onClickPrimed = { showCopyDialog = true },
                        modifier = Modifier.fillMaxWidth(),
                        isPrimary = false,
                        enabled = !isLoading
                    )
                }

                Spacer(modifier = Modifier.width(ProfileSectionSpacing))
                Separator()
                Spacer(modifier = Modifier.width(ProfileSectionSpacing))

                // Avatar picker.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.spaceS),
                    horizontalAlignment = Alignment.Start
                ) {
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
                    // With an empty catalogue no picker is shown, so selectedAvatarId stays null
                    // and the profile is created without an avatar.
                    if (availableAvatars.isNotEmpty()) {
                        ModuleFactory(
                            avatars = availableAvatars,
                            selectedAvatarId = selectedAvatarId,
                            onAvatarSelected = { avatar -> selectedAvatarId = avatar.id },
                            onAvatarFocused = { focusedAvatarName = it },
                            modifier = Modifier.heightIn(max = 320.dp)
                        )
                        // Shows the hint until the picker reports a focused avatar name.
                        Text(
                            text = focusedAvatarName ?: stringResource(R.string.profile_avatar_focus_hint),
                            modifier = Modifier.fillMaxWidth(),
                            color = if (focusedAvatarName != null) AppTheme.colors.textPrimary else AppTheme.colors.textTertiary,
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

    // Drawn after the scrim Box so it sits above it. Confirm writes the source id and the copy-all
    // flag together; dismiss leaves both at their previous values.
    if (showCopyDialog) {
        ProfileRow(
            profiles = existingProfiles,
            selectedProfileId = copySourceProfileId,
            copyAllSettings = copyAllSettings,
            onDismiss = { showCopyDialog = false },
            onConfirm = { profileId, copyAll ->
                copySourceProfileId = profileId
                copyAllSettings = copyAll
                showCopyDialog = false
            }
        )
    }
}
