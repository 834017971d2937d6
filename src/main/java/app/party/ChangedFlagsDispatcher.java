/*
 * Holds the arguments for one of three composable calls and replays that call when invoked with a
 * composer and an Integer. Each constructor fixes kind and fills first and second with values of
 * different types, and invoke casts them back according to kind. Kind 0 renders CachedRatingsRow
 * and 1 renders LabeledValue. Any other value, including the 2 set by the Function1 constructor,
 * renders SelectableBox. The stored flags, not the Integer passed to invoke, supply the flag value
 * of each call.
 */
package app.party;

import app.ui5.CatalogRowContent;
import app.ui.settings.BooleanToggle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsDispatcher implements Function2 {
    /**
     * Selects the branch in invoke, and with it the types first and second are cast to.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final long timestamp;
    public final int flags;

    /**
     * Kind 0: first holds the CachedRatings and second the modifier.
     */
    public ChangedFlagsDispatcher(CachedRatings ratings, long timestamp, x1.q_2 modifier, int flags) {
        this.kind = 0;
        this.first = ratings;
        this.second = modifier;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    /**
     * Kind 2 reaches the default branch, since no case label is 2; first holds the Function1 and
     * second the modifier.
     */
    public ChangedFlagsDispatcher(x1.q_2 modifier, long timestamp, Function1 onChange, int flags) {
        this.kind = 2;
        this.second = modifier;
        this.timestamp = timestamp;
        this.first = onChange;
        this.flags = flags;
    }

    public ChangedFlagsDispatcher(int unusedFlags, int flags, long timestamp, String title, String subtitle) {
        this.kind = 1;
        this.first = title;
        this.second = subtitle;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    /**
     * Each branch casts composerArg to h1.o_2 and touches flagsArg only to check that it is a
     * non-null Integer, so anything else throws before the target call.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (kind) {
            case 0:
                {
                    CachedRatings cachedRatings = (CachedRatings) first;
                    x1.q_2 modifier = (x1.q_2) second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    // Bit 0 is set on the stored flags before they pass through h1.i_2.I, so flags
                    // 4 becomes 5 and flags 5 stays 5.
                    int changed = h1.i_2.I(flags | 1);
                    CodeEntryKt.CachedRatingsRow(cachedRatings, timestamp, modifier, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String title = (String) first;
                    String subtitle = (String) second;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).getClass();
                    // This branch passes the constant 1 through h1.i_2.I and gives the stored
                    // flags to LabeledValue unchanged, as its last argument.
                    int changed = h1.i_2.I(1);
                    BooleanToggle.LabeledValue(title, subtitle, timestamp, composer, changed, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    x1.q_2 modifier = (x1.q_2) second;
                    Function1 onChange = (Function1) first;
                    h1.o_2 composer = (h1.o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    int changed = h1.i_2.I(flags | 1);
                    CatalogRowContent.SelectableBox(modifier, timestamp, onChange, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
