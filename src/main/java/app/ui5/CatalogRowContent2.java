/*
 * Captures the settings of one catalog row and, when invoked with a composer and an int, lays that
 * row out through u6.g_2.c. invoke builds three helper objects in order: a FocusChangedLambda over
 * selectedIndexState, a ResolveSelectedItem attached to the row modifier, and a CatalogRowItems
 * that receives nearly all fields and becomes the item content. Each helper is read back from
 * composerImpl.R(). It is replaced and handed to o0 only when R() yields the h1.n_2.a sentinel or,
 * for the last two helpers, when one of their compared inputs reports a change. Row padding and
 * item spacing come from LayoutTokenDefaults.tokens.
 */
package app.ui5;

import com.sysalin.tv.domain.model.CatalogRow;

import java.util.List;
import java.util.Map;

import app.ui.settings.FocusChangedLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CatalogRowContent2 implements Function2 {
    /**
     * Passed to c2.d_2.d together with the full-width modifier that carries the focus callback;
     * contentModifier, by contrast, goes only to CatalogRowItems.
     */
    public final c2.a0_2 modifier;
    /**
     * Becomes ResolveSelectedItem.hasIndex, and when false the resolver returns c2.a0_2.b without
     * reading the list.
     */
    public final boolean focused;
    public final g0.e0_2 listState;
    public final CatalogRow row;
    /**
     * Passed as ResolveSelectedItem.fallbackIndex, which is used whenever initialIndex holds a
     * negative value.
     */
    public final int rowIndex;
    public final List items;
    public final h1.k1_2 titleState;
    public final h1.k1_2 subtitleState;
    public final String sectionTitle;
    public final c2.a0_2 contentModifier;
    public final h1.k1_2 onClick;
    public final h1.k1_2 onLongClick;
    public final h1.k1_2 onFocus;
    public final h1.k1_2 onBack;
    public final Map posterMap;
    public final Map backdropMap;
    public final h1.k1_2 onPlay;
    public final h1.k1_2 onInfo;
    public final x1.q_2 layoutModifier;
    public final PosterCardStyle textStyle;
    public final boolean showTitle;
    public final boolean showSubtitle;
    public final h1.e3_2 colors;
    public final boolean autoScroll;
    public final int columns;
    public final boolean isTv;
    public final boolean showBadge;
    public final boolean showProgress;
    public final l0.f_2 spacing;
    public final Function0 onEmpty;
    public final String emptyText;
    /**
     * Captured only by the FocusChangedLambda built in invoke.
     */
    public final h1.k1_2 selectedIndexState;
    /**
     * Read by ResolveSelectedItem through h(); a value of zero or more takes priority over
     * rowIndex.
     */
    public final h1.r1_2 initialIndex;
    public final Map extras;

    /**
     * Stores every argument unchanged. The CatalogRowItems call in invoke uses a different
     * argument order from this one, so adding a field means editing both lists.
     */
    public CatalogRowContent2(c2.a0_2 modifier, boolean focused, g0.e0_2 listState, CatalogRow row, int rowIndex,
            List items, h1.k1_2 titleState, h1.k1_2 subtitleState, String sectionTitle, c2.a0_2 contentModifier,
            h1.k1_2 onClick, h1.k1_2 onLongClick, h1.k1_2 onFocus, h1.k1_2 onBack, Map posterMap, Map backdropMap,
            h1.k1_2 onPlay, h1.k1_2 onInfo, x1.q_2 layoutModifier, PosterCardStyle textStyle, boolean showTitle,
            boolean showSubtitle, w.c0_2 colors, boolean autoScroll, int columns, boolean isTv, boolean showBadge,
            boolean showProgress, l0.f_2 spacing, Function0 onEmpty, String emptyText, h1.k1_2 selectedIndexState,
            h1.r1_2 initialIndex, Map extras) {
        this.modifier = modifier;
        this.focused = focused;
        this.listState = listState;
        this.row = row;
        this.rowIndex = rowIndex;
        this.items = items;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.sectionTitle = sectionTitle;
        this.contentModifier = contentModifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onBack = onBack;
        this.posterMap = posterMap;
        this.backdropMap = backdropMap;
        this.onPlay = onPlay;
        this.onInfo = onInfo;
        this.layoutModifier = layoutModifier;
        this.textStyle = textStyle;
        this.showTitle = showTitle;
        this.showSubtitle = showSubtitle;
        this.colors = colors;
        this.autoScroll = autoScroll;
        this.columns = columns;
        this.isTv = isTv;
        this.showBadge = showBadge;
        this.showProgress = showProgress;
        this.spacing = spacing;
        this.onEmpty = onEmpty;
        this.emptyText = emptyText;
        this.selectedIndexState = selectedIndexState;
        this.initialIndex = initialIndex;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast without checks. obj must be an h1.l0_2 and obj2 a non-null
        // Integer, or a ClassCastException or NullPointerException is thrown.
        h1.o_2 composer = (h1.o_2) obj;
        int changed = (Integer) obj2;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        // Worked example: changed = 2 gives U(0, false) and changed = 3 gives U(1, true). Only a
        // true result runs the layout; a false one goes to X().
        if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
            x1.q_2 fillWidth = androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0F);
            Object focusCallback = composerImpl.R();
            h1.e_2 empty = h1.n_2.a;
            // Only the sentinel path builds the callback, so no field is compared here and a later
            // selectedIndexState object does not replace the stored one.
            if (focusCallback == empty) {
                focusCallback = new FocusChangedLambda(19, selectedIndexState);
                composerImpl.o0(focusCallback);
            }
            x1.q_2 rowModifier = c2.d_2.d(c2.d_2.i(fillWidth, (Function1) focusCallback), modifier);
            // The non-short-circuit | makes every comparison call run on each pass, even after one
            // returns true. Booleans go through g, ints through d and references through f.
            boolean focusChanged = composerImpl.g(focused) | composerImpl.f(listState) | composerImpl.f(row)
                    | composerImpl.d(rowIndex) | composerImpl.f(items) | composerImpl.f(titleState)
                    | composerImpl.f(subtitleState) | composerImpl.f(sectionTitle);
            Object focusResolver = composerImpl.R();
            if (focusChanged || focusResolver == empty) {
                // Argument positions map focused to hasIndex, rowIndex to fallbackIndex and extras
                // to cardMap. titleState, subtitleState and sectionTitle map to onSelect, onFocus
                // and title.
                focusResolver = new ResolveSelectedItem(focused, listState, initialIndex, rowIndex, row, extras, items,
                        titleState, subtitleState, sectionTitle);
                composerImpl.o0(focusResolver);
            }
            // The resolver is attached through c2.d_2.f before y.n_2.m wraps the result, so the
            // focus callback and modifier combined above stay inside it.
            x1.q_2 rowContentModifier = y.n_2.m(c2.d_2.f(rowModifier, (Function0) focusResolver));
            app.design.tokens.ComponentTokens tokens = app.design.tokens.LayoutTokenDefaults.tokens;
            // Only tokens.rowPadding comes from the design tokens; the other literals are passed
            // through unchanged.
            e0.o1_2 contentPadding = e0.b_2.e(tokens.rowPadding, 0.0F, 200, 0.0F, 10);
            e0.a_2 arrangement = e0.i_2.a;
            e0.f_2 itemArrangement = e0.i_2.g(tokens.itemSpacing);
            // Twenty-seven inputs are folded into one flag over several statements, again with |
            // so that every call runs.
            boolean itemsChanged = composerImpl.f(row) | composerImpl.f(items) | composerImpl.f(titleState)
                    | composerImpl.f(subtitleState) | composerImpl.f(sectionTitle);
            itemsChanged = itemsChanged | composerImpl.f(contentModifier) | composerImpl.f(onClick)
                    | composerImpl.f(onLongClick) | composerImpl.f(onFocus) | composerImpl.f(onBack);
            itemsChanged = itemsChanged | composerImpl.f(posterMap) | composerImpl.f(backdropMap)
                    | composerImpl.f(onPlay) | composerImpl.f(onInfo) | composerImpl.f(layoutModifier)
                    | composerImpl.f(textStyle);
            itemsChanged = itemsChanged | composerImpl.g(showTitle) | composerImpl.g(showSubtitle)
                    | composerImpl.f(colors) | composerImpl.g(autoScroll) | composerImpl.d(columns);
            itemsChanged = itemsChanged | composerImpl.g(isTv) | composerImpl.g(showBadge)
                    | composerImpl.g(showProgress) | composerImpl.f(spacing) | composerImpl.f(onEmpty)
                    | composerImpl.f(emptyText);
            Object itemsContent = composerImpl.R();
            if (itemsChanged || itemsContent == empty) {
                // The argument order differs from the field order: showProgress is second, extras
                // follows contentModifier and initialIndex follows showBadge. Keep it aligned with
                // the CatalogRowItems constructor.
                itemsContent = new CatalogRowItems(row, showProgress, items, titleState, subtitleState, sectionTitle,
                        contentModifier, extras, posterMap, backdropMap, layoutModifier, textStyle, showTitle,
                        showSubtitle, colors, autoScroll, columns, isTv, showBadge, initialIndex, onClick, onLongClick,
                        onFocus, onBack, onPlay, onInfo, spacing, onEmpty, emptyText);
                composerImpl.o0(itemsContent);
            }
            // The list state, padding, item arrangement and cached CatalogRowItems go to u6.g_2.c,
            // while the null, false and two integer literals are passed unchanged.
            u6.g_2.c(rowContentModifier, listState, contentPadding, itemArrangement, null, null, false, null,
                    (Function1) itemsContent, composer, 0, 488);
        } else {
            // When U returns false, nothing is laid out and no helper is built or stored.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
