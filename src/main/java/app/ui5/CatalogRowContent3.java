/*
 * Captures every argument of one CatalogRowContent.renderCatalogRow call, together with two
 * changed words and two default words, so the same call can be repeated later with only a Composer
 * supplied. invoke casts its first argument to Composer and reads its second as a Number without
 * using the value. It then rebuilds the two changed words through
 * ComposeRuntime.updateChangedFlags and forwards everything else in constructor order. All fields
 * are final and set once, so each repeat renders the row with the same data, callbacks, focus
 * requesters and list state.
 */
package app.ui5;

import app.focus.FocusRequester;
import g0.e0_2;
import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.modifier.Modifier;
import com.sysalin.tv.domain.model.CatalogRow;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Implements Function2 so it can be passed wherever a two-argument callback taking a Composer and
 * an int is expected; the result is always Unit.INSTANCE.
 */
public final class CatalogRowContent3 implements Function2 {
    public final CatalogRow row;
    public final Function3 onItemClick;
    public final Function0 onSeeAllClick;
    public final boolean isRowFocused;
    public final String focusedItemKey;
    public final PosterCardStyle posterCardStyle;
    public final boolean showTitles;
    public final boolean showRatings;
    public final boolean showYear;
    public final boolean showWatched;
    public final boolean showProgress;
    public final int rowIndex;
    public final boolean isFirstRow;
    public final boolean isLastRow;
    /**
     * Both maps are stored and forwarded as raw Map values with no check on their contents, so
     * renderCatalogRow receives whatever the caller put in them.
     */
    public final Map progressMap;
    public final Map watchedMap;
    public final Function1 onItemFocused;
    public final Function1 onItemLongPress;
    public final Function1 onRowFocused;
    public final Function2 onItemAction;
    public final Modifier modifier;
    public final boolean animate;
    public final int visibleCount;
    public final int focusedIndex;
    public final String restoreKey;
    public final Function1 onMove;
    public final Function0 onBack;
    /**
     * The three focus requesters are kept by reference, so every repeat of the call targets the
     * same requester objects the caller created.
     */
    public final FocusRequester firstItemFocusRequester;
    public final FocusRequester seeAllFocusRequester;
    public final FocusRequester rowFocusRequester;
    public final e0_2 listState;
    /**
     * The changed words describe per-parameter state for the call; invoke ORs bit 0 into the first
     * one before re-running, while both default words are forwarded untouched.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;
    public final int defaultFlags1;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A ClassCastException is thrown here if the first argument is not a Composer.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is ORed into the first word only, the same bit ContinueWatchingItemContent hands
        // to shouldExecute as its first argument; the second word goes to updateChangedFlags as
        // stored.
        int flags = ComposeRuntime.updateChangedFlags(this.changedFlags | 1);
        int flags1 = ComposeRuntime.updateChangedFlags(this.changedFlags1);
        // Argument order must match renderCatalogRow's parameter list exactly, with composer after
        // listState and the four flag words last; many neighbouring parameters share a type, so a
        // swap would still compile.
        CatalogRowContent.renderCatalogRow(this.row, this.onItemClick, this.onSeeAllClick, this.isRowFocused, this.focusedItemKey, this.posterCardStyle, this.showTitles, this.showRatings, this.showYear, this.showWatched, this.showProgress, this.rowIndex, this.isFirstRow, this.isLastRow, this.progressMap, this.watchedMap, this.onItemFocused, this.onItemLongPress, this.onRowFocused, this.onItemAction, this.modifier, this.animate, this.visibleCount, this.focusedIndex, this.restoreKey, this.onMove, this.onBack, this.firstItemFocusRequester, this.seeAllFocusRequester, this.rowFocusRequester, this.listState, composer, flags, flags1, this.defaultFlags, this.defaultFlags1);
        return Unit.INSTANCE;
    }

    /**
     * Parameter order mirrors the forwarding call in invoke; the constructor only stores values
     * and checks none of them, so a null callback or map surfaces only when renderCatalogRow uses
     * it.
     */
    public CatalogRowContent3(CatalogRow row, Function3 onItemClick, Function0 onSeeAllClick, boolean isRowFocused, String focusedItemKey, PosterCardStyle posterCardStyle, boolean showTitles, boolean showRatings, boolean showYear, boolean showWatched, boolean showProgress, int rowIndex, boolean isFirstRow, boolean isLastRow, Map progressMap, Map watchedMap, Function1 onItemFocused, Function1 onItemLongPress, Function1 onRowFocused, Function2 onItemAction, Modifier modifier, boolean animate, int visibleCount, int focusedIndex, String restoreKey, Function1 onMove, Function0 onBack, FocusRequester firstItemFocusRequester, FocusRequester seeAllFocusRequester, FocusRequester rowFocusRequester, e0_2 listState, int changedFlags, int changedFlags1, int defaultFlags, int defaultFlags1) {
        this.row = row;
        this.onItemClick = onItemClick;
        this.onSeeAllClick = onSeeAllClick;
        this.isRowFocused = isRowFocused;
        this.focusedItemKey = focusedItemKey;
        this.posterCardStyle = posterCardStyle;
        this.showTitles = showTitles;
        this.showRatings = showRatings;
        this.showYear = showYear;
        this.showWatched = showWatched;
        this.showProgress = showProgress;
        this.rowIndex = rowIndex;
        this.isFirstRow = isFirstRow;
        this.isLastRow = isLastRow;
        this.progressMap = progressMap;
        this.watchedMap = watchedMap;
        this.onItemFocused = onItemFocused;
        this.onItemLongPress = onItemLongPress;
        this.onRowFocused = onRowFocused;
        this.onItemAction = onItemAction;
        this.modifier = modifier;
        this.animate = animate;
        this.visibleCount = visibleCount;
        this.focusedIndex = focusedIndex;
        this.restoreKey = restoreKey;
        this.onMove = onMove;
        this.onBack = onBack;
        this.firstItemFocusRequester = firstItemFocusRequester;
        this.seeAllFocusRequester = seeAllFocusRequester;
        this.rowFocusRequester = rowFocusRequester;
        this.listState = listState;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
        this.defaultFlags1 = defaultFlags1;
    }
}
