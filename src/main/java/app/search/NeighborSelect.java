/*
 * On invoke, acts on the neighbours of the entry at index in keys and then passes key to onSelect.
 * With a following key, holder is set to the pair (key, next). Failing that, with a preceding key,
 * a() is called on that key's c2.a0_2 in values. With neither neighbour, fallback.a() is called.
 */
package app.search;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NeighborSelect implements Function0 {
    public final String key;
    public final List keys;
    public final int index;
    public final Map values;
    public final Function1 onSelect;
    public final h1.k1_2 holder;
    public final c2.a0_2 fallback;

    public NeighborSelect(List list, int i, String str, Function1 function1, h1.k1_2 mutableState, Map map, c2.a0_2 focusRequester) {
        this.keys = list;
        this.index = i;
        this.key = str;
        this.onSelect = function1;
        this.holder = mutableState;
        this.values = map;
        this.fallback = focusRequester;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List list = this.keys;
        // getOrNull yields null outside the list, including at index - 1 = -1. For keys [a, b, c]
        // and index 2, the next key is null and the previous is b, so values[b].a() runs.
        String str2 = (String) CollectionsKt.getOrNull(list, this.index + 1);
        String str3 = (String) CollectionsKt.getOrNull(list, this.index - 1);
        String str4 = this.key;
        if (str2 != null) {
            Pair pair = TuplesKt.to(str4, str2);
            this.holder.setValue(pair);
        } else if (str3 != null) {
            Object objC;
            // Any Throwable is caught here, including the exception getValue throws for a key
            // absent from values, so onSelect still runs.
            try {
                c2.a0_2 neighbor = (c2.a0_2) MapsKt.getValue(this.values, str3);
                neighbor.a();
                objC = Unit.INSTANCE;
            } catch (Throwable th) {
                objC = ResultKt.createFailure(th);
            }
        } else {
            Object objC2;
            try {
                this.fallback.a();
                objC2 = Unit.INSTANCE;
            } catch (Throwable th2) {
                objC2 = ResultKt.createFailure(th2);
            }
        }
        this.onSelect.invoke(str4);
        return Unit.INSTANCE;
    }
}
