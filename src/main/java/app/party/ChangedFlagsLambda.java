/*
 * Holds the arguments for one MemberItem call and replays it with the composer given to invoke,
 * whose second argument must be a non-null Integer. The constructor's final int is not kept, and
 * the flag value is always built from the constant 1.
 */
package app.party;

import app.party2.ActiveParty;
import app.party2.PartyMember;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsLambda implements Function2 {
    public final ActiveParty stateHolder;
    public final PartyMember dataSource;
    public final long timestamp;
    public final Function0 onAction;
    /**
     * Boxed, so it may hold null; it is forwarded to MemberItem as is.
     */
    public final Long limit;

    public ChangedFlagsLambda(ActiveParty stateHolder, PartyMember dataSource, long timestamp, Function0 onAction, Long limit, int unusedFlags) {
        this.stateHolder = stateHolder;
        this.dataSource = dataSource;
        this.timestamp = timestamp;
        this.onAction = onAction;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        ((Integer) flagsArg).getClass();
        int changed = h1.i_2.I(1);
        CodeEntryKt.MemberItem(this.stateHolder, dataSource, this.timestamp, onAction, limit, composer, changed);
        return Unit.INSTANCE;
    }
}
