/*
 * Stores the arguments of one PartyMemberView call and replays it with the composer given to
 * invoke. The member, modifier, weight, CachedRatings and timestamp go through in order. Width
 * with bit 0 set feeds h1.i_2.I, so 6 becomes 7, and height is passed unchanged as the final
 * argument.
 */
package app.party;

import app.party2.PartyMember;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsLambdaSized implements Function2 {
    public final PartyMember style;
    public final x1.q_2 modifier;
    public final float weight;
    public final CachedRatings state;
    public final long timestamp;
    public final int width;
    public final int height;

    public ChangedFlagsLambdaSized(PartyMember style, x1.q_2 modifier, float weight, CachedRatings state, long timestamp, int width, int height) {
        this.style = style;
        this.modifier = modifier;
        this.weight = weight;
        this.state = state;
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        ((Integer) flagsArg).getClass();
        int changed = h1.i_2.I(width | 1);
        CodeEntryKt.PartyMemberView(this.style, modifier, weight, state, timestamp, composer, changed, height);
        return Unit.INSTANCE;
    }
}
