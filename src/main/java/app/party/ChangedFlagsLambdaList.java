/*
 * Captures a list and display values for one MemberStack call, and replays it with the composer
 * given to invoke. Invoke must also receive a non-null Integer, whose value does not affect the
 * call.
 */
package app.party;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsLambdaList implements Function2 {
    public final List items;
    public final float weight;
    public final x1.q_2 modifier;
    public final long timestamp;
    public final boolean enabled;
    public final int width;
    public final int height;

    public ChangedFlagsLambdaList(List items, float weight, x1.q_2 modifier, long timestamp, boolean enabled, int width, int height) {
        this.items = items;
        this.weight = weight;
        this.modifier = modifier;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        ((Integer) flagsArg).getClass();
        // Bit 0 of width is set for the value passed through h1.i_2.I, so 8 becomes 9; height goes
        // unchanged as MemberStack's last argument.
        int changed = h1.i_2.I(width | 1);
        CodeEntryKt.MemberStack(this.items, weight, modifier, timestamp, enabled, composer, changed, this.height);
        return Unit.INSTANCE;
    }
}
