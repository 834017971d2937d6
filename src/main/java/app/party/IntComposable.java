/*
 * Deferred call to CodeEntryKt.PartyInfo for one stored preview. The class id selects between two
 * branches that make the identical call, so the id never changes the outcome.
 */
package app.party;

import app.party2.PartyPreview;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntComposable implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    public final PartyPreview $item;

    /**
     * i is the changed mask and i2 the class id. Any id is accepted, not just 0 and 1.
     */
    public IntComposable(PartyPreview partyPreview, int i, int i2) {
        this.$r8$classId = i2;
        this.$item = partyPreview;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = h1.i_2.I(this.$$changed | 1);
                CodeEntryKt.PartyInfo(this.$item, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = h1.i_2.I(this.$$changed | 1);
                CodeEntryKt.PartyInfo(this.$item, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
