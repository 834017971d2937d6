/*
 * Defers a call to DetailComponentsKt.CommentsSheet. The constructor captures a list, three flags,
 * a title and two callbacks, and each invoke passes them on in constructor order.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerScrollAction implements Function2 {
    public final boolean flagA;
    public final List items;
    public final int changedBits;
    public final String title;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final boolean flagB;
    public final boolean flagC;

    public PlayerScrollAction(List items, boolean flagA, boolean flagB, String title, boolean flagC, Function0 onPrimary, Function0 onSecondary, int changedBits) {
        this.items = items;
        this.flagA = flagA;
        this.flagB = flagB;
        this.title = title;
        this.flagC = flagC;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The first invoke argument is ignored. The second is only unboxed, which throws
        // NullPointerException if it is null and ClassCastException if it is not an Integer.
        DetailComponentsKt.CommentsSheet(this.items, this.flagA, this.flagB, this.title, this.flagC, this.onPrimary, this.onSecondary);
        return Unit.INSTANCE;
    }
}
