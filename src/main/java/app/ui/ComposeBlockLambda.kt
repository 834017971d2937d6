/*
 * Packs the arguments for one of three column-scoped composable bodies into one object, whose
 * constructor picks a mode that invoke later renders. Mode 0 shows a comment panel that falls back
 * from a spinner, to error text, to an empty message, and otherwise shows a fixed-height lazy
 * list. Mode 1 draws a skip button with a label chosen from a segment type, plus a thin progress
 * bar. Mode 2 draws a list row with an optional indicator, an icon, marquee text and a trailing
 * arrow. Four untyped slots hold each mode's own values, and invoke casts them back by mode, so
 * each constructor and its branch must stay in step.
 */
package app.ui

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.PlayerIcons
import app.icons.RowIcons
import app.design.tokens.LocalAppColors
import app.ui.components.ListRowIndicatorRadius
import app.ui.components.ListRowMinHeight
import app.ui.components.MarqueeText
import app.ui.components.rememberRowIconPainter
import coil3.compose.AsyncImagePainter
import com.manitux.nuviotv.R
import java.util.Locale

/**
 * The constructor used fixes mode, and mode alone decides how primary, secondary, tertiary and
 * trailing are cast in invoke; a mode other than 0, 1 or 2 would render nothing, since the when
 * has no else branch.
 */
class ComposeBlockLambda {
    /**
     * 0 is the comment panel, 1 the skip button and 2 the list row; only the constructors assign
     * it.
     */
    private var mode: Int
    /**
     * The untyped slots change meaning with mode: primary holds the error, the focus state or the
     * row text; secondary holds the comments, the skip type or iconRes; tertiary holds the list
     * state, progressHidden or the vector icon; trailing holds the dismiss callback, the progress
     * animation or the row focus state.
     */
    private var primary: Any?
    private var secondary: Any?
    private var tertiary: Any?
    private var trailing: Any?
    private var isBusy: Boolean
    /**
     * In mode 0 it is passed to the list content; in mode 1 it hides the bar; in mode 2 it narrows
     * padding, adds the leading indicator and drops the trailing arrow.
     */
    private var isCompact: Boolean
    /**
     * Mode 1 switches credits labels to the post-credits text, mode 2 colours the compact
     * indicator, and mode 0 passes it on to the list content.
     */
    private var isMovie: Boolean

    /**
     * Builds the comment panel; the scroll state and dismiss callback are kept so the lazy list
     * and its content can use them.
     */
    constructor(
        isBusy: Boolean,
        errorMessage: String?,
        comments: List<*>,
        listState: LazyListState,
        isCompact: Boolean,
        onDismiss: () -> Unit,
        isMovie: Boolean,
    ) {
        this.mode = 0
        this.isBusy = isBusy
        this.primary = errorMessage
        this.secondary = comments
        this.tertiary = listState
        this.isCompact = isCompact
        this.trailing = onDismiss
        this.isMovie = isMovie
    }

    /**
     * Builds the skip button; the MutableState and Animatable arguments are stored by reference,
     * so reading their values during composition makes the button follow their later changes.
     */
    constructor(
        isBusy: Boolean,
        isCompact: Boolean,
        isMovie: Boolean,
        isFocused: MutableState<Boolean>,
        skipType: MutableState<String?>,
        progressHidden: MutableState<Boolean>,
        progress: Animatable<Float, AnimationVector1D>,
    ) {
        this.mode = 1
        this.isBusy = isBusy
        this.isCompact = isCompact
        this.isMovie = isMovie
        this.primary = isFocused
        this.secondary = skipType
        this.tertiary = progressHidden
        this.trailing = progress
    }

    /**
     * Builds a list row; when both iconRes and icon are given, iconRes is the one drawn.
     */
    constructor(
        text: String,
        isBusy: Boolean,
        isCompact: Boolean,
        isMovie: Boolean,
        iconRes: Int?,
        icon: ImageVector?,
        isFocused: MutableState<Boolean>,
    ) {
        this.mode = 2
        this.primary = text
        this.isBusy = isBusy
        this.isCompact = isCompact
        this.isMovie = isMovie
        this.secondary = iconRes
        this.tertiary = icon
        this.trailing = isFocused
    }

