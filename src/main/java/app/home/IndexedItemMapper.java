/*
 * Two-argument function whose behaviour depends on mode. Modes 0, 1 and 2 take a layout value and
 * an index, look up that element of items as a List, pass both to the mapper as a
 * ComposeLambdaDispatch, and rewrap the result's long field a in a new h0.c_2. Any other mode
 * treats the arguments as a composer and flags and calls the mapper as a Function3 on items.
 */
package app.home;

import java.util.List;

import app.ui.ComposeLambdaDispatch;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class IndexedItemMapper implements Function2 {
    public final int mode;
    public final Function mapper;
    public final Object items;

    /**
     * items is typed Object because its type depends on mode: a List for modes 0 to 2 and an
     * f1.t_2 otherwise. A mismatch fails with ClassCastException inside invoke.
     */
    public IndexedItemMapper(Function function, Object obj, int i) {
        this.mode = i;
        this.mapper = function;
        this.items = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                h0.u_2 layoutState = (h0.u_2) obj;
                int intValue = ((Number) obj2).intValue();
                // An index outside the list throws; the mapper result must be an h0.c_2 or the
                // cast fails.
                long jInvoke = ((h0.c_2) ((ComposeLambdaDispatch) this.mapper).invoke(layoutState, ((List) this.items).get(intValue))).a;
                return new h0.c_2(jInvoke);
            case 1:
                h0.u_2 layoutState2 = (h0.u_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                long jInvoke2 = ((h0.c_2) ((ComposeLambdaDispatch) this.mapper).invoke(layoutState2, ((List) this.items).get(intValue2))).a;
                return new h0.c_2(jInvoke2);
            case 2:
                h0.u_2 layoutState3 = (h0.u_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                long jInvoke3 = ((h0.c_2) ((ComposeLambdaDispatch) this.mapper).invoke(layoutState3, ((List) this.items).get(intValue3))).a;
                return new h0.c_2(jInvoke3);
            default:
                h1.o_2 composer = (h1.o_2) obj;
                int iIntValue = ((Number) obj2).intValue();
                // changed is false only when the low two bits equal 2. For example, flags 2 give
                // false, while flags 0 or 3 give true.
                boolean changed = (iIntValue & 3) != 2;
                int i = iIntValue & 1;
                h1.l0_2 composerImpl = (h1.l0_2) composer;
                if (composerImpl.U(i, changed)) {
                    ((Function3) this.mapper).invoke((f1.t_2) this.items, composer, 6);
                } else {
                    // Reached when U returns false; the mapper is not called.
                    composerImpl.X();
                }
                return Unit.INSTANCE;
        }
    }
}
