/*
 * Builds the lazy-list content for a list of catalog sections. invoke reads the current sections
 * and calls q on the h_2 receiver with their count, an IndexedInvoker and an ItemTypeLambda over
 * them, and an s_2 wrapping a CatalogGridComposer. Every other constructor value is forwarded
 * unchanged and in order into CatalogGridComposer. The class therefore holds configuration only,
 * and the per-section work happens there.
 */
package app.home

import a0.e_2
import app.sort.ParamsHolder
import app.model.SectionList
import app.ui.ComposeLambdaDispatch
import app.ui.IndexedInvoker
import app.ui.ItemTypeLambda
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import g0.h_2
import app.state.e3_2
import app.state.k1_2
import r1.s_2

/**
 * Apart from source, which is replaced by its sections list, each parameter appears exactly once
 * in the CatalogGridComposer call, at the same relative position. Adding a parameter means adding
 * it in both places. Many neighbouring parameters share types (e3_2, Function1, Float), so a
 * misplaced argument can compile and still bind to the wrong slot.
 */
internal class LazyColumnContent(
    val source: SectionList,
    val onHeaderClick: Function1<*, *>,
    val sectionLabels: Map<*, *>,
    val layout: CatalogScrollState,
    val itemLabels: Map<*, *>,
    val scrollPosition: e3_2<*>,
    val listConfig: e_2,
    val topRow: ParamsHolder,
    val middleRow: ParamsHolder,
    val bottomRow: ParamsHolder,
    val isLoadingState: e3_2<*>,
    val errorState: e3_2<*>,
    val emptyState: e3_2<*>,
    val onRefresh: Function0<*>,
    val isGridMode: Boolean,
    val isCompact: Boolean,
    val isRefreshing: Boolean,
    val itemWidth: Float,
    val isHeaderVisible: Boolean,
    val isFooterVisible: Boolean,
    val isEmptyVisible: Boolean,
    val focusedTrailerTarget: FocusedPosterTrailerPlaybackTarget?,
    val focusState: e3_2<*>,
    val onEnter: Function0<*>,
    val onExit: Function0<*>,
    val headerHeight: Float,
    val footerHeight: Float,
    val rowSpacing: Float,
    val columnSpacing: Float,
    val contentPadding: Float,
    val edgePadding: Float,
    val isTrailerPlaying: Boolean,
    val isTrailerMuted: Boolean,
    val continueCardStyle: ContinueWatchingCardStyle,
    val continueCardSpacing: Float,
    val onContinueClick: Function1<*, *>,
    val onContinueRemove: Function1<*, *>,
    val onContinueFocus: Function2<*, *, *>,
    val onContinueLongPress: Function1<*, *>,
    val onContinueDismiss: Function1<*, *>,
    val continueSelectionState: k1_2<Float>,
    val continueContent: Function3<*, *, *, *>,
    val onSectionFocus: Function2<*, *, *>,
    val sectionContent: Function3<*, *, *, *>,
    val onSectionRetry: Function0<*>,
    val onSectionVisible: Function1<*, *>,
    val sectionAlphaState: e3_2<*>,
    val sectionScaleState: e3_2<*>,
    val sectionOffsetState: e3_2<*>,
    val sectionVisibleState: e3_2<*>,
    val onSectionClick: Function1<*, *>,
    val onItemFocus: Function1<*, *>,
    val onItemBlur: Function1<*, *>,
    val onItemPlay: Function1<*, *>,
    val sectionStyles: Map<*, *>,
    val selectedItemState: e3_2<*>,
    val onSelectItem: Function1<*, *>,
    val hoverItemState: e3_2<*>,
    val onHoverItem: Function1<*, *>,
    val hoverContent: Function3<*, *, *, *>,
    val onLongPressItem: Function1<*, *>,
    val longPressState: e3_2<*>,
) : Function1<h_2, Unit> {
    // Sections are read when invoke runs rather than at construction, so each call works on
    // whatever list source holds at that moment. An empty list passes a count of 0 together with
    // that empty list.
    override fun invoke(p1: h_2) {
        // One lazy item per section; the section list also supplies the item keys and content types.
        val sections = source.sections
        // The IndexedInvoker's lambda here is ComposeLambdaDispatch(9), which captures no
        // constructor values. The sections list and the integer 21 are shared by IndexedInvoker
        // and ItemTypeLambda, so both index the same list.
        p1.q(sections.size, IndexedInvoker(ComposeLambdaDispatch(9), sections, 21), ItemTypeLambda(sections, 21), s_2(2039820996, CatalogGridComposer(
            sections, onHeaderClick, sectionLabels, layout, itemLabels, scrollPosition, listConfig,
            topRow, middleRow, bottomRow, isLoadingState, errorState, emptyState, onRefresh,
            isGridMode, isCompact, isRefreshing, itemWidth, isHeaderVisible, isFooterVisible,
            isEmptyVisible, focusedTrailerTarget, focusState, onEnter, onExit, headerHeight,
            footerHeight, rowSpacing, columnSpacing, contentPadding, edgePadding, isTrailerPlaying,
            isTrailerMuted, continueCardStyle, continueCardSpacing, onContinueClick, onContinueRemove,
            onContinueFocus, onContinueLongPress, onContinueDismiss, continueSelectionState,
            continueContent, onSectionFocus, sectionContent, onSectionRetry, onSectionVisible,
            sectionAlphaState, sectionScaleState, sectionOffsetState, sectionVisibleState,
            onSectionClick, onItemFocus, onItemBlur, onItemPlay, sectionStyles, selectedItemState,
            onSelectItem, hoverItemState, onHoverItem, hoverContent, onLongPressItem, longPressState,
        ), true))
    }
}
