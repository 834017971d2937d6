/*
 * Parameterless reader over one captured g0.e0_2, with classId choosing what it returns. Values 0
 * to 2 return h() itself, 3 returns j.b(), and 4 to 7 build results from the a fields of the first
 * and last entries of h().k. Any other value returns the field n of h(). Results come back boxed
 * as Integer or Pair, or as whatever h() and j.b() return.
 */
package app.ui;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class StateSelector implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final g0.e0_2 $state;

    public StateSelector(g0.e0_2 lazyListState, int classId) {
        this.classId = classId;
        this.$state = lazyListState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return this.$state.h();
            case 1:
                return this.$state.h();
            case 2:
                return this.$state.h();
            case 3:
                return this.$state.j.b();
            case 4:
                g0.s_2 lazyStateData = this.$state.h();
                int count = lazyStateData.n;
                g0.i_2 itemState = (g0.i_2) CollectionsKt.lastOrNull(lazyStateData.k);
                // With k holding entries whose a values are 3, 4 and 5, and with n at 20, this
                // returns the Pair (5, 20); an empty k gives (0, 20). Each entry must be a g0.t_2,
                // or the cast throws.
                return TuplesKt.to(Integer.valueOf(itemState != null ? ((g0.t_2) itemState).a : 0), Integer.valueOf(count));
            case 5:
                g0.i_2 itemState2 = (g0.i_2) CollectionsKt.lastOrNull(this.$state.h().k);
                if (itemState2 != null) {
                    return Integer.valueOf(((g0.t_2) itemState2).a);
                }
                // Branches 5 and 6 read the same last entry and differ only in the result for an
                // empty k: 0 here and -1 below. With -1, an empty k stays distinct from an entry
                // whose a is 0.
                return 0;
            case 6:
                g0.i_2 itemState3 = (g0.i_2) CollectionsKt.lastOrNull(this.$state.h().k);
                if (itemState3 != null) {
                    return Integer.valueOf(((g0.t_2) itemState3).a);
                }
                return -1;
            case 7:
                g0.s_2 lazyStateData2 = this.$state.h();
                g0.i_2 itemState4 = (g0.i_2) CollectionsKt.firstOrNull(lazyStateData2.k);
                int first = itemState4 != null ? ((g0.t_2) itemState4).a : -1;
                g0.i_2 itemState5 = (g0.i_2) CollectionsKt.lastOrNull(lazyStateData2.k);
                int last = itemState5 != null ? ((g0.t_2) itemState5).a : -1;
                // For a values 3, 4 and 5 this gives (3, 5), a single entry with a of 7 gives (7,
                // 7), and an empty k gives (-1, -1).
                return TuplesKt.to(Integer.valueOf(first), Integer.valueOf(last));
            default:
                return Integer.valueOf(this.$state.h().n);
        }
    }
}
