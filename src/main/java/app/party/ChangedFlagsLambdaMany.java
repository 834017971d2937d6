/*
 * Keeps every argument of one PartyControls call so it can be run again later with a fresh
 * composer. Invoke forwards the thirteen stored values in constructor order, followed by the
 * composer and then flags with bit 0 set. The Integer argument is only checked to be a non-null
 * Integer.
 */
package app.party;

import app.party2.ActiveParty;
import app.party2.PartyMedia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsLambdaMany implements Function2 {
    public final ActiveParty stateHolder;
    public final PartyMedia config;
    public final boolean enabled;
    /**
     * A boxed Long, so it may hold null; it reaches PartyControls without unboxing.
     */
    public final Long timestamp;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onFocus;
    public final Function0 onBlur;
    public final Function0 onDismiss;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Function1 onValidate;
    public final x1.q_2 modifier;
    public final int flags;

    /**
     * Parameters are stored one to one in the order PartyControls receives them, so adding a
     * parameter means changing the constructor, the fields and the call together.
     */
    public ChangedFlagsLambdaMany(ActiveParty stateHolder, PartyMedia config, boolean enabled, Long timestamp, Function0 onClick, Function0 onLongClick, Function0 onFocus, Function0 onBlur, Function0 onDismiss, Function1 onChange, Function1 onSelect, Function1 onValidate, x1.q_2 modifier, int flags) {
        this.stateHolder = stateHolder;
        this.config = config;
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.onValidate = onValidate;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        ((Integer) flagsArg).getClass();
        // Flags 0 give 1 and flags 1 stay 1; the result is then passed through h1.i_2.I.
        int changed = h1.i_2.I(flags | 1);
        CodeEntryKt.PartyControls(this.stateHolder, config, enabled, timestamp, onClick, onLongClick, this.onFocus, onBlur, onDismiss, onChange, onSelect, onValidate, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
