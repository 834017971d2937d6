/*
 * Stores the slider arguments for CodeEntryKt.SliderValue and passes them, with the Composer from
 * the first invoke argument, on each call as a Kotlin two-argument function.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.party2.PartyProfile;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;

public final class SliderValueLambda implements Function2 {
    public final PartyProfile sliderState;
    public final float step;
    public final long duration;
    public final Modifier content;

    public SliderValueLambda(PartyProfile sliderState, float step, long duration, Modifier content, int flags) {
        this.sliderState = sliderState;
        this.step = step;
        this.duration = duration;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        // Flags for SliderValue come from the constant 49 passed through
        // ComposeRuntime.updateChangedFlags, the same on every call.
        int changed = ComposeRuntime.updateChangedFlags(49);
        CodeEntryKt.SliderValue(this.sliderState, step, this.duration, content, composer, changed);
        return Unit.INSTANCE;
    }
}
