/*
 * Zero-argument action that passes holder.index to callback; both mode branches do the same thing.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntegerCallbackAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final IntHolder holder;

    public IntegerCallbackAction(Function1 callback, IntHolder holder, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // index is read when the action runs, not when it is built, so later changes to
                // the holder are seen; the int is boxed to Integer for the call.
                this.callback.invoke(this.holder.index);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(this.holder.index);
                return Unit.INSTANCE;
            }
        }
    }
}
