package app.profile.ui

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.theme.focusStyleFor
import app.design.tokens.LocalAppColors
import app.design.tokens.LocalFocusStyle
import app.design.tokens.ThemePalette
import app.design.tokens.rememberLongPressDetector
import app.profile.avatar.ProfileAvatar
import app.util.textDirectionFor
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.UserProfile

/**
 * Profile selection composables: the row separator, the action button and the profile card,
 * with the emphasis easing used for the card's focus animation.
 */
val EmphasizedEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)

/**
 * This is a thin vertical line at 0.9 alpha of the theme border color.
 */
@Composable
fun ProfileRowSeparator() {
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
) {
    // This is updated from onFocusChanged and drives every focus-dependent color and width below.
    var isFocused by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }

    // Order matters: disabled wins over everything, and primary-and-focused must be tested before
    // plain primary.
    val bg = when {
        !enabled -> Color.White.copy(alpha = 0.04f)
        isPrimary && isFocused -> LocalAppColors.current.accentFocused
        isPrimary -> LocalAppColors.current.accent
        isFocused -> LocalAppColors.current.surfaceFocused
        else -> Color.White.copy(alpha = 0.06f)
    }
    val bgAnim by animateColorAsState(bg, tween(durationMillis = 120), label = "btnBg")
    // Focus wins over primary, so a focused primary button shows the focus ring color rather than
    // its accent.
    val borderColor = when {
        !enabled -> LocalAppColors.current.border
        isFocused -> LocalAppColors.current.focusRing
        isPrimary -> LocalAppColors.current.accent
        else -> LocalAppColors.current.border
    }
    val borderAnim by animateColorAsState(borderColor, tween(durationMillis = 120), label = "btnBorder")
    val btnBorderWidth by animateDpAsState(
        targetValue = if (isFocused) LayoutTokenDefaults.tokens.borderThick else LayoutTokenDefaults.tokens.borderThin,
        animationSpec = tween(durationMillis = 120),
        label = "btnBorderWidth"
    )
    // A focused button takes focused text before primary is checked. Only an unfocused primary
    // button uses onAccent.
    val textColor = when {
        !enabled -> LocalAppColors.current.textMuted
        isPrimary && isFocused -> LocalAppColors.current.onAccentFocused
        isFocused -> LocalAppColors.current.textFocused
        isPrimary -> LocalAppColors.current.onAccent
        else -> LocalAppColors.current.textPrimary
    }

    val cornerRadius = ThemeRadiiDefaults.defaultRadii.md
    // Focused buttons take the theme's focus ring; others a plain stroke in the animated color.
    val borderStroke = if (isFocused && enabled) {
        LocalFocusStyle.current.borderStroke(btnBorderWidth)
    } else {
        BorderStroke(btnBorderWidth, borderAnim)
    }

    // onFocusChanged sits before focusable so it sees that node's focus. The padding comes last,
    // so it pads only the label inside the background and border.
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

@Composable
fun ProfileCard(
    profile: UserProfile,
    avatarUrl: String?,
    focusRequester: FocusRequester,
    isCompact: Boolean,
    theme: AppTheme?,
    onFocused: () -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    var isFocused by remember { mutableStateOf(false) }
    // Ensures holding the select key fires onLongClick once per press. It is set on the first
    // KeyDown the detector reports as long, and cleared on that press's KeyUp.
    var longPressHandled by remember { mutableStateOf(false) }
    val longPressDetector = rememberLongPressDetector()
    val interactionSource = remember { MutableInteractionSource() }
    val focusProgress by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0f,
        animationSpec = tween(durationMillis = 210, easing = EmphasizedEasing),
        label = "profileFocusProgress"
    )
    // A card with its own theme previews that theme's focus ring.
    val themedFocusStyle = remember(theme) {
        if (theme != null) {
            focusStyleFor(ThemePalette.from(theme, CustomThemeColors.Default))
        } else {
            null
        }
    }
    // Grows the card by up to 4%: 1.0 unfocused, 1.04 fully focused, 1.02 halfway. Scaling in
    // graphicsLayer changes only drawing, so neighbouring cards keep their place.
    val scale = focusProgress * 0.04f + 1f
    // This interpolates by focus progress. On a non-compact card it runs 96 dp to 102 dp, so
    // halfway is 99 dp.
    val avatarSize = lerp(
        if (isCompact) ProfileSelectionDimens.CompactAvatarSize else 96.dp,
        if (isCompact) ProfileSelectionDimens.CompactAvatarFocusedSize else 102.dp,
        focusProgress
    )
    // On a non-compact card the ring runs 114 dp to 122 dp, so halfway is 118 dp. It grows inside
    // a box of fixed size, so the card's layout does not move.
    val ringSize = lerp(
        if (isCompact) ProfileSelectionDimens.CompactAvatarRingSize else 114.dp,
        if (isCompact) ProfileSelectionDimens.CompactAvatarRingFocusedSize else 122.dp,
        focusProgress
    )
    // The border goes from the thin width to 3 dp at full focus.
    val focusBorderWidth = lerp(LayoutTokenDefaults.tokens.borderThin, 3.dp, focusProgress)
    val nameColor = lerp(LocalAppColors.current.textMuted, LocalAppColors.current.textPrimary, focusProgress)
    // The weight switches at once on focus, while the color eases in.
    val nameWeight = if (isFocused) FontWeight.SemiBold else FontWeight.Medium

    Column(
        modifier = Modifier
            .width(if (isCompact) ProfileSelectionDimens.CompactCardWidth else ProfileSelectionDimens.CardWidth)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .focusRequester(focusRequester)
            .onFocusChanged {
                isFocused = it.isFocused
                // onFocused runs only when focus is gained, never on loss.
                if (it.isFocused) onFocused()
            }
            .onKeyEvent { event ->
                // Holding the select key opens the long-press action once per press.
                when {
                    event.key != Key.DirectionCenter && event.key != Key.Enter -> false
                    // KeyDown repeats while the key is held, so this branch can run many times per
                    // press. The flag limits it to one onLongClick, and every repeat is still
                    // consumed.
                    event.type == KeyEventType.KeyDown && longPressDetector.isLongPress(event) -> {
                        if (!longPressHandled) {
                            longPressHandled = true
                            onLongClick()
                        }
                        true
                    }
                    // Only a release that ended a long press is consumed here. A short press's
                    // KeyUp falls through to false and is left to the other handlers.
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
            val ringModifier = Modifier
                .size(ringSize)
                .clip(CircleShape)
                .border(LayoutTokenDefaults.tokens.borderThin, LocalAppColors.current.border.copy(alpha = 0.75f), CircleShape)
            // focusProgress goes to the style along with the width, so the ring follows the same
            // 210 ms focus curve as the scale.
            val focusBorder = (themedFocusStyle ?: LocalFocusStyle.current).borderStroke(focusBorderWidth, focusProgress)
            Box(
                modifier = ringModifier.border(focusBorder, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                ProfileAvatar(
                    name = profile.name,
                    colorHex = profile.avatarColorHex,
                    size = avatarSize,
                    avatarUrl = avatarUrl
                )
            }

            if (profile.isPrimary) {
                // The badge's thick border uses the background color, which makes it look cut out
                // of the ring it overlaps.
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
        Spacer(modifier = Modifier.height(ProfileSelectionDimens.BadgeSpacing))
        // The badge row keeps its fixed height even without a badge, so primary and other cards
        // stay the same height.
        Box(
            modifier = Modifier.height(ProfileSelectionDimens.BadgeRowHeight),
            contentAlignment = Alignment.TopCenter
        ) {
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
