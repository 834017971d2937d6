/*
 * Draws the body of a continue-watching card in Compose, either by handing everything to
 * ContinueWatchingPosterContent for the compact layout or by building a fuller layout here. All
 * inputs are fixed constructor values except two MutableStates shared with the caller: focusState
 * is read to style the labels, and loadedArtworkState is written with an "itemId|imageUrl" key
 * once artwork has loaded. The full layout is an image box with overlays stacked on top (activity
 * indicator, labels, badge, progress bar), plus a title row below it for placeholder cards.
 * isPlaceholder moves the depth effect, switches the gradient and labels on or off, and adds the
 * border.
 */
package app.ui5

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.artwork.ArtworkPalette
import app.design.tokens.LocalPalette as LocalExtendedColors
import app.design.tokens.LocalFocusBorders
import app.design.tokens.LocalThemeColors
import app.home.ActionTarget
import app.ui.components.ArtworkPlaceholder
import coil.compose.AsyncImage
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.WatchProgress
import depth.cardDepth

// Content of a continue-watching LightweightCard.
class LightweightCardContent(
    private val useCompactLayout: Boolean,
    private val artwork: ArtworkPalette,
    private val imageUrl: String?,
    private val isSelected: Boolean,
    private val placeholderPainter: ColorPainter,
    private val padding: Float,
    private val height: Dp,
    private val shape: RoundedCornerShape,
    private val depthStyle: CardDepthStyle,
    private val title: String,
    private val titleStyle: TextStyle,
    private val subtitle: String?,
    private val metadata: String,
    private val label: String,
    private val backgroundColor: Color,
    private val watchProgress: WatchProgress?,
    private val progressState: ActionTarget,
    private val width: Float,
    private val itemId: String,
    private val isPlaceholder: Boolean,
    private val focusState: MutableState<Boolean>,
    private val loadedArtworkState: MutableState<String?>,
    private val borderShape: RoundedCornerShape,
    private val showProgress: Boolean,
    private val subtitleStyle: TextStyle?,
    private val trackColor: Color,
    private val showProgressBar: Boolean
) {
    /**
     * Called as a function from inside a column. The compact branch returns early, so exactly one
     * of the two layouts is composed on each pass.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        if (useCompactLayout) {
            // The progress booleans are derived here: watchProgress == null and watchProgress !=
            // null are passed as separate arguments, together with progressState.isActive(). The
            // lambda writes the same key as onSuccess in the full layout, so the caller sees one
            // format from either layout. For example, itemId "42" with a null imageUrl yields
            // "42|null".
            ContinueWatchingPosterContent(
                artwork,
                imageUrl,
                isSelected,
                placeholderPainter,
                padding,
                height,
                shape,
                depthStyle,
                title,
                titleStyle,
                focusState.value,
                subtitle,
                metadata,
                label,
                backgroundColor,
                watchProgress == null,
                progressState.isActive(),
                width,
                watchProgress != null,
                { loadedArtworkState.value = "$itemId|$imageUrl" }
            )
            // Without this return, the full layout would also be composed under the poster.
            return
        }

        // Non-placeholder cards get the depth effect on the whole column, using shape. Placeholder
        // cards get it only on the image box, using borderShape. In both cases it is applied once.
        Column(
            modifier = if (isPlaceholder) {
                Modifier
            } else {
                Modifier.cardDepth(shape, CardDepthSurface.CONTINUE_WATCHING, depthStyle, 0f)
            }
        ) {
            // cardDepth is chained before clip, so the clip affects only the modifiers and
            // children that follow it and not the depth effect. The box height is fixed by height
            // whatever the artwork's aspect ratio.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .then(
                        if (isPlaceholder) {
                            Modifier.cardDepth(borderShape, CardDepthSurface.CONTINUE_WATCHING, depthStyle, 0f)
                        } else {
                            Modifier
                        }
                    )
                    .clip(borderShape)
                    .then(
                        // Focus border only for placeholder cards with progress shown
                        if (isPlaceholder && showProgress) {
                            // The small layout token sets the stroke width, and the border follows
                            // borderShape so it lines up with the clipped artwork.
                            val stroke = LocalFocusBorders.current.borderStroke(LayoutTokenDefaults.tokens.small, 1.0f)
                            Modifier.border(stroke.width, stroke.brush, borderShape)
                        } else {
                            Modifier
                        }
                    )
            ) {
                // A null, empty or whitespace-only URL skips loading and shows the generic
                // placeholder. The load request uses artwork as its model, while imageUrl only
                // gates the load and forms the loaded key. The same painter covers the loading,
                // error and fallback states, so a failed load looks like a pending one.
                if (imageUrl != null && !imageUrl.isBlank()) {
                    AsyncImage(
                        model = artwork,
                        contentDescription = title,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                            .clip(borderShape)
                            .drawWithContent {
                                // The image is drawn first and the gradient second, so the
                                // gradient sits on top. The Offscreen compositing layer renders
                                // both into their own layer before they reach the screen.
                                drawContent()
                                if (!isPlaceholder) {
                                    // The gradient is clear at the top and reaches trackColor at
                                    // the bottom, which darkens the area where the bottom-start
                                    // labels are drawn.
                                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, trackColor)))
                                }
                            },
                        placeholder = placeholderPainter,
                        error = placeholderPainter,
                        fallback = placeholderPainter,
                        onSuccess = { loadedArtworkState.value = "$itemId|$imageUrl" },
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Shown in place of artwork when there is no usable URL. No loaded key is
                    // written on this path.
                    ArtworkPlaceholder(null)
                }

                if (progressState.isActive()) {
                    // Pinned to the top-left corner, so it cannot collide with the top-right
                    // badge.
                    ProgressStateIndicator(Modifier.align(Alignment.TopStart))
                }

                // Non-placeholder cards lay their labels over the artwork. Placeholder cards show
                // the title in the row below the box instead.
                if (!isPlaceholder) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(LayoutTokenDefaults.tokens.extraLarge)
                    ) {
                        CardLabels(subtitle, title, titleStyle, focusState.value, metadata)
                    }
                }

                // The label badge is hidden when the progress bar is drawn for a started item
                if (!(showProgressBar && watchProgress != null)) {
                    // As an example, if showProgressBar is false and watchProgress is present, the
                    // badge is still shown. The badge is hidden only when both conditions hold.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(LayoutTokenDefaults.tokens.large)
                            .clip(ContinueWatchingBadgeShape)
                            .background(backgroundColor, RectangleShape)
                            .padding(horizontal = LayoutTokenDefaults.tokens.large, vertical = LayoutTokenDefaults.tokens.medium)
                    ) {
                        // The badge text uses the primary text colour on top of backgroundColor.
                        Text(
                            text = label,
                            color = LocalThemeColors.current.textPrimary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }

                // This bar shares the bottom-start corner with the label column, so on
                // non-placeholder cards both overlay the same area. The inner filled box takes
                // width as a fraction of the track, which fillMaxWidth expects to be between 0 and
                // 1. A value of 0.25 fills a quarter of the track. With showProgressBar the bar
                // sits inside a rounded pill and gets larger vertical padding; otherwise the bare
                // 3dp track uses medium padding.
                if (watchProgress != null) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(
                                horizontal = 10.dp,
                                vertical = if (showProgressBar) LayoutTokenDefaults.tokens.large else LayoutTokenDefaults.tokens.medium
                            )
                            .fillMaxWidth()
                            .then(
                                if (showProgressBar) {
                                    // A 999dp corner radius is larger than half of any realistic
                                    // height, so the pill ends are always fully round. The 0.7
                                    // alpha background keeps the artwork faintly visible behind
                                    // the bar.
                                    Modifier
                                        .clip(RoundedCornerShape(999.dp))
                                        .background(
                                            LocalThemeColors.current.background.copy(alpha = 0.7f),
                                            RectangleShape
                                        )
                                        .padding(LayoutTokenDefaults.tokens.small)
                                } else {
                                    Modifier
                                }
                            )
                    ) {
                        // Progress track
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(1.5.dp))
                                .height(3.dp)
                                .background(Color.Black.copy(alpha = 0.3f), RectangleShape)
                        ) {
                            // Filled part of the progress track
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(width)
                                    .clip(RoundedCornerShape(1.5.dp))
                                    .height(3.dp)
                                    .background(LocalThemeColors.current.accent, RectangleShape)
                            )
                        }
                    }
                }
            }

            // Drawn only for placeholder cards, beneath the artwork box. The row is 46dp tall when
            // subtitleStyle is set, otherwise ContinueWatchingTitleRowHeight. subtitleStyle is
            // used only as a switch between labelMedium and labelSmall, never as the text style
            // itself.
            if (isPlaceholder) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = LayoutTokenDefaults.tokens.medium,
                            top = LayoutTokenDefaults.tokens.small,
                            end = LayoutTokenDefaults.tokens.medium
                        )
                        .height(if (subtitleStyle != null) 46.dp else ContinueWatchingTitleRowHeight),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Weight 1 gives the title all the width the subtitle does not need. The title
                    // wraps to at most two lines and then ellipsizes, while the subtitle keeps its
                    // natural width at the end of the row.
                    Box(modifier = Modifier.weight(1.0f)) {
                        Text(
                            text = title,
                            color = LocalThemeColors.current.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = titleStyle
                        )
                    }
                    // With no subtitle, the weighted title box fills the whole row.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            modifier = Modifier.padding(start = LayoutTokenDefaults.tokens.medium),
                            color = LocalExtendedColors.current.textSecondary,
                            maxLines = 1,
                            style = if (subtitleStyle != null) {
                                MaterialTheme.typography.labelMedium
                            } else {
                                MaterialTheme.typography.labelSmall
                            }
                        )
                    }
                }
            }
        }
    }
}
