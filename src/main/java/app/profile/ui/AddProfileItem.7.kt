package app.profile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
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
import app.ui.components.GradientBorder
import app.ui.components.TvDialog
import app.ui.theme.TvColors

import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.resolveProfileBackgroundSelection

import kotlinx.coroutines.delay

/**
 * Inline add-profile card rendered in the profile list, wrapped in a gradient border.
 */
@Composable
private fun AddProfileItem(onClick: () -> Unit) {
    val borderColors = listOf(TvColors.BluePrimary, TvColors.BlueLight, TvColors.BluePrimary)
    val shape = RoundedCornerShape(12.dp)
    var isFocused by remember { mutableStateOf(false) }

    // The card's own border is off and its focus scale is held at 1, so focus shows only through
    // the thicker animated gradient border drawn below.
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
        GradientBorder(
            gradientColors = borderColors,
            shape = shape,
            borderWidth = if (isFocused) 3.dp else 1.5.dp,
            animated = isFocused,
            showGlow = isFocused
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .background(TvColors.BluePrimary.copy(alpha = 0.06f)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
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
    onSettings: ((AppTheme?) -> Unit)? = null,
    mode: UpdatePreferences = UpdatePreferences.Selection,
    onDismiss: (() -> Unit)? = null,
    viewModel: CacheController = hiltViewModel()
) {
    val context = LocalContext.current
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

    // Catalog entries go in first and profile refs use putIfAbsent, so a catalog URL always wins
    // for the same id. viewModel.avatarItems.value is read here but is not a remember key, so a
    // change to it alone does not rebuild the map.
    val avatarImageByRef = remember(avatarCatalogItems, profiles) {
        buildMap<String, String> {
            avatarCatalogItems.forEach { put(it.id, it.imageUrl) }

            // Profiles with a null avatarId add nothing; their cards get a null avatarImageUrl.
            val refsFromProfiles = profiles.mapNotNull { it.avatarId }
            refsFromProfiles.forEach { ref ->
                viewModel.avatarRepository.getAvatarImageUrl(ref, viewModel.avatarItems.value)
                    ?.let { putIfAbsent(ref, it) }
            }
        }
    }

    val backgroundCatalogById = remember(backgroundCatalogItems) {
        backgroundCatalogItems.associateBy { it.id }
    }
    val memberAccess = currentMemberAccess()
    // This accent is used until a focused profile supplies an avatarColorHex. A profile without
    // one leaves the previous accent in place.
    var currentAccentColor by remember { mutableStateOf(Color(0xFF1E88E5)) }
    var focusedProfileId by remember { mutableStateOf<Int?>(null) }
    var overlayVisible by remember { mutableStateOf(false) }
    var optionsProfile by remember { mutableStateOf<UserProfile?>(null) }
    var optionsAutoFocus by remember { mutableStateOf(true) }
    var deleteConfirmProfile by remember { mutableStateOf<UserProfile?>(null) }
    var editingProfile by remember { mutableStateOf<UserProfile?>(null) }
    var pinProfile by remember { mutableStateOf<UserProfile?>(null) }
    var pinError by remember { mutableStateOf<String?>(null) }
    var pinTransition by remember { mutableStateOf<PinPromptState?>(null) }
    var focusRestoreProfileId by remember { mutableStateOf<Int?>(null) }
    var toastMessage by remember { mutableStateOf<String?>(null) }

    val onFocusChanged = remember(onManage, onSettings) {
        { profile: UserProfile ->
            focusedProfileId = profile.id
            profile.avatarColorHex?.let { currentAccentColor = parseColorOrDefault(it) }
        }
    }

    // This is null when the focused id is no longer in the list, for example after that profile is
    // deleted.
    val focusedProfile = profiles.firstOrNull { it.id == focusedProfileId }
    val profileThemes by viewModel.profileThemes.collectAsState()
    val focusedThemeColor = remember(focusedProfileId, profileThemes) {
        focusedProfileId?.let { profileThemes[it] }?.let { themeAccentArgb(it) }
    }

    // Errors arrive as string resource ids and are resolved to text with this context for the
    // toast.
    val handleProfileSelected = remember(onEditProfile, viewModel, onAddProfile, onProfileSelected, context) {
        { profile: UserProfile ->
            viewModel.selectProfile(
                profile = profile,
                onSelected = onProfileSelected,
                onAddProfile = onAddProfile,
                onEditProfile = onEditProfile,
                onError = { messageRes: Int -> toastMessage = context.getString(messageRes) }
            )
        }
    }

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

    // Back is intercepted only when the host supplies onDismiss; otherwise default back handling
    // applies.
    if (onDismiss != null) {
        BackHandler(onBack = onDismiss)
    }

    // Select initial focused profile: active if it's available to user, otherwise first profile
    LaunchedEffect(profiles, activeProfileId) {
        // This only runs while nothing is focused, so later list emissions don't move the user's
        // focus. An active id missing from the list falls back to the first profile. An empty list
        // leaves the id null, and the effect tries again on the next emission.
        if (focusedProfileId == null) {
            val initial = profiles.find { it.id == activeProfileId } ?: profiles.firstOrNull()
            focusedProfileId = initial?.id
            initial?.avatarColorHex?.let { currentAccentColor = parseColorOrDefault(it) }
        }
    }

    // Close the edit dialog once a save has finished
    LaunchedEffect(editingProfile, isSavingProfile) {
        // This is keyed on isSavingProfile as well, so it re-runs when a save finishes.
        // consumeProfileSaved is only asked once saving is false.
        val editing = editingProfile ?: return@LaunchedEffect
        if (!isSavingProfile && viewModel.consumeProfileSaved(editing.id)) {
            editingProfile = null
        }
    }

    LaunchedEffect(overlayRequested) {
        // The view model's request is mirrored into local state, and that local state drives the
        // fade animation.
        overlayVisible = overlayRequested
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // While a PIN prompt is showing, the prompted profile drives the backdrop colour and
        // background instead of the focused one.
        val pinProfileColor = pinTransition?.profile?.avatarColorHex?.let { parseColorOrDefault(it) }
        val backgroundProfile = pinTransition?.profile ?: focusedProfile
        val bgSelection = resolveProfileBackgroundSelection(backgroundProfile, memberAccess.entitlements)

        LaunchedEffect(bgSelection, viewModel) {
            // Only catalog backgrounds are prefetched; custom URLs and null selections skip this.
            val id = (bgSelection as? ProfileBackgroundSelection.Catalog)?.id ?: return@LaunchedEffect
            viewModel.prefetchBackground(id)
        }

        // An unknown catalog id, or an entry without imageFile, yields null, which means no
        // background image.
        val selectedBackground: ScreenBackground? = when (bgSelection) {
            is ProfileBackgroundSelection.Catalog -> backgroundCatalogById[bgSelection.id]
                ?.takeIf { it.imageFile != null }
                ?.let { CatalogScreenBackground(it) }
            is ProfileBackgroundSelection.Custom -> CustomScreenBackground(bgSelection.url)
            null -> null
        }

        // The host is told on every change of background or profile, including a null background.
        // Nothing happens when onManage is null.
        LaunchedEffect(selectedBackground, backgroundProfile) {
            onManage?.invoke(selectedBackground, backgroundProfile)
        }

        LaunchedEffect(focusedProfileId, profileThemes) {
            onSettings?.invoke(focusedProfileId?.let { profileThemes[it] })
        }

        // The PIN profile's colour takes precedence over the focus accent.
        ProfileBackdrop(pinProfileColor ?: currentAccentColor, selectedBackground)

        // A null pinTransition shows the profile list. Cancelling or unlocking sets it back to
        // null, and unlocking also reports the selection.
        AnimatedContent(
            targetState = pinTransition,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "profilePinTransition"
        ) { pinState ->
            if (pinState != null) {
                ProfilePinPrompt(
                    state = pinState,
                    onCancel = { pinTransition = null },
                    onUnlocked = {
                        pinTransition = null
                        onProfileSelected()
                    }
                )
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 48.dp, vertical = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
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

                    LazyRow(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                        // Items are keyed by profile id, so ids must be unique: LazyRow rejects
                        // duplicate keys. The String key "add_profile" cannot collide with these
                        // Int ids.
                        items(profiles, key = { it.id }) { profile ->
                            ProfileCard(
                                profile = profile,
                                avatarImageUrl = profile.avatarId?.let { avatarImageByRef[it] },
                                isActive = profile.id == activeProfileId,
                                isLocked = profile.id in lockedProfileIds,
                                isEditMode = isManagement,
                                enabled = !isLoading,
                                requestFocus = focusRestoreProfileId == profile.id,
                                onFocused = { onFocusChanged(profile) },
                                onClick = {
                                    if (isManagement) {
                                        // In management mode a click opens the editor instead of
                                        // selecting the profile.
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

        editingProfile?.let { profile ->
            ProfileEditDialog(
                profile,
                avatarCatalogItems,
                backgroundCatalogItems,
                isSavingProfile,
                isUpdatingProfile,
                { avatarId: String -> viewModel.loadAvatar(avatarId) },
                { editingProfile = null },
                { updated: UserProfile -> viewModel.saveProfile(updated) }
            )
        }

        // The timer restarts only when the message value changes. Setting the same text again
        // while it is shown does not extend the 2.5 s.
        LaunchedEffect(toastMessage) {
            if (toastMessage != null) {
                delay(2500)
                toastMessage = null
            }
        }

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
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(
                        onClick = {
                            optionsProfile = null
                            editingProfile = profile
                        },
                        modifier = Modifier.focusRequester(focusRequester)
                    ) {
                        Text(text = stringResource(R.string.profile_edit))
                    }
                    Button(
                        onClick = {
                            optionsProfile = null
                            pinError = null
                            pinProfile = profile
                        }
                    ) {
                        Text(text = "PIN")
                    }
                    Button(
                        onClick = {
                            optionsProfile = null
                            deleteConfirmProfile = profile
                        },
                        enabled = profiles.size > 1
                    ) {
                        Text(text = stringResource(R.string.action_delete))
                    }
                }
            }
        }

        pinProfile?.let { profile ->
            ProfilePinDialog(
                profiles,
                profile,
                isPinUpdating,
                pinError,
                {
                    // Dismissing also clears the error, so reopening starts clean.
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
            // autoFocus is off for this dialog, so this effect puts focus on the Delete button
            // itself.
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
