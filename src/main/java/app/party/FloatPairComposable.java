/*
 * Deferred call to CodeEntryKt.PartyAddIcon with a stored diameter and modifier. The default mask
 * is forwarded unchanged, while the changed mask gets bit 0 set before going through I.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatPairComposable implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final float $diameter;
    public final x1.q_2 $modifier;

    public FloatPairComposable(float f, x1.q_2 modifier, int i, int i2) {
        this.$diameter = f;
        this.$modifier = modifier;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = h1.i_2.I(this.$$changed | 1);
        CodeEntryKt.PartyAddIcon(this.$diameter, this.$modifier, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
