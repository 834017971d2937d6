/*
 * Function0 handler that flips one boolean read from a TrailerListState and reports the new value
 * to the stored onChange callback, wrapped in an action object.
 */
package app.ui.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegateSettingLambda implements Function0 {
    public final int mode;
    public final Function1 onChange;
    public final TrailerListState settings;

    public NegateSettingLambda(Function1 onChange, TrailerListState settings, int mode) {
        this.mode = mode;
        this.onChange = onChange;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        // Mode 0 sends a SyncAction carrying syncEnabled negated, so true becomes false. Any other
        // mode sends a HomeDefaults carrying useDefaultLayout negated. The state object itself is
        // only read here, never written.
        switch (mode) {
            case 0:
                SyncAction listener = new SyncAction(this.settings.syncEnabled ^ true);
                this.onChange.invoke(listener);
                return Unit.INSTANCE;
            default:
                HomeDefaults hdrEnabled = new HomeDefaults(this.settings.useDefaultLayout ^ true);
                this.onChange.invoke(hdrEnabled);
                return Unit.INSTANCE;
        }
    }

}