    /**
     * Recasts the four slots according to mode and emits that mode's layout into the calling
     * column.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (mode) {
            0 -> {
                val error = primary as String?
                val comments = secondary as List<*>
                val listState = tertiary as LazyListState
                @Suppress("UNCHECKED_CAST")
                val onDismiss = trailing as () -> Unit
                Column(
                    modifier = Modifier.fillMaxWidth().padding(LayoutTokenDefaults.tokens.extraLarge),
                    verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.large),
                ) {
                    // The checks run in order, so busy hides any error, and a non-blank error
                    // hides both the empty message and loaded comments; a null or blank error
                    // falls through to the comment checks.
                    if (isBusy) {
                        CircularProgressIndicator()
                    } else if (!error.isNullOrBlank()) {
                        Text(text = error)
                    } else if (comments.isEmpty()) {
                        Text(text = stringResource(R.string.plugin_comments_empty))
                    } else {
                        // The fixed 480 dp height gives the lazy list a bounded size inside the
                        // outer column.
                        LazyColumn(
                            modifier = Modifier.height(480.dp),
                            state = listState,
                            content = remember(comments, isCompact, onDismiss, isMovie) {
                                // The content lambda is remembered against the comments, flags and
                                // callback, so it is rebuilt only when one of them changes, not on
                                // every recomposition.
                                CommentListContent(comments, isCompact, onDismiss, isMovie)
                            },
                        )
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val isFocused = primary as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val skipType = secondary as MutableState<String?>
                @Suppress("UNCHECKED_CAST")
                val progressHidden = tertiary as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val progress = trailing as Animatable<Float, AnimationVector1D>
                // The intrinsic minimum width makes the column as wide as the icon-and-label row,
                // so the full-width progress bar below matches the button's width.
                Column(modifier = Modifier.width(IntrinsicSize.Min)) {
                    Row(
                        modifier = Modifier.padding(horizontal = 18.dp, vertical = LayoutTokenDefaults.tokens.large),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = PlayerIcons.skip(),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = if (isFocused.value) LocalAppColors.current.primary else Color.White,
                        )
                        // Trimming and lowercasing with Locale.ROOT makes matching ignore case,
                        // padding and device locale; for example " OP " becomes "op" and gets the
                        // intro label, while a null type falls to the generic label.
                        val normalizedSkipType = skipType.value?.trim()?.lowercase(Locale.ROOT)
                        // Credits-like segments use the post-credits label when isMovie is set
                        val label = when (normalizedSkipType) {
                            "intro", "op", "opening", "mixed-op" -> stringResource(R.string.skip_intro)
                            "outro", "ed", "ending", "mixed-ed", "credits" -> if (isMovie) {
                                stringResource(R.string.skip_to_post_credits)
                            } else {
                                // For example, "credits" with isMovie false gives skip_ending, and
                                // with isMovie true gives skip_to_post_credits.
                                stringResource(R.string.skip_ending)
                            }
                            "movie-credits" -> if (isMovie) {
                                stringResource(R.string.skip_to_post_credits)
                            } else {
                                // Only "movie-credits" has its own label outside movies; every
                                // other credits-like type shares skip_ending there.
                                stringResource(R.string.skip_movie_credits)
                            }
                            "recap" -> stringResource(R.string.skip_recap)
                            else -> stringResource(R.string.skip_generic)
                        }
                        Text(
                            text = label,
                            modifier = Modifier.padding(start = LayoutTokenDefaults.tokens.medium),
                            color = if (isFocused.value) LocalAppColors.current.primary else Color.White,
                            fontSize = 14.sp,
                        )
                    }
                    // This is the bar's track; the track and fill are fully transparent while
                    // busy, when progressHidden is set, or in compact mode, so the bar keeps its
                    // height but cannot be seen.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(LayoutTokenDefaults.tokens.small)
                            .clip(RoundedCornerShape(bottomEnd = LayoutTokenDefaults.tokens.large, bottomStart = LayoutTokenDefaults.tokens.large))
                            .background(
                                Color.White.copy(
                                    alpha = if (!isBusy && !progressHidden.value && !isCompact) 0.15f else 0f,
                                ),
                                RectangleShape,
                            ),
                    ) {
                        // progress.value is the filled fraction of the track; for example, 0.4
                        // fills 40 percent, and fillMaxWidth rejects fractions outside 0 to 1.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(progress.value as Float)
                                .height(LayoutTokenDefaults.tokens.small)
                                .background(
                                    Color(0xFF1E1E1E).copy(
                                        alpha = if (!isBusy && !progressHidden.value && !isCompact) 0.85f else 0f,
                                    ),
                                    RectangleShape,
                                ),
                        )
                    }
                }
            }
            2 -> {
                val text = primary as String
                val iconRes = secondary as Int?
                val icon = tertiary as ImageVector?
                @Suppress("UNCHECKED_CAST")
                val isFocused = trailing as MutableState<Boolean>
                // clearAndSetSemantics replaces all child semantics, so accessibility services
                // read the row as one node, with the text as its description and isBusy as its
                // selected state.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = ListRowMinHeight)
                        .clearAndSetSemantics {
                            contentDescription = text
                            selected = isBusy
                        },
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = if (isCompact) 14.dp else 18.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives this group all width the trailing arrow leaves free, so
                        // long text is held to that width for MarqueeText instead of pushing the
                        // arrow out.
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // In compact mode a 3 by 16 dp bar leads the row; it is coloured only
                            // when isMovie is set and is otherwise transparent but still takes its
                            // space, which keeps text aligned across rows.
                            if (isCompact) {
                                Box(
                                    modifier = Modifier
                                        .width(3.dp)
                                        .height(16.dp)
                                        .clip(RoundedCornerShape(ListRowIndicatorRadius))
                                        .background(
                                            if (isMovie) LocalAppColors.current.secondary else Color.Transparent,
                                            RectangleShape,
                                        ),
                                )
                                Spacer(modifier = Modifier.width(LayoutTokenDefaults.tokens.large))
                            }
                            if (iconRes != null) {
                                val painter: AsyncImagePainter = rememberRowIconPainter(iconRes)
                                // Icons and text use the focused colour when either isBusy or
                                // focus is set, and the plain colour only when both are false.
                                val tint = if (!isBusy && !isFocused.value) {
                                    LocalAppColors.current.onSurface
                                } else {
                                    LocalAppColors.current.onSurfaceFocused
                                }
                                Image(
                                    painter = painter,
                                    contentDescription = null,
                                    modifier = Modifier.size(18.dp),
                                    contentScale = ContentScale.Fit,
                                    colorFilter = ColorFilter.tint(tint),
                                )
                            } else if (icon != null) {
                                val tint = if (!isBusy && !isFocused.value) {
                                    LocalAppColors.current.onSurface
                                } else {
                                    LocalAppColors.current.onSurfaceFocused
                                }
                                Icon(
                                    imageVector = icon,
                                    contentDescription = null,
                                    modifier = Modifier.size(18.dp),
                                    tint = tint,
                                )
                            }
                            // The gap is added only when one of the branches above drew an icon.
                            if (iconRes != null || icon != null) {
                                Spacer(modifier = Modifier.width(10.dp))
                            }
                            MarqueeText(
                                text = text,
                                isFocused = isFocused.value,
                                style = MaterialTheme.typography.titleMedium.copy(
                                    fontWeight = if (!isBusy && !isFocused.value) FontWeight.Medium else FontWeight.SemiBold,
                                ),
                                color = if (!isBusy && !isFocused.value) {
                                    LocalAppColors.current.onSurface
                                } else {
                                    LocalAppColors.current.onSurfaceFocused
                                },
                            )
                        }
                        // Only non-compact rows show the trailing arrow.
                        if (!isCompact) {
                            Icon(
                                imageVector = RowIcons.trailingArrow(),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = LocalAppColors.current.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
        }
    }
}
