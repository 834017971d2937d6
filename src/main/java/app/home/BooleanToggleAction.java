/*
 * Turns a boolean setting into a no-argument action that hands a new value to onChange and returns
 * Unit, with the value chosen by kind. Kinds 0 to 4 and 6 pass the negation of value, and kind 5
 * passes value unchanged. Kind 7 and every other kind wrap value in a ToggleChange, whose third
 * argument is 0 for kind 7 and 1 otherwise.
 */
package app.home;

import app.ui.settings.ToggleChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanToggleAction implements Function0 {
    /**
     * Picks the branch in invoke; a kind below 0 or above 7 falls to the default branch.
     */
    public final int kind;
    public final Function1 onChange;
    public final boolean value;

    public BooleanToggleAction(int kind, Function1 onChange, boolean value) {
        this.kind = kind;
        this.onChange = onChange;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Example: with value true, onChange receives false.
                onChange.invoke(Boolean.valueOf(!value));
                return Unit.INSTANCE;
            }
            case 1: {
                onChange.invoke(Boolean.valueOf(!value));
                return Unit.INSTANCE;
            }
            case 2: {
                onChange.invoke(Boolean.valueOf(!value));
                return Unit.INSTANCE;
            }
            case 3: {
                onChange.invoke(Boolean.valueOf(!value));
                return Unit.INSTANCE;
            }
            case 4: {
                onChange.invoke(Boolean.valueOf(!value));
                return Unit.INSTANCE;
            }
            case 5: {
                onChange.invoke(Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            case 6: {
                onChange.invoke(Boolean.valueOf(!value));
                return Unit.INSTANCE;
            }
            case 7: {
                ToggleChange selection = new ToggleChange(value, null, 0);
                onChange.invoke(selection);
                return Unit.INSTANCE;
            }
            default: {
                ToggleChange selection = new ToggleChange(value, null, 1);
                onChange.invoke(selection);
                return Unit.INSTANCE;
            }
        }
    }
}
