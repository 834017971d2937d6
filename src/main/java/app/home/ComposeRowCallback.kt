/*
 * Builds the lazy-list content for one catalog's rows. When invoked with an h_2 receiver, it reads
 * the catalog's current rows and calls q once with the row count, an IndexedInvoker and an
 * ItemTypeLambda over those rows, and an s_2 wrapping a RowItemContent. Nearly every constructor
 * value is carried unchanged into RowItemContent, which also gets the row list and the catalog
 * itself. focusState, scrollState and title are the exception: they go only to the
 * DispatchingLambda inside the IndexedInvoker.
 */
package app.home

import app.ui.IndexedInvoker
import app.ui.ItemTypeLambda
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import g0.h_2
import app.state.e3_2
import app.state.k1_2
import r1.s_2

/**
 * Holds only values to forward, keeps no state of its own and does nothing until invoke runs.
 * Arguments reach RowItemContent by position, so reordering many same-typed parameters (Floats,
 * Booleans, Function1s) could swap values without any type error.
 */
internal class ComposeRowCallback(
    val catalog: Catalog,
    val focusState: k1_2<Boolean>,
    val scrollState: k1_2<Float>,
    val title: String,
    val labels: Map<*, *>,
    val cardWidth: Float,
    val cardHeight: Float,
    val showTitle: Boolean,
    val showSubtitle: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val cornerRadius: Float,
    val onItemClick: Function1<*, *>,
    val onItemLongClick: Function1<*, *>,
    val isSelectable: Boolean,
    val isFocusedState: e3_2<*>,
    val progressState: e3_2<*>,
    val itemContent: Function3<*, *, *, *>,
    val hoverState: e3_2<*>,
    val pressedState: e3_2<*>,
    val onFocus: Function0<*>,
    val onBlur: Function0<*>,
    val dimState: e3_2<*>,
    val onKeyEvent: Function2<*, *, *>,
    val selectedIndexState: k1_2<Boolean>,
    val onSelect: Function1<*, *>,
    val isTrailerEnabled: Boolean,
    val isAutoPlay: Boolean,
    val isMuted: Boolean,
    val offsetState: e3_2<*>,
    val spacingStart: Float,
    val spacingEnd: Float,
    val paddingTop: Float,
    val paddingBottom: Float,
    val itemSpacing: Float,
    val isHovered: Boolean,
    val isExpanded: Boolean,
    val trailerTarget: FocusedPosterTrailerPlaybackTarget?,
    val onTrailerStart: Function0<*>,
    val onTrailerStop: Function0<*>,
    val onPosterClick: Function1<*, *>,
    val onPosterLongClick: Function1<*, *>,
    val onMoreClick: Function1<*, *>,
    val posterContent: Function3<*, *, *, *>,
    val onPosterFocus: Function2<*, *, *>,
    val onRetry: Function0<*>,
    val onVisible: Function1<*, *>,
    val visibleState: k1_2<Float>,
) : Function1<h_2, Unit> {
    override fun invoke(p1: h_2) {
        // One lazy item per row; the row list also supplies the item keys and content types.
        val rows = catalog.items.rows
        // The same rows reference feeds the count and all three per-index objects, so every index
        // from 0 to rows.size minus 1 resolves against one list. The DispatchingLambda here is
        // built with branch 1.
        p1.q(rows.size, IndexedInvoker(DispatchingLambda(focusState, scrollState, title, 1), rows, 20), ItemTypeLambda(rows, 20), s_2(2039820996, RowItemContent(
            rows, labels, catalog, cardWidth, cardHeight, showTitle, showSubtitle, cardStyle,
            cornerRadius, onItemClick, onItemLongClick, isSelectable, isFocusedState, progressState,
            itemContent, hoverState, pressedState, onFocus, onBlur, dimState, onKeyEvent,
            selectedIndexState, onSelect, isTrailerEnabled, isAutoPlay, isMuted, offsetState,
            spacingStart, spacingEnd, paddingTop, paddingBottom, itemSpacing, isHovered, isExpanded,
            trailerTarget, onTrailerStart, onTrailerStop, onPosterClick, onPosterLongClick,
            onMoreClick, posterContent, onPosterFocus, onRetry, onVisible, visibleState,
        ), true))
    }
}
