/*
 * Deferred two-argument call that takes a composer and calls CodeEntryKt.drawBadge with the stored
 * count and badge.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionCallback implements Function2 {
    public final int $badge;
    public final int $count;

    public ActionCallback(int i, int i2, int i3) {
        this.$count = i;
        this.$badge = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        // The incoming int is unboxed but never read, and the flags passed on are the fixed I(1).
        CodeEntryKt.drawBadge(this.$count, this.$badge, composer, h1.i_2.I(1));
        return Unit.INSTANCE;
    }
}
