/*
 * Stores the arguments of one CountBadge call and replays it with the composer given to invoke,
 * forwarding width, height, weight, timestamp, enabled and shape in that order. Flags get bit 0
 * set before going through h1.i_2.I, so 2 becomes 3. The Integer argument is only type-checked.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsLambdaShape implements Function2 {
    public final int width;
    public final int height;
    public final float weight;
    public final long timestamp;
    public final boolean enabled;
    public final r1.s_2 shape;
    public final int flags;

    public ChangedFlagsLambdaShape(int width, int height, float weight, long timestamp, boolean enabled, r1.s_2 shape, int flags) {
        this.width = width;
        this.height = height;
        this.weight = weight;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        ((Integer) flagsArg).getClass();
        int changed = h1.i_2.I(this.flags | 1);
        CodeEntryKt.CountBadge(width, height, weight, timestamp, enabled, shape, composer, changed);
        return Unit.INSTANCE;
    }
}
