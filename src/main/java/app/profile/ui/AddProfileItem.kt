package app.profile.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import app.ui.theme.AppBorderTokens
import app.design.tokens.LocalAppColors
import app.ui.theme.LocalFocusBorderStyle
import com.manitux.nuviotv.R

/**
 * Its curve starts steep and flattens out, so focus changes respond quickly and then settle.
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
    var focused by remember { mutableStateOf(false) }
    // With indication set to null, no default press ripple is drawn and the tile shows state only
    // through the focus animation.
    val interactionSource = remember { MutableInteractionSource() }
    // Every animated value below comes from this one 0..1 progress, so the scale, circle, border,
    // fill and colours always move in step over the same 210 ms.
    val progress by animateFloatAsState(
        targetValue = if (focused) 1f else 0f,
        animationSpec = tween(durationMillis = 210, easing = EmphasizedEasing),
        label = "addFocusProgress",
    )
    // At full focus the scale is 1.04, and halfway through it is 1.02.
    val focusScale = 1f + (progress * 0.04f)
    // On narrow tiles the circle grows from 114.dp to 122.dp, so it is 118.dp at progress 0.5.
    val circleSize = lerp(
        if (isWide) WideAddCircleSize else 114.dp,
        if (isWide) WideAddCircleFocusedSize else 122.dp,
        progress,
    )
    val borderWidth = lerp(AppBorderTokens.width, 3.dp, progress)
    val labelColor = lerp(LocalAppColors.current.textSecondary, LocalAppColors.current.textPrimary, progress)
    val plusColor = lerp(LocalAppColors.current.textSecondary, Color.White, progress)
    val fillColor = lerp(Color.White.copy(alpha = 0.06f), Color.White.copy(alpha = 0.12f), progress)

    Column(
        modifier = Modifier
            .width(if (isWide) WideTileWidth else TileWidth)
            .graphicsLayer {
                // A graphics-layer scale changes only how the tile is drawn, not its measured
                // size, so neighbouring tiles do not shift when it grows.
                scaleX = focusScale
                scaleY = focusScale
            }
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Focus changes only flip the flag that drives the animation, and onFocus fires
                // only when focus is gained, never when it is lost.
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
        // This outer box keeps a fixed size while only the inner circle's size animates.
        Box(
            modifier = Modifier.size(if (isWide) WideAvatarFrameSize else AvatarFrameSize),
            contentAlignment = Alignment.Center,
        ) {
            // The faint static border is always drawn, and the focus border is layered on top with
            // a width animating from AppBorderTokens.width to 3.dp.
            Box(
                modifier = Modifier
                    .size(circleSize)
                    .clip(CircleShape)
                    .border(
                        width = AppBorderTokens.width,
                        color = LocalAppColors.current.border.copy(alpha = 0.5f),
                        shape = CircleShape,
                    )
                    .border(LocalFocusBorderStyle.current.focusBorder(borderWidth, progress), CircleShape)
                    .background(fillColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Plus sign drawn from a horizontal and a vertical rounded bar.
                Box(
                    modifier = Modifier.size(if (isWide) 30.dp else 34.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A 999.dp corner radius far exceeds the 3.dp bar thickness, so both ends are
                    // fully rounded.
                    Box(
                        modifier = Modifier
                            .width(if (isWide) 22.dp else 26.dp)
                            .height(3.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(plusColor),
                    )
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

        Spacer(modifier = Modifier.height(if (isWide) WideLabelSpacing else LabelSpacing))

        Text(
            text = stringResource(R.string.profile_add_new),
            color = labelColor,
            fontSize = if (isWide) 15.sp else 17.sp,
            fontWeight = if (focused) FontWeight.SemiBold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Spacer(modifier = Modifier.height(LabelBottomSpacing))
        // Empty row keeping the tile as tall as the other profile tiles.
        Box(modifier = Modifier.height(PlaceholderRowHeight))
    }
}
