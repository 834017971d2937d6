/*
 * Carries the arguments for two composables that both take a long in f$2 and a modifier. Id 0
 * draws the party seek bar for an ActiveParty with a Long position, and id 1 draws a sidebar icon
 * with an Integer, a painter and a brush. Each constructor fixes its own id, so the casts in
 * invoke match the slot types it wrote.
 */
package app.party;

import app.di.SidebarUi;
import app.party2.ActiveParty;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SeekComposable implements Function2 {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final x1.q_2 $modifier;
    public final long f$2;
    public final Object f$3;
    public final int f$4;
    public final int f$5;

    /**
     * j goes into f$2 and the boxed Long into f$3. i is the changed mask and i2 the default mask.
     */
    public SeekComposable(ActiveParty activeParty, long j, Function1 function1, x1.q_2 modifier, Long l, int i, int i2) {
        this.$r8$classId = 0;
        this.f$0 = activeParty;
        this.f$2 = j;
        this.f$1 = function1;
        this.$modifier = modifier;
        this.f$3 = l;
        this.f$4 = i;
        this.f$5 = i2;
    }

    /**
     * Here f$2 holds the long j and f$3 the brush, so f$3 means something different in each
     * variant.
     */
    public SeekComposable(Integer num, k2.e_2 iconPainter, x1.q_2 modifier, long j, e2.v_2 brush, int i, int i2) {
        this.$r8$classId = 1;
        this.f$0 = num;
        this.f$1 = iconPainter;
        this.$modifier = modifier;
        this.f$2 = j;
        this.f$3 = brush;
        this.f$4 = i;
        this.f$5 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ActiveParty activeParty = (ActiveParty) this.f$0;
                Function1 function1 = (Function1) this.f$1;
                Long position = (Long) this.f$3;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // Bit 0 of f$4 is set before I, and f$5 passes through unchanged.
                CodeEntryKt.PartySeekBar(activeParty, this.f$2, function1, this.$modifier, position, composer, h1.i_2.I(this.f$4 | 1), this.f$5);
                return Unit.INSTANCE;
            default:
                Integer num = (Integer) this.f$0;
                k2.e_2 iconPainter = (k2.e_2) this.f$1;
                e2.v_2 brush = (e2.v_2) this.f$3;
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                SidebarUi.SidebarItemIcon(num, iconPainter, this.$modifier, this.f$2, brush, composer2, h1.i_2.I(this.f$4 | 1), this.f$5);
                return Unit.INSTANCE;
        }
    }
}
