package app.profile.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.components.AppLogo
import app.design.tokens.LocalAppColors
import com.manitux.nuviotv.R
import ui.compose.Text

object AddProfileItem {
    @Composable
    fun AvatarBackground(
        backgroundColorHex: Color,
        mouseViewModel: PrivaViaApi,
    ) {
        // Over 520 ms the tint blends from the previous avatar colour to the new one instead of
        // jumping. Every gradient colour below follows this value.
        val focusedAvatarColor by animateColorAsState(
            targetValue = backgroundColorHex,
            animationSpec = tween(durationMillis = 520),
            label = "focusedAvatarColor",
        )
        val baseColor = Color(0xFF121212)
        // Gradient colours are tinted towards the animated avatar colour.
        val topGradientColor = lerp(Color(0xFF1E1E1E), focusedAvatarColor, 0.30f)
        val middleGradientColor = lerp(baseColor, focusedAvatarColor, 0.14f)
        // The bottom stop is the avatar colour at 26% opacity, laid over the opaque baseColor
        // behind it.
        val bottomGradientColor = focusedAvatarColor.copy(alpha = 0.26f)
        val sideGlowColor = focusedAvatarColor.copy(alpha = 0.08f)
        // contentKey = { it } restarts the crossfade whenever mouseViewModel changes. The content
        // lambda ignores its state, so both the outgoing and incoming layers draw with the current
        // animated colours.
        AnimatedContent(
            targetState = mouseViewModel,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "profileBackground",
            contentKey = { it },
        ) { _ ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(baseColor),
            ) {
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
                // This layer is drawn after the vertical gradient, so it sits on top of it. It
                // adds an 8% side glow on the left that fades out by 54% of the width.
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
            }
        }
    }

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
    ) {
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
            // This weight and the one below are equal, which centres the selection content
            // vertically between the subtitle and the caption.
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
