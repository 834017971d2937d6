package app.ui5;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The continue-watching row's focus restorer: the requester (cardMap, by item index) of the
 * remembered card when it is visible, else of the first visible card, else c2.a0_2.b.
 */
public final class ResolveContinueWatchingFocus implements Function0 {
    public final g0.e0_2 listState;
    public final List items;
    public final h1.r1_2 initialIndex;
    public final Map cardMap;

    public ResolveContinueWatchingFocus(g0.e0_2 listState, List items, h1.r1_2 initialIndex, Map cardMap) {
        this.listState = listState;
        this.items = items;
        this.initialIndex = initialIndex;
        this.cardMap = cardMap;
    }

    @Override
    public final Object invoke() {
        Integer first = null;
        for (g0.t_2 item : this.listState.h().k) {
            int index = item.a;
            if (index < 0 || index >= this.items.size()) {
                continue;
            }
            if (index == this.initialIndex.h()) {
                first = index;
                break;
            }
            if (first == null) {
                first = index;
            }
        }
        Object requester = first == null ? null : this.cardMap.get(first);
        return requester != null ? requester : c2.a0_2.b;
    }
}
