/*
 * Callback for a pair of boolean state holders, a confirm state and a dismiss state, which it
 * reads and writes through getValue and setValue. Modes 0 and 1, and every value other than 2,
 * clear both states and then call onConfirm. Mode 2 branches on the current confirmState.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissStateAction implements Function0 {
    public final int mode;
    public final Function0 onConfirm;
    public final h1.k1_2 confirmState;
    public final h1.k1_2 dismissState;

    public DismissStateAction(Function0 onConfirm, h1.k1_2 confirmState, h1.k1_2 dismissState, int mode) {
        this.mode = mode;
        this.onConfirm = onConfirm;
        this.confirmState = confirmState;
        this.dismissState = dismissState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Both states are set to false before onConfirm runs, so the callback already sees
            // them cleared.
            case 0: {
                Boolean falseValue = Boolean.FALSE;
                this.confirmState.setValue(falseValue);
                this.dismissState.setValue(falseValue);
                onConfirm.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean falseValue = Boolean.FALSE;
                this.confirmState.setValue(falseValue);
                this.dismissState.setValue(falseValue);
                onConfirm.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                // Mode 2: when confirmState is true, it clears dismissState and then confirmState
                // and returns without calling onConfirm. When it is false, it calls onConfirm and
                // leaves both states as they are.
                boolean isConfirm = ((Boolean) this.confirmState.getValue()).booleanValue();
                Boolean falseValue = Boolean.FALSE;
                if (isConfirm) {
                    this.dismissState.setValue(falseValue);
                    this.confirmState.setValue(falseValue);
                } else {
                    onConfirm.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                Boolean falseValue = Boolean.FALSE;
                this.confirmState.setValue(falseValue);
                this.dismissState.setValue(falseValue);
                onConfirm.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
