/*
 * Deferred call to CodeEntryKt.codeKeypad with three flags, three callbacks, two focus requesters
 * and a modifier. It passes the fixed I(14155777) rather than a stored mask.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleComposable implements Function2 {
    public final boolean $enabled;
    public final boolean $focusLocked;
    public final boolean $input;
    public final c2.a0_2 $modifier;
    public final x1.q_2 $onAction;
    public final Function1 $onChar;
    public final Function0 $onInvoke;
    public final Function0 $onLeft;
    public final c2.a0_2 $onRight;

    /**
     * Fields are filled in argument order, so $onRight and $modifier hold the two focus requesters
     * and $onAction holds the modifier. The trailing int is not stored.
     */
    public ToggleComposable(boolean z, boolean z2, boolean z3, Function1 function1, Function0 function0, Function0 function02, c2.a0_2 focusRequester, c2.a0_2 focusRequester2, x1.q_2 modifier, int i) {
        this.$input = z;
        this.$enabled = z2;
        this.$focusLocked = z3;
        this.$onChar = function1;
        this.$onInvoke = function0;
        this.$onLeft = function02;
        this.$onRight = focusRequester;
        this.$modifier = focusRequester2;
        this.$onAction = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = h1.i_2.I(14155777);
        // Arguments follow constructor order, so the keypad receives focusRequester, then
        // focusRequester2, then the modifier.
        CodeEntryKt.codeKeypad(this.$input, this.$enabled, this.$focusLocked, this.$onChar, this.$onInvoke, this.$onLeft, this.$onRight, this.$modifier, this.$onAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
