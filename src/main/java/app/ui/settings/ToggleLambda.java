/*
 * Function2 callback that draws a settings toggle indicator. When invoked with a Composer, it
 * passes the stored enabled and showTitle flags to SettingsComponents.SettingsToggleIndicator and
 * returns Unit.
 */
package app.ui.settings;

import app.state.Composer;
import app.state.ComposeRuntime;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    public final boolean enabled;
    public final boolean showTitle;

    /**
     * Whatever changed value is given, the call below always uses changedFlags(1).
     */
    public ToggleLambda(int changed, boolean enabled, boolean showTitle) {
        this.enabled = enabled;
        this.showTitle = showTitle;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // The second argument must be a non-null Integer for the cast on the next line. Its value
        // is not read.
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        int updatedFlags = ComposeRuntime.changedFlags(1);
        SettingsComponents.SettingsToggleIndicator(this.enabled, this.showTitle, composer, updatedFlags);
        return Unit.INSTANCE;
    }

}
