/*
 * Draws the stored character as one-character text through y5.g2_2.b. The style is field h of the
 * value the composer returns for y5.i2_2.a. The call is gated by U, and X runs instead when U
 * declines.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CharComposable implements Function2 {
    public final char $ch;

    public CharComposable(char c) {
        this.$ch = c;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        int intValue = ((Number) obj2).intValue();
        // Changed is false only when the low two bits of the int equal 2, so 6 gives false and 7
        // gives true. That result and bit 0 are handed to U.
        boolean changed = (intValue & 3) != 2;
        int flags = intValue & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        if (composerImpl.U(flags, changed)) {
            String valueOf = String.valueOf(this.$ch);
            i3.r0_2 textStyle = ((y5.h2_2) composerImpl.j(y5.i2_2.a)).h;
            y5.g2_2.b(valueOf, null, 0L, 0L, m3.s_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 196608, 0, 65502);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
