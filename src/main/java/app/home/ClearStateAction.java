/*
 * Runs a stored callback on a stored target and then clears a state holder, for use as a
 * no-argument action. The callback always runs before the state is set to null, so anything it
 * reads from that state still holds the old value. Every kind, including values outside 0 to 6,
 * reaches the same two steps, and the result is always Unit.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearStateAction implements Function0 {
    /**
     * Chooses a switch branch in invoke, but each branch does the same work, so its value does not
     * change behaviour.
     */
    public final int kind;
    public final Function1 callback;
    public final ActionTarget target;
    public final h1.k1_2 state;

    public ClearStateAction(Function1 callback, ActionTarget target, h1.k1_2 state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.target = target;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.target);
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.target);
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.target);
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.target);
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(this.target);
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke(this.target);
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(this.target);
                this.state.setValue(null);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.target);
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
