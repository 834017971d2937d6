/*
 * Renders one home content row as a lazily laid-out horizontal row that can receive and restore
 * focus. Nearly every parameter is forwarded into HomeCatalogPrefetchGate, and that call's result
 * is remembered and handed to HomeLazyRow as the row's content. hoverState reaches that content
 * only when usesFocusedState(item) is true. spacing and pagerState are used only by HomeLazyRow,
 * and the FocusRequester parameter named modifier only by the row's modifier chain.
 */
package app.home

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.unit.Dp
import app.home2.HomeLazyRow
import app.ui5.PosterCardStyle
import androidx.compose.ui.geometry.Offset
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

/**
 * The parameter named modifier is a FocusRequester, not a Modifier: callers use it to move focus
 * into this row, and the row builds its own Modifier chain from it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ContentRowComposable(
    item: HeroCarouselRow,
    hoverState: State<Boolean>,
    modifier: FocusRequester,
    focusState: State<Boolean>,
    actionMap: Map<String, PinnedHomeAction>,
    spacing: Dp,
    pagerState: LazyListState,
    onColor: MutableState<Boolean>,
    offColor: MutableState<Boolean>,
    title: String,
    itemContent: @Composable (PosterCardStyle) -> Unit,
    titleStyle: State<PosterCardStyle?>,
    subtitleStyle: State<PosterCardStyle?>,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    cornerRadius: Float,
    elevation: Float,
    showTitle: Boolean,
    showProgress: Boolean,
    cardStyle: ContinueWatchingCardStyle,
    progressHeight: Float,
    onItemFocus: (Int) -> Unit,
    onItemSelect: (Int) -> Unit,
    onDismiss: (Int, Boolean) -> Unit,
    enabled: Boolean,
    leadingIcon: State<PosterCardStyle?>,
    trailingIcon: State<PosterCardStyle?>,
    onSwipe: (Int) -> Unit,
    showBadge: Boolean,
    animate: Boolean,
    compact: Boolean,
    horizontalGap: Float,
    verticalGap: Float,
    minWidth: Float,
    maxWidth: Float,
    maxHeight: Float,
    hasTrailer: Boolean,
    autoPlay: Boolean,
    trailerTarget: FocusedPosterTrailerPlaybackTarget,
    onOpen: () -> Unit,
    onClose: () -> Unit,
    onSeek: (String) -> Unit,
    onPlay: (String) -> Unit,
    onPause: (String) -> Unit,
    header: @Composable (Offset) -> Unit,
    footer: (String, Offset) -> Unit,
    onRetry: () -> Unit,
    onLongPress: (Int) -> Unit,
    backgroundBrush: MutableState<Boolean>,
    borderBrush: MutableState<Boolean>,
) {
    // Passing null rather than hoverState for rows that don't use focused state also changes a
    // remember key below. If item switches between the two kinds, the row content is rebuilt.
    val hoverModifier: State<Boolean>? = if (usesFocusedState(item)) hoverState else null
    // The fallback is recreated only when the focusState or actionMap instance changes; other
    // parameter changes keep the same fallback object.
    val restoreFallback = remember(focusState, actionMap) {
        FocusRestoreFallback(focusState, actionMap, 0)
    }
    // Keys are compared with equals, so the content is rebuilt when any listed value changes.
    // State holders are keyed by the holder itself, so a change to a held value does not rebuild
    // the content. Lambdas recreated by the caller on each recomposition would rebuild it every
    // time. spacing and pagerState are not keys because the content does not use them.
    val rowContent = remember(
        item, onColor, offColor, title, actionMap, itemContent, titleStyle, subtitleStyle, onClick, onLongClick,
        focusState, cornerRadius, elevation, showTitle, showProgress, cardStyle, progressHeight, onItemFocus,
        onItemSelect, onDismiss, enabled, leadingIcon, trailingIcon, onSwipe, showBadge, animate, compact,
        hoverModifier, horizontalGap, verticalGap, minWidth, maxWidth, maxHeight, hasTrailer, autoPlay,
        trailerTarget, onOpen, onClose, onSeek, onPlay, onPause, header, footer, onRetry, onLongPress,
        backgroundBrush,
    ) {
        // Arguments are positional, so their order must follow HomeCatalogPrefetchGate's parameter
        // list, not this function's. For example, borderBrush is passed right after onDismiss
        // here.
        HomeCatalogPrefetchGate(
            item, onColor, offColor, title, actionMap, cornerRadius, elevation, showTitle, showProgress,
            cardStyle, progressHeight, onItemFocus, onItemSelect, enabled, leadingIcon, trailingIcon,
            itemContent, titleStyle, subtitleStyle, onClick, onLongClick, focusState, onDismiss, borderBrush,
            onSwipe, showBadge, animate, compact, hoverModifier, horizontalGap, verticalGap, minWidth,
            maxWidth, maxHeight, hasTrailer, autoPlay, trailerTarget, onOpen, onClose, onSeek, onPlay,
            onPause, header, footer, onRetry, onLongPress, backgroundBrush,
        )
    }
    // focusRequester comes before focusRestorer and focusGroup, so a focus request on this row
    // enters the group and goes through restoration. restoreFallback is used when there is no
    // child to restore. spacing pads both ends, and items are separated by LayoutTokenDefaults.tokens.itemSpacing.
    HomeLazyRow(
        modifier = Modifier.focusRequester(modifier).focusRestorer(restoreFallback).focusGroup(),
        state = pagerState,
        contentPadding = PaddingValues(horizontal = spacing),
        horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing),
        content = rowContent,
    )
}
