/*
 * Stores the arguments of one ContinueWatchingComponents.ContinueWatchingRow call and replays them
 * whenever invoke runs with a composer. The second invoke argument is not read. After the
 * composer, the callee receives h1.i_2.I(1) and then the stored flags. The switch on mode has two
 * branches, and both make the same call with the same arguments.
 */
package app.ui5;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContinueWatchingRowContent2 implements Function2 {
    public final int mode;
    public final List items;
    public final Function1 onCardClick;
    public final Function1 onCardLongClick;
    public final Function1 onCardFocus;
    public final Function1 onCardAction;
    public final boolean isLoading;
    public final Function1 onSelect;
    public final x1.q_2 modifier;
    public final String title;
    public final int index;
    /**
     * Placed between index and isEnabled in the forwarded call.
     */
    public final Function1 onDismiss;
    public final boolean isEnabled;
    public final boolean showHeader;
    public final Map cardMap;
    public final c2.a0_2 contentColor;
    public final g0.e0_2 listState;
    public final h1.r1_2 initialIndex;
    /**
     * paddingStart and paddingEnd are plain floats, forwarded right after initialIndex.
     */
    public final float paddingStart;
    public final float paddingEnd;
    public final ContinueWatchingCardStyle cardStyle;
    public final float cardSpacing;
    /**
     * The last stored value before the composer in the forwarded call.
     */
    public final i3.r0_2 typography;
    public final int flags;

    /**
     * Each stored value goes back out in the order it arrives here; mode is received last but
     * stored first.
     */
    public ContinueWatchingRowContent2(List items, Function1 onCardClick, Function1 onCardLongClick,
            Function1 onCardFocus, Function1 onCardAction, boolean isLoading, Function1 onSelect, x1.q_2 modifier,
            String title, int index, Function1 onDismiss, boolean isEnabled, boolean showHeader, Map cardMap,
            c2.a0_2 contentColor, g0.e0_2 listState, h1.r1_2 initialIndex, float paddingStart, float paddingEnd,
            ContinueWatchingCardStyle cardStyle, float cardSpacing, i3.r0_2 typography, int changed, int flags,
            int mode) {
        this.mode = mode;
        this.items = items;
        this.onCardClick = onCardClick;
        this.onCardLongClick = onCardLongClick;
        this.onCardFocus = onCardFocus;
        this.onCardAction = onCardAction;
        this.isLoading = isLoading;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.title = title;
        this.index = index;
        this.onDismiss = onDismiss;
        this.isEnabled = isEnabled;
        this.showHeader = showHeader;
        this.cardMap = cardMap;
        this.contentColor = contentColor;
        this.listState = listState;
        this.initialIndex = initialIndex;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.cardStyle = cardStyle;
        this.cardSpacing = cardSpacing;
        this.typography = typography;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        h1.o_2 composer = (h1.o_2) obj;
        switch (mode) {
            case 0: {
                int updatedFlags = h1.i_2.I(1);
                // The composer, the computed value and flags follow the stored arguments, in that
                // order. Any signature change has to be repeated in the default branch.
                ContinueWatchingComponents.ContinueWatchingRow(items, onCardClick, onCardLongClick, onCardFocus,
                        onCardAction, isLoading, onSelect, modifier, title, index, onDismiss, isEnabled, showHeader,
                        cardMap, contentColor, listState, initialIndex, paddingStart, paddingEnd, cardStyle,
                        cardSpacing, typography, composer, updatedFlags, flags);
                return Unit.INSTANCE;
            }
            default: {
                // Taken for every mode other than 0.
                int updatedFlags = h1.i_2.I(1);
                ContinueWatchingComponents.ContinueWatchingRow(items, onCardClick, onCardLongClick, onCardFocus,
                        onCardAction, isLoading, onSelect, modifier, title, index, onDismiss, isEnabled, showHeader,
                        cardMap, contentColor, listState, initialIndex, paddingStart, paddingEnd, cardStyle,
                        cardSpacing, typography, composer, updatedFlags, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
