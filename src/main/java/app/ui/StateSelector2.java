/*
 * Supplies a focus target on demand, reading the stored Boolean state each time invoke runs so the
 * choice follows the state's current value.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class StateSelector2 implements Function0 {
    public final int id;
    public final c2.a0_2 onTrue;
    public final boolean hasSubtitleOffsetOption;
    public final c2.a0_2 onFalse;
    public final h1.k1_2 store;

    public StateSelector2(c2.a0_2 focusRequester, boolean hasSubtitleOffsetOption, c2.a0_2 focusRequester2, h1.k1_2 mutableState, int i) {
        this.id = i;
        this.onTrue = focusRequester;
        this.hasSubtitleOffsetOption = hasSubtitleOffsetOption;
        this.onFalse = focusRequester2;
        this.store = mutableState;
    }

    @Override
    public final Object invoke() {
        // Picks the focus target from the stored flag, falling back to the shared default target
        switch (this.id) {
            // Every id gives the same choice. True in the store gives onTrue, false with
            // hasSubtitleOffsetOption set gives c2.a0_2.c, and false without it gives onFalse. The
            // store must hold a Boolean, or the cast throws.
            case 0:
                return ((Boolean) this.store.getValue()).booleanValue() ? this.onTrue : this.hasSubtitleOffsetOption ? c2.a0_2.c : this.onFalse;
            default:
                return ((Boolean) this.store.getValue()).booleanValue() ? this.onTrue : this.hasSubtitleOffsetOption ? c2.a0_2.c : this.onFalse;
        }
    }
}
