/*
 * Keeps the inputs of a continue-watching row and, on invoke, rebuilds the focus resolver and the
 * item content only when the inputs they depend on report a change. The resolver compares
 * listState, items, initialIndex and cardMap. The content comparison spans card sizes, both
 * booleans, the style, the spacing and the typography. Each object read back from R() is reused
 * unless its set changed or R() gave the h1.n_2.a sentinel.
 */
package app.ui5;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds a full-width row with a ResolveContinueWatchingFocus resolver and cached
 * ContinueWatchingRowContent, and hands both to u6.g_2.c.
 */
public final class ContinueWatchingCardContent implements Function2 {
    public final c2.a0_2 modifier;
    public final g0.e0_2 listState;
    public final List items;
    public final h1.r1_2 initialIndex;
    public final Map cardMap;
    public final Function1 onCardClick;
    public final Function1 onCardLongClick;
    /**
     * cardWidth, cardHeight and cardSpacing are compared through c, the call used for float
     * values, and are then passed to ContinueWatchingRowContent.
     */
    public final float cardWidth;
    public final float cardHeight;
    public final boolean isFocused;
    public final boolean isSelected;
    public final ContinueWatchingCardStyle cardStyle;
    public final float cardSpacing;
    public final i3.r0_2 typography;
    /**
     * Handed only to ContinueWatchingRowContent, as its last argument.
     */
    public final h1.k1_2 focusState;

    public ContinueWatchingCardContent(c2.a0_2 modifier, g0.e0_2 listState, List items, h1.r1_2 initialIndex,
            Map cardMap, Function1 onCardClick, Function1 onCardLongClick, float cardWidth, float cardHeight,
            boolean isFocused, boolean isSelected, ContinueWatchingCardStyle cardStyle, float cardSpacing,
            i3.r0_2 typography, h1.k1_2 focusState) {
        this.modifier = modifier;
        this.listState = listState;
        this.items = items;
        this.initialIndex = initialIndex;
        this.cardMap = cardMap;
        this.onCardClick = onCardClick;
        this.onCardLongClick = onCardLongClick;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.isFocused = isFocused;
        this.isSelected = isSelected;
        this.cardStyle = cardStyle;
        this.cardSpacing = cardSpacing;
        this.typography = typography;
        this.focusState = focusState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        // obj2 is unboxed, so a null value throws NullPointerException.
        int changed = (Integer) obj2;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        // changed = 2 makes the second argument false, and low bits of 0, 1 or 3 make it true.
        // Only a true result from U runs the body.
        if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
            // Unlike the catalog row, no focus callback is attached before modifier is combined.
            x1.q_2 rowModifier = c2.d_2.d(androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0F), modifier);
            boolean focusChanged = composerImpl.f(listState) | composerImpl.f(items) | composerImpl.f(initialIndex)
                    | composerImpl.f(cardMap);
            Object focusResolver = composerImpl.R();
            h1.e_2 empty = h1.n_2.a;
            if (focusChanged || focusResolver == empty) {
                // The resolver is built from exactly the four compared inputs, so a stored
                // resolver is replaced whenever any value it captures changes.
                focusResolver = new ResolveContinueWatchingFocus(listState, items, initialIndex, cardMap);
                composerImpl.o0(focusResolver);
            }
            x1.q_2 rowContentModifier = y.n_2.m(c2.d_2.f(rowModifier, (Function0) focusResolver));
            app.design.tokens.ComponentTokens tokens = app.design.tokens.LayoutTokenDefaults.tokens;
            // Uses e0.b_2.c with only rowPadding, 0 and 2, a shorter call than the catalog row's
            // padding.
            e0.o1_2 contentPadding = e0.b_2.c(tokens.rowPadding, 0.0F, 2);
            e0.a_2 arrangement = e0.i_2.a;
            e0.f_2 itemArrangement = e0.i_2.g(tokens.itemSpacing);
            // The | operator keeps every comparison call running while the flag is built across
            // several statements.
            boolean itemsChanged = composerImpl.f(items) | composerImpl.f(cardMap);
            itemsChanged = itemsChanged | composerImpl.f(onCardClick) | composerImpl.f(initialIndex);
            itemsChanged = itemsChanged | composerImpl.f(onCardLongClick) | composerImpl.f(null);
            itemsChanged = itemsChanged | composerImpl.c(cardWidth) | composerImpl.c(cardHeight)
                    | composerImpl.g(isFocused) | composerImpl.g(isSelected);
            // The style enum is compared as its ordinal through d, so a null cardStyle throws
            // NullPointerException here before any content is built.
            itemsChanged = composerImpl.d(cardStyle.ordinal()) | itemsChanged;
            itemsChanged = itemsChanged | composerImpl.c(cardSpacing) | composerImpl.f(typography);
            Object itemsContent = composerImpl.R();
            // Otherwise the stored ContinueWatchingRowContent is reused as is.
            if (itemsChanged || itemsContent == empty) {
                // The argument order puts onCardLongClick before the sizes and onCardClick near
                // the end, so it differs from both the field order and the comparison order.
                itemsContent = new ContinueWatchingRowContent(items, cardMap, initialIndex, onCardLongClick, cardWidth,
                        cardHeight, isFocused, isSelected, cardStyle, cardSpacing, typography, onCardClick,
                        focusState);
                composerImpl.o0(itemsContent);
            }
            // Same u6.g_2.c call shape as the catalog row, using the padding and content built
            // above.
            u6.g_2.c(rowContentModifier, listState, contentPadding, itemArrangement, null, null, false, null,
                    (Function1) itemsContent, composer, 0, 488);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
