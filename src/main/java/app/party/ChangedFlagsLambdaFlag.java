/*
 * Holds the arguments for a partyCodeDisplay call and replays it with the given composer. Width
 * with bit 0 set supplies the flag value, so width 0 becomes 1, while height goes unchanged as the
 * last argument. The Integer passed to invoke is only type-checked.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsLambdaFlag implements Function2 {
    public final String text;
    public final boolean enabled;
    public final x1.q_2 modifier;
    public final float weight;
    public final int width;
    public final int height;

    public ChangedFlagsLambdaFlag(String text, boolean enabled, x1.q_2 modifier, float weight, int width, int height) {
        this.text = text;
        this.enabled = enabled;
        this.modifier = modifier;
        this.weight = weight;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        ((Integer) flagsArg).getClass();
        int changed = h1.i_2.I(width | 1);
        CodeEntryKt.partyCodeDisplay(this.text, enabled, this.modifier, weight, composer, changed, height);
        return Unit.INSTANCE;
    }
}
