/*
 * Holds the arguments of one boolean-group settings block and draws it when called as a
 * two-argument function with a Composer and an Integer. invoke casts the first argument to
 * Composer, unboxes the second, and passes the enabled flag, the seven Function0 callbacks, the
 * ToggleGroup and the ExperienceModeViewModel to DialogHelpers.booleanGroup, with a changed value
 * built from ComposeRuntime.updateChangedFlags(1).
 */
package app.ui.settings;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.home3.ExperienceModeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BooleanGroupComposable implements Function2 {
    /**
     * Selects the switch branch in invoke; both branches make the same call, so its value does not
     * change what is drawn.
     */
    public final int kind;
    public final boolean enabled;
    public final Function0 onFifth;
    public final Function0 onFirst;
    public final Function0 onFourth;
    public final Function0 onSecond;
    public final Function0 onSeventh;
    public final Function0 onSixth;
    public final Function0 onThird;
    public final ToggleGroup toggleGroup;
    public final ExperienceModeViewModel actionBar;

    public BooleanGroupComposable(boolean enabled, Function0 onFirst, Function0 onSecond, Function0 onThird, Function0 onFourth, Function0 onFifth, Function0 onSixth, Function0 onSeventh, ToggleGroup toggleGroup, ExperienceModeViewModel actionBar, int changed, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.onFifth = onFifth;
        this.onSixth = onSixth;
        this.onSeventh = onSeventh;
        this.toggleGroup = toggleGroup;
        this.actionBar = actionBar;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Neither branch forwards the caller's Integer; the changed value sent on comes from the
        // fixed 1, and a second argument that is not an Integer fails its cast with
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The callbacks go in constructor order, onFirst through onSeventh, which is not
                // the order the fields are declared in, so a reorder must follow the constructor
                // rather than the field list.
                DialogHelpers.booleanGroup(enabled, this.onFirst, onSecond, onThird, onFourth, this.onFifth, onSixth, onSeventh, toggleGroup, actionBar, composer, ComposeRuntime.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                DialogHelpers.booleanGroup(enabled, this.onFirst, onSecond, onThird, onFourth, this.onFifth, onSixth, onSeventh, toggleGroup, actionBar, composer, ComposeRuntime.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
