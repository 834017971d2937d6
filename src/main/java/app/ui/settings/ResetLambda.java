/*
 * Function0 handler that, each time it runs, sets target to null and then sets fallback to the
 * AddonDescriptor captured at construction, returning Unit.
 */
package app.ui.settings;

import app.state.MutableState;
import data.sync.AddonDescriptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetLambda implements Function0 {
    public final int mode;
    public final AddonDescriptor value;
    public final MutableState target;
    public final MutableState fallback;

    public ResetLambda(AddonDescriptor value, MutableState target, MutableState fallback, int mode) {
        this.mode = mode;
        this.value = value;
        this.target = target;
        this.fallback = fallback;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Both writes happen on every call, in this order. Repeated invocations therefore
                // always end with target null and fallback holding value.
                this.target.setValue(null);
                this.fallback.setValue(value);
                return Unit.INSTANCE;
            }
            default:
                this.target.setValue(null);
                this.fallback.setValue(value);
                return Unit.INSTANCE;
        }
    }

}
