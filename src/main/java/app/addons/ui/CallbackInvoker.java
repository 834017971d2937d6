/*
 * Zero-argument wrapper that runs the stored callback and returns Unit.INSTANCE, dropping whatever
 * the callback returned. Both kind branches do the same thing.
 */
package app.addons.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    public final Function0 callback;
    public final int kind;

    public CallbackInvoker(Function0 function0, int i) {
        this.kind = i;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
