/*
 * Stores the arguments of one PartyMemberRow call and replays it with the composer given to
 * invoke, whose Integer argument is only checked to be a non-null Integer. The three strings,
 * modifier, weight, CachedRatings and timestamp are forwarded in constructor order.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsLambdaWide implements Function2 {
    public final String title;
    public final String subtitle;
    public final String label;
    public final x1.q_2 modifier;
    public final float weight;
    public final CachedRatings style;
    public final long timestamp;
    public final int width;
    public final int height;

    public ChangedFlagsLambdaWide(String title, String subtitle, String label, x1.q_2 modifier, float weight, CachedRatings style, long timestamp, int width, int height) {
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.modifier = modifier;
        this.weight = weight;
        this.style = style;
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        ((Integer) flagsArg).getClass();
        // Width with bit 0 set feeds h1.i_2.I, so 10 becomes 11, while height follows it unchanged
        // as PartyMemberRow's last argument.
        int changed = h1.i_2.I(width | 1);
        CodeEntryKt.PartyMemberRow(this.title, subtitle, this.label, modifier, weight, style, this.timestamp, composer, changed, height);
        return Unit.INSTANCE;
    }
}
