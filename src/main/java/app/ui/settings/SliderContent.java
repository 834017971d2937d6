/*
 * Holds a slider's value and its two callbacks so that a composer can repeat the
 * BooleanToggle.SliderControl call through Function2, passing only itself and an int.
 */
package app.ui.settings;

import app.state.Composer;
import app.state.ComposeRuntime;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderContent implements Function2 {
    public final float value;
    public final Function1 onValueChange;
    public final Function0 onDismiss;
    public final int changedFlags;

    public SliderContent(float f, Function1 function1, Function0 function0, int i) {
        this.value = f;
        this.onValueChange = function1;
        this.onDismiss = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets bit 0 of the stored flags before updateChangedFlags, so a stored 0 is
        // sent on as 1.
        BooleanToggle.SliderControl(this.value, this.onValueChange, this.onDismiss, composer, ComposeRuntime.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
