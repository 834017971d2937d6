/*
 * Two-argument function object whose invoke casts its first argument to h1.o_2 and calls
 * AddonScreenKt.AddonsScreen with the holder, flag and three callbacks captured at construction.
 * The last argument it passes is h1.i_2.I(1).
 */
package app.addons.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionBarContent implements Function2 {
    public final int kind;
    public final AddonRepositoryHolder owner;
    public final boolean flag;
    public final Function0 onClickPrimary;
    public final Function0 onClickSecondary;
    public final Function0 onDismiss;

    public ActionBarContent(AddonRepositoryHolder holder, boolean z, Function0 f1, Function0 f2, Function0 f3, int i, int i2) {
        this.kind = i2;
        this.owner = holder;
        this.flag = z;
        this.onClickPrimary = f1;
        this.onClickSecondary = f2;
        this.onDismiss = f3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches pass the same arguments, so the value of kind does not change what is
        // drawn.
        switch (this.kind) {
            case 0:
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int optimized = h1.i_2.I(1);
                AddonScreenKt.AddonsScreen(this.owner, this.flag, this.onClickPrimary, this.onClickSecondary, this.onDismiss, composer, optimized);
                return Unit.INSTANCE;
            default:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int optimized2 = h1.i_2.I(1);
                AddonScreenKt.AddonsScreen(this.owner, this.flag, this.onClickPrimary, this.onClickSecondary, this.onDismiss, composer2, optimized2);
                return Unit.INSTANCE;
        }
    }
}
