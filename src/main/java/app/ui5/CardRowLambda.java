/*
 * Captures every argument of CatalogRowContent.expandableDescription so the call can be repeated
 * later with a new composer. The arguments are a heading, a see-all callback, a modifier, a count,
 * three styles, an item click callback and an item factory. invoke ignores the value of its
 * Integer argument and rebuilds the flag word from the stored changedBits.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardRowLambda implements Function2 {
    public final Function0 onSeeAll;
    public final x1.q_2 modifier;
    public final String heading;
    public final c2.a0_2 styleB;
    public final int count;
    public final c2.a0_2 styleA;
    public final c2.a0_2 styleC;
    public final Function0 onItemClick;
    public final Function1 itemFactory;
    public final int changedBits;
    public final int flags;

    public CardRowLambda(String heading, Function0 onSeeAll, x1.q_2 modifier, int count, c2.a0_2 styleA, c2.a0_2 styleB, c2.a0_2 styleC, Function0 onItemClick, Function1 itemFactory, int changedBits, int flags) {
        this.heading = heading;
        this.onSeeAll = onSeeAll;
        this.modifier = modifier;
        this.count = count;
        this.styleA = styleA;
        this.styleB = styleB;
        this.styleC = styleC;
        this.onItemClick = onItemClick;
        this.itemFactory = itemFactory;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an h1.o_2, or the cast throws ClassCastException.
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).intValue();
        // changedBits is OR-ed with 1 so its lowest bit is always set before h1.i_2.I. For
        // example, stored bits 6 become 7, while flags is passed through untouched.
        int updateChangedFlags = h1.i_2.I(this.changedBits | 1);
        CatalogRowContent.expandableDescription(this.heading, this.onSeeAll, this.modifier, this.count, this.styleA, this.styleB, this.styleC, this.onItemClick, this.itemFactory, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
