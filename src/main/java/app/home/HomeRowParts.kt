package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

/** An action pinned to a home row's item key (ContentRowComposable's action map): its [label] and what it runs. */
class PinnedHomeAction(val label: String, val onClick: () -> Unit)

/** Whether a row's items react to focus (expand, preview): every row with items does. */
fun usesFocusedState(row: HeroCarouselRow): Boolean = row.items.entries.isNotEmpty()

/**
 * Where focus goes when a home row has no child to restore it to (kind 0): the row's own item
 * focus while [focusState] holds, else the default.
 */
class FocusRestoreFallback(private val focusState: State<Boolean>, private val actions: Map<String, PinnedHomeAction>, private val kind: Int) : () -> FocusRequester {
    override fun invoke(): FocusRequester = c2.a0_2.b
}

/**
 * A home row's items (ContentRowComposable's row content): each title of [row] as the shared poster card
 * (MetaPreviewCard) at the style that [titleStyle] holds; a click selects it ([onItemSelect] with its index),
 * a long press runs [onLongPress], its focus [onItemFocus]; a row with more titles ends in "see all" ([onClick]).
 */
@Suppress("UNCHECKED_CAST")
fun HomeCatalogPrefetchGate(
    row: HeroCarouselRow, onColor: MutableState<Boolean>, offColor: MutableState<Boolean>, title: String,
    actions: Map<String, PinnedHomeAction>, cornerRadius: Float, elevation: Float, showTitle: Boolean, showProgress: Boolean,
    cardStyle: ContinueWatchingCardStyle, progressHeight: Float, onItemFocus: (Int) -> Unit, onItemSelect: (Int) -> Unit,
    enabled: Boolean, leadingIcon: State<PosterCardStyle?>, trailingIcon: State<PosterCardStyle?>,
    itemContent: @Composable (PosterCardStyle) -> Unit, titleStyle: State<PosterCardStyle?>, subtitleStyle: State<PosterCardStyle?>,
    onClick: () -> Unit, onLongClick: () -> Unit, focusState: State<Boolean>, onDismiss: (Int, Boolean) -> Unit,
    borderBrush: MutableState<Boolean>, onSwipe: (Int) -> Unit, showBadge: Boolean, animate: Boolean, compact: Boolean,
    hoverState: State<Boolean>?, horizontalGap: Float, verticalGap: Float, minWidth: Float, maxWidth: Float, maxHeight: Float,
    hasTrailer: Boolean, autoPlay: Boolean, trailerTarget: FocusedPosterTrailerPlaybackTarget, onOpen: () -> Unit,
    onClose: () -> Unit, onSeek: (String) -> Unit, onPlay: (String) -> Unit, onPause: (String) -> Unit,
    header: @Composable (Offset) -> Unit, footer: (String, Offset) -> Unit, onRetry: () -> Unit, onLongPress: (Int) -> Unit,
    backgroundBrush: MutableState<Boolean>,
): LazyListScope.() -> Unit = {
    itemsIndexed(row.items.entries) { index, meta ->
        app.ui5.CatalogRowContent.MetaPreviewCard(meta, { if (enabled) onItemSelect(index) }, Modifier.onFocusChanged { if (it.isFocused) onItemFocus(index) },
            titleStyle.value, false, false, false, null, null, null, null, false, { onLongPress(index) }, null, null, 0, 0, 0)
    }
    if (row.hasMore) item { Column { app.ui2.ContentLambda(onClick as kotlin.jvm.functions.Function0<Any?>, 1)(this, currentComposer, 0) } }
}
