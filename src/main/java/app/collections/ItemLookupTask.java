/*
 * Finds the element of items at owner.index. For kind 0 it calls a() on that element; for any
 * other kind it returns the element. CollectionsKt.getOrNull gives null for an index outside 0 to
 * size minus 1.
 */
package app.collections;

import c2.a0_2;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ItemLookupTask implements Function0 {
    public final int kind;

    public final List items;

    public final CatalogUiState owner;

    public ItemLookupTask(List list, CatalogUiState catalogUiState, int i) {
        this.kind = i;
        this.items = list;
        this.owner = catalogUiState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List items = this.items;
        CatalogUiState owner = this.owner;
        int id = this.kind;
        switch (id) {
            case 0:
                // With three items and an index of 5 this is null, so nothing is called.
                a0_2 focusRequester = (a0_2) CollectionsKt.getOrNull(items, owner.index);
                if (focusRequester != null) {
                    // Any Throwable thrown by a() is caught and wrapped in a failure result that
                    // is dropped, so this branch does not throw.
                    try {
                        Result.Companion companion = Result.Companion;
                        a0_2 fallback = a0_2.b;
                        focusRequester.a();
                    } catch (Throwable th) {
                        Result.Companion companion2 = Result.Companion;
                        ResultKt.createFailure(th);
                    }
                }
                return Unit.INSTANCE;
            default:
                // When the lookup yields null, a0_2.b is returned in its place.
                a0_2 focusRequester2 = (a0_2) CollectionsKt.getOrNull(items, owner.index);
                if (focusRequester2 != null) {
                    return focusRequester2;
                }
                return a0_2.b;
        }
    }
}
