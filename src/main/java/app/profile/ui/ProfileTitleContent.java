/*
 * Holds the display values for one PIN entry field and draws it through
 * ProfileScreenContent.PinEntryField when invoked as a two-argument function. The generic invoke
 * unboxes a Composer and an int and returns Unit.
 */
package app.profile.ui;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileTitleContent implements Function2 {
    public final String $label;
    public final boolean $errorVisible;
    public final boolean $isVisible;
    public final boolean $isFocused;
    public final boolean $isFilled;
    public final float $cursorAlpha;
    public final Modifier $modifier;
    public final int $$changed;

    /**
     * The constructor puts isFilled and cursorAlpha before isFocused, unlike the field
     * declarations. The call below passes them in constructor order, so callers must follow that
     * order.
     */
    public ProfileTitleContent(String label, boolean errorVisible, boolean isVisible, boolean isFilled, float cursorAlpha, boolean isFocused, Modifier modifier, int changed) {
        this.$label = label;
        this.$errorVisible = errorVisible;
        this.$isVisible = isVisible;
        this.$isFilled = isFilled;
        this.$cursorAlpha = cursorAlpha;
        this.$isFocused = isFocused;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        ProfileScreenContent.PinEntryField(this.$label, this.$errorVisible, this.$isVisible, this.$isFilled, this.$cursorAlpha, this.$isFocused, (x1.q_2) this.$modifier);
    }
}
