/*
 * A dismiss handler that clears a visibility flag, increments a counter and then calls onDismiss.
 * Both kind values run these same steps.
 */
package app.ui;

import app.state.IntState;
import app.state.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAndCountAction implements Function0 {
    public final int kind;
    public final Function0 $onDismiss;
    public final MutableState $visibleState;
    public final IntState $counter;

    public ResetFlagAndCountAction(Function0 onDismiss, MutableState visibleState, IntState counter, int kind) {
        this.kind = kind;
        this.$onDismiss = onDismiss;
        this.$visibleState = visibleState;
        this.$counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The state changes come before onDismiss, so the callback already sees the flag
                // as false and the new count.
                this.$visibleState.setValue(Boolean.FALSE);
                // Reads the counter, then writes it back plus one; at Integer.MAX_VALUE the value
                // wraps to Integer.MIN_VALUE.
                this.$counter.setIntValue(this.$counter.getIntValue() + 1);
                this.$onDismiss.invoke();
                return Unit.INSTANCE;
            default:
                this.$visibleState.setValue(Boolean.FALSE);
                this.$counter.setIntValue(this.$counter.getIntValue() + 1);
                this.$onDismiss.invoke();
                return Unit.INSTANCE;
        }
    }
}
