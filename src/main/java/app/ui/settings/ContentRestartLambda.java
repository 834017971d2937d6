/*
 * Holds every argument of one OptionPreference call so that the call can be run again later with a
 * new Composer. invoke takes the Composer and an Integer, recomputes the changed flags and calls
 * OptionPreference with the stored values.
 */
package app.ui.settings;

import java.util.List;

import app.state.Composer;
import app.state.ComposeRuntime;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentRestartLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final List options;
    public final Function1 onValueChange;
    public final Function0 onDismiss;
    public final int changed;
    public final int defaultFlags;

    /**
     * The arguments are kept in the order OptionPreference takes them, so invoke passes them
     * straight through.
     */
    public ContentRestartLambda(String str, String str2, boolean z, List list, Function1 function1, Function0 function0, int i, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.enabled = z;
        this.options = list;
        this.onValueChange = function1;
        this.onDismiss = function0;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer second argument is unboxed and then ignored. Bit 0 of the stored changed
        // value is set before updateChangedFlags runs, while defaultFlags is passed on as stored.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
        PreferenceBinderKt.OptionPreference(this.title, subtitle, this.enabled, options, onValueChange, onDismiss, composer, updatedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
