/*
 * Captures a settings button's title, click callback, enabled and focused flags and two ints, then
 * draws the button through SettingsComponents.SettingsButton each time the Composer-and-Integer
 * function is invoked.
 */
package app.ui.settings;

import app.state.ComposeRuntime;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComposable implements Function2 {
    public final int changedBits;
    public final boolean enabled;
    public final boolean focused;
    public final int flags;
    public final Function0 onClick;
    public final String title;

    public ButtonComposable(int changedBits, int flags, String title, Function0 onClick, boolean enabled, boolean focused) {
        this.title = title;
        this.onClick = onClick;
        this.enabled = enabled;
        this.focused = focused;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // changedBits is ORed with 1 before updateChangedFlags, so the lowest bit is set either
        // way (6 becomes 7, 7 stays 7), while flags is passed through unchanged as the final
        // argument.
        SettingsComponents.SettingsButton(title, onClick, enabled, focused, composer, ComposeRuntime.updateChangedFlags(this.changedBits | 1), this.flags);
        return Unit.INSTANCE;
    }
}
