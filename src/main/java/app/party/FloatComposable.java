/*
 * Wraps two composable calls that each take one float and one object. The constructor used decides
 * which call runs: the PartyMember constructor sets id 0 and the brush constructor sets id 1.
 */
package app.party;

import app.design.tokens.UiHelpersKt;
import app.party2.PartyMember;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatComposable implements Function2 {
    public final int $r8$classId;
    public final Object f$0;
    public final float f$1;

    public FloatComposable(PartyMember partyMember, float f) {
        this.$r8$classId = 0;
        this.f$0 = partyMember;
        this.f$1 = f;
    }

    /**
     * The trailing int is not stored, and branch 1 passes the fixed I(7) instead of a caller mask.
     */
    public FloatComposable(float f, e2.k0_2 brush, int i) {
        this.$r8$classId = 1;
        this.f$1 = f;
        this.f$0 = brush;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                PartyMember partyMember = (PartyMember) this.f$0;
                h1.o_2 composer = (h1.o_2) obj;
                int intValue = ((Number) obj2).intValue();
                // A mask whose low two bits equal 2, such as 2 or 6, gives changed false. U then
                // decides whether to draw the member or call X.
                boolean changed = (intValue & 3) != 2;
                int flags = intValue & 1;
                h1.l0_2 composerImpl = (h1.l0_2) composer;
                if (composerImpl.U(flags, changed)) {
                    // Only the member and the stored float are real arguments; the other slots get
                    // null or 0.
                    CodeEntryKt.PartyMember(partyMember, null, this.f$1, null, 0L, composer, 0, 26);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            // Every id other than 0 reaches here, and only the brush constructor sets such an id.
            default:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                UiHelpersKt.LabelSection(this.f$1, (e2.k0_2) this.f$0, composer2, h1.i_2.I(7));
                return Unit.INSTANCE;
        }
    }
}
