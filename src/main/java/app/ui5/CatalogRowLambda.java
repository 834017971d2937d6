/*
 * Holds the arguments for one CatalogRowContent.ContinueWatchingRow call and replays them when
 * invoked with a composer. invoke does not read its second argument. After the composer it passes
 * h1.i_2.I(12582913) and then the stored flags. mode is read and switched on, and case 0 and the
 * default branch make the same call with the same arguments.
 */
package app.ui5;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CatalogRowLambda implements Function2 {
    public final int mode;
    public final List items;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Function1 onItemFocus;
    public final Function1 onItemAction;
    public final boolean isLoading;
    public final Function1 onSelect;
    public final x1.q_2 modifier;
    public final String title;
    /**
     * spacing and cardSpacing are separate floats that take different positions in the forwarded
     * call: spacing follows title, and cardSpacing follows cardStyle.
     */
    public final float spacing;
    public final int index;
    public final h1.r1_2 initialIndex;
    public final Map cardMap;
    public final g0.e0_2 listState;
    public final Function1 onScrollEnd;
    public final c2.a0_2 contentColor;
    public final boolean showHeader;
    public final boolean isEnabled;
    public final ContinueWatchingCardStyle cardStyle;
    public final float cardSpacing;
    public final u3.f_2 startPadding;
    public final u3.f_2 endPadding;
    /**
     * Forwarded unchanged as the last argument of ContinueWatchingRow.
     */
    public final int flags;

    /**
     * Each stored value goes back out in the order it arrives here; mode is received last but
     * stored first.
     */
    public CatalogRowLambda(List items, Function1 onItemClick, Function1 onItemLongClick, Function1 onItemFocus,
            Function1 onItemAction, boolean isLoading, Function1 onSelect, x1.q_2 modifier, String title,
            float spacing, int index, h1.r1_2 initialIndex, Map cardMap, g0.e0_2 listState, Function1 onScrollEnd,
            c2.a0_2 contentColor, boolean showHeader, boolean isEnabled, ContinueWatchingCardStyle cardStyle,
            float cardSpacing, u3.f_2 startPadding, u3.f_2 endPadding, int changed, int flags, int mode) {
        this.mode = mode;
        this.items = items;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onItemFocus = onItemFocus;
        this.onItemAction = onItemAction;
        this.isLoading = isLoading;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.title = title;
        this.spacing = spacing;
        this.index = index;
        this.initialIndex = initialIndex;
        this.cardMap = cardMap;
        this.listState = listState;
        this.onScrollEnd = onScrollEnd;
        this.contentColor = contentColor;
        this.showHeader = showHeader;
        this.isEnabled = isEnabled;
        this.cardStyle = cardStyle;
        this.cardSpacing = cardSpacing;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        h1.o_2 composer = (h1.o_2) obj;
        switch (mode) {
            case 0: {
                // The constant is run through h1.i_2.I on each call, and the caller's int plays no
                // part in this value.
                int updatedFlags = h1.i_2.I(12582913);
                // Arguments keep the constructor's order, with the composer, the computed value
                // and flags appended. A signature change in ContinueWatchingRow must be mirrored
                // here and in the default branch.
                CatalogRowContent.ContinueWatchingRow(items, onItemClick, onItemLongClick, onItemFocus, onItemAction,
                        isLoading, onSelect, modifier, title, spacing, index, initialIndex, cardMap, listState,
                        onScrollEnd, contentColor, showHeader, isEnabled, cardStyle, cardSpacing, startPadding,
                        endPadding, composer, updatedFlags, flags);
                // Unit.INSTANCE is returned because Function2 must produce an Object result.
                return Unit.INSTANCE;
            }
            default: {
                // Reached for every mode value other than 0.
                int updatedFlags = h1.i_2.I(12582913);
                CatalogRowContent.ContinueWatchingRow(items, onItemClick, onItemLongClick, onItemFocus, onItemAction,
                        isLoading, onSelect, modifier, title, spacing, index, initialIndex, cardMap, listState,
                        onScrollEnd, contentColor, showHeader, isEnabled, cardStyle, cardSpacing, startPadding,
                        endPadding, composer, updatedFlags, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
