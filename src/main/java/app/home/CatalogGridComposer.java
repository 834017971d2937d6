/*
 * Renders one catalog row for each call. invoke receives a scope, a row index, a composer and a
 * flags int, and takes the HeroCarouselRow at that index from items. It then builds or reuses four
 * callbacks through the composer and reads per-row focus, anchor and holder data keyed by the
 * row's key. Everything goes to CombineLambda.CatalogRowSection. The same instance serves every
 * index, so per-row data lives only in maps keyed by HeroCarouselRow.key, and imageCache gains one
 * ParamsHolder the first time each key is seen.
 */
package app.home;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.sort.ParamsHolder;
import app.ui.CallbackInvoker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class CatalogGridComposer implements Function4 {
    /**
     * Indexed by the row index given to invoke; an index outside 0 to size minus 1 makes List.get
     * throw.
     */
    public final List items;
    public final Function1 onFocus;
    /**
     * Keyed by row key. An existing value is cast to c2.a0_2 and handed to CatalogRowSection as
     * that row's c2.a0_2 argument.
     */
    public final Map itemStates;
    /**
     * Supplies two per-row maps read in invoke, getFocusedItemKeyByRow and
     * getCatalogRowScrollAnchors, both looked up by row key.
     */
    public final CatalogScrollState stateProvider;
    /**
     * Written by invoke: holds one ParamsHolder per row key, each wrapping its own LinkedHashMap,
     * so rows never share a holder.
     */
    public final Map imageCache;
    public final h1.e3_2 seenState;
    public final a0.e_2 scope;
    public final ParamsHolder titleState;
    public final ParamsHolder subtitleState;
    public final ParamsHolder descriptionState;
    public final h1.e3_2 selectedState;
    public final h1.e3_2 arrowState;
    public final h1.e3_2 hiddenState;
    public final Function0 onRowsExit;
    public final boolean autoScroll;
    public final boolean showTitles;
    public final boolean showRatings;
    public final float width;
    public final boolean showProgress;
    public final boolean seen;
    public final boolean focused;
    public final FocusedPosterTrailerPlaybackTarget trailerTarget;
    public final h1.e3_2 pressState;
    public final Function0 onClick;
    public final Function0 onTrailerStart;
    public final float paddingStart;
    public final float paddingEnd;
    public final float paddingTop;
    public final float paddingBottom;
    public final float rowSpacing;
    public final float itemSpacing;
    public final boolean compact;
    public final boolean showLabels;
    public final ContinueWatchingCardStyle cardStyle;
    public final float cornerRadius;
    public final Function1 onAction;
    public final Function1 onMenu;
    public final Function2 onKey;
    public final Function1 onBack;
    public final Function1 onScroll;
    public final h1.k1_2 listState;
    public final Function3 header;
    public final Function2 footer;
    public final Function3 rowContent;
    public final Function0 onRefresh;
    public final Function1 onMore;
    public final h1.e3_2 hoverState;
    /**
     * focusedRowState through itemContent are captured into LoadLambda only when that object is
     * first built. Changing these values in a later instance does not reach the already stored
     * LoadLambda.
     */
    public final h1.e3_2 focusedRowState;
    public final h1.e3_2 focusedItemState;
    public final h1.e3_2 positionState;
    public final Function1 onLoadMore;
    public final Function1 onDismiss;
    public final Function1 onSettle;
    public final Function1 onItemFocus;
    public final Map extras;
    public final h1.e3_2 loadingState;
    public final Function1 onRemove;
    public final h1.e3_2 indicatorState;
    public final Function1 onHide;
    public final Function3 itemContent;
    public final Function1 onRowFocused;
    public final h1.e3_2 errorState;

    /**
     * Stores every argument unchanged. A null list or map is accepted here and fails only when
     * invoke first reads it.
     */
    public CatalogGridComposer(List items, Function1 onFocus, Map itemStates, CatalogScrollState stateProvider, Map imageCache, h1.e3_2 seenState, a0.e_2 scope, ParamsHolder titleState, ParamsHolder subtitleState, ParamsHolder descriptionState, h1.e3_2 selectedState, h1.e3_2 arrowState, h1.e3_2 hiddenState, Function0 onRowsExit, boolean autoScroll, boolean showTitles, boolean showRatings, float width, boolean showProgress, boolean seen, boolean focused, FocusedPosterTrailerPlaybackTarget trailerTarget, h1.e3_2 pressState, Function0 onClick, Function0 onTrailerStart, float paddingStart, float paddingEnd, float paddingTop, float paddingBottom, float rowSpacing, float itemSpacing, boolean compact, boolean showLabels, ContinueWatchingCardStyle cardStyle, float cornerRadius, Function1 onAction, Function1 onMenu, Function2 onKey, Function1 onBack, Function1 onScroll, h1.k1_2 listState, Function3 header, Function2 footer, Function3 rowContent, Function0 onRefresh, Function1 onMore, h1.e3_2 hoverState, h1.e3_2 focusedRowState, h1.e3_2 focusedItemState, h1.e3_2 positionState, Function1 onLoadMore, Function1 onDismiss, Function1 onSettle, Function1 onItemFocus, Map extras, h1.e3_2 loadingState, Function1 onRemove, h1.e3_2 indicatorState, Function1 onHide, Function3 itemContent, Function1 onRowFocused, h1.e3_2 errorState) {
        this.items = items;
        this.onFocus = onFocus;
        this.itemStates = itemStates;
        this.stateProvider = stateProvider;
        this.imageCache = imageCache;
        this.seenState = seenState;
        this.scope = scope;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.descriptionState = descriptionState;
        this.selectedState = selectedState;
        this.arrowState = arrowState;
        this.hiddenState = hiddenState;
        this.onRowsExit = onRowsExit;
        this.autoScroll = autoScroll;
        this.showTitles = showTitles;
        this.showRatings = showRatings;
        this.width = width;
        this.showProgress = showProgress;
        this.seen = seen;
        this.focused = focused;
        this.trailerTarget = trailerTarget;
        this.pressState = pressState;
        this.onClick = onClick;
        this.onTrailerStart = onTrailerStart;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.rowSpacing = rowSpacing;
        this.itemSpacing = itemSpacing;
        this.compact = compact;
        this.showLabels = showLabels;
        this.cardStyle = cardStyle;
        this.cornerRadius = cornerRadius;
        this.onAction = onAction;
        this.onMenu = onMenu;
        this.onKey = onKey;
        this.onBack = onBack;
        this.onScroll = onScroll;
        this.listState = listState;
        this.header = header;
        this.footer = footer;
        this.rowContent = rowContent;
        this.onRefresh = onRefresh;
        this.onMore = onMore;
        this.hoverState = hoverState;
        this.focusedRowState = focusedRowState;
        this.focusedItemState = focusedItemState;
        this.positionState = positionState;
        this.onLoadMore = onLoadMore;
        this.onDismiss = onDismiss;
        this.onSettle = onSettle;
        this.onItemFocus = onItemFocus;
        this.extras = extras;
        this.loadingState = loadingState;
        this.onRemove = onRemove;
        this.indicatorState = indicatorState;
        this.onHide = onHide;
        this.itemContent = itemContent;
        this.onRowFocused = onRowFocused;
        this.errorState = errorState;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Function4 arguments arrive untyped as scope, row index, composer and flags; a wrong
        // runtime type fails with ClassCastException.
        g0.c_2 lazyItemScope = (g0.c_2) obj;
        int iIntValue = ((Number) obj2).intValue();
        h1.o_2 composer = (h1.o_2) obj3;
        int iIntValue2 = ((Number) obj4).intValue();
        int i = iIntValue2;
        // Only when bits 2 and 4 (mask 6) are both clear, one of them is set from
        // f(lazyItemScope): 4 if it returns true, 2 if false.
        if ((iIntValue2 & 6) == 0) {
            i = iIntValue2 | (((h1.l0_2) composer).f(lazyItemScope) ? 4 : 2);
        }
        // Same scheme for the index with mask 48: 32 when d(iIntValue) returns true, 16 otherwise.
        if ((iIntValue2 & 48) == 0) {
            i |= ((h1.l0_2) composer).d(iIntValue) ? 32 : 16;
        }
        // Mask 147 keeps bits 1, 2, 16 and 128, and changed is false only for exactly 146. Flags
        // 128 with f and d both false give 128|2|16 = 146, so changed is false. With f true the
        // value is 128|4|16 = 148, which masks to 144, so changed is true.
        boolean changed = (i & 147) != 146;
        int i2 = i & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        // When U returns false for the low bit and changed, the else branch calls X and nothing
        // for the row is built.
        if (composerImpl.U(i2, changed)) {
            HeroCarouselRow heroCarouselRow = (HeroCarouselRow) this.items.get(iIntValue);
            // The d0 call here is matched by the p(false) call at the end of this branch; edits
            // must keep the pair intact.
            composerImpl.d0(589979935);
            Function1 onFocus = this.onFocus;
            boolean focusChanged = composerImpl.f(onFocus);
            Object objR = composerImpl.R();
            h1.e_2 empty = h1.n_2.a;
            // A new RowFocusForwarder in mode 0 is made only when f(onFocus) returns true or R
            // returned the h1.n_2.a sentinel. Otherwise the object returned by R is reused.
            if (focusChanged || objR == empty) {
                objR = new RowFocusForwarder(onFocus, 0);
                composerImpl.o0(objR);
            }
            Function1 function1 = (Function1) objR;
            Object objR2 = composerImpl.R();
            // This object is built only at the sentinel, with no other check, so it keeps the
            // field values from the call that first created it.
            if (objR2 == empty) {
                LoadLambda loadLambda = new LoadLambda(this.focusedRowState, this.focusedItemState, this.positionState, this.onLoadMore, this.onDismiss, this.onSettle, this.onItemFocus, this.extras, this.loadingState, this.onRemove, this.indicatorState, this.onHide, this.itemContent);
                composerImpl.o0(loadLambda);
                objR2 = loadLambda;
            }
            Function3 function3 = (Function3) objR2;
            String key = heroCarouselRow.key;
            boolean keyChanged = composerImpl.f(key);
            Object objR3 = composerImpl.R();
            // A CallbackInvoker in mode 8 is rebuilt when f(key) returns true or at the sentinel,
            // binding it to this row and focusedRowState.
            if (keyChanged || objR3 == empty) {
                objR3 = new CallbackInvoker(heroCarouselRow, this.focusedRowState, 8);
                composerImpl.o0(objR3);
            }
            Function0 function0 = (Function0) objR3;
            Object objR4 = composerImpl.R();
            // The KeyHandler in mode 4 is likewise built only at the sentinel, capturing
            // indicatorState, onHide, onRowFocused and errorState once.
            if (objR4 == empty) {
                objR4 = new KeyHandler(4, this.indicatorState, this.onHide, this.onRowFocused, this.errorState);
                composerImpl.o0(objR4);
            }
            Function1 function12 = (Function1) objR4;
            Map itemStates = this.itemStates;
            // An existing entry for the key is used as is. If the entry is missing, the value
            // comes from kotlinx.coroutines.internal.a_2.d(key, itemStates) and is cast to
            // c2.a0_2.
            Object existing = itemStates.get(key);
            c2.a0_2 focusRequester = (c2.a0_2) (existing == null ? kotlinx.coroutines.internal.a_2.d(key, itemStates) : existing);
            // Fixed spacing of 14 passed as a float to CatalogRowSection.
            float gap = 14;
            CatalogScrollState stateProvider = this.stateProvider;
            Integer focusedIndex = (Integer) stateProvider.getFocusedItemKeyByRow().get(key);
            // A key missing from the map gives index 0.
            int index = focusedIndex != null ? focusedIndex.intValue() : 0;
            // Null when the row has no anchor entry; it is passed on unchanged.
            String focusedItemId = (String) stateProvider.getCatalogRowScrollAnchors().get(key);
            Map imageCache = this.imageCache;
            Object params = imageCache.get(key);
            // The first visit to a key creates an empty ParamsHolder and stores it, so later calls
            // with the same key receive the same holder.
            if (params == null) {
                LinkedHashMap map = new LinkedHashMap<>();
                params = new ParamsHolder(map);
                imageCache.put(key, params);
            }
            ParamsHolder paramsHolder = (ParamsHolder) params;
            // Arguments are positional and many neighbouring floats and booleans share a type. A
            // swap would still compile, so the order must follow CatalogRowSection's parameters
            // exactly.
            CombineLambda.CatalogRowSection(heroCarouselRow, function0, focusRequester, this.seenState, gap, this.scope, index, focusedItemId, this.titleState, this.subtitleState, this.descriptionState, this.selectedState, this.arrowState, this.hiddenState, this.onRowsExit, function3, this.autoScroll, this.showTitles, this.showRatings, this.width, this.showProgress, this.seen, this.focused, this.trailerTarget, this.pressState, this.onClick, this.onTrailerStart, this.paddingStart, this.paddingEnd, this.paddingTop, this.paddingBottom, this.rowSpacing, this.itemSpacing, this.compact, this.showLabels, this.cardStyle, this.cornerRadius, this.onAction, function1, this.onMenu, this.onKey, this.onBack, this.onScroll, this.listState, function12, this.header, this.footer, this.rowContent, this.onRefresh, this.onMore, this.hoverState, paramsHolder, composer, 24576);
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        // Always returns Unit; the row is produced only through calls on the composer.
        return Unit.INSTANCE;
    }
}
