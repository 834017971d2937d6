/*
 * Function1 for the option at index in options: both variant branches run the same steps, storing
 * that option's string in selectedOption when the Boolean argument is true, and copying the
 * Boolean into firstOptionChecked only when index is 0.
 */
package app.player;

import app.state.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleSelectionAction implements Function1 {
    public final int variant;
    public final List options;
    public final int index;
    public final MutableState selectedOption;
    public final MutableState firstOptionChecked;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p02) {
        switch (this.variant) {
            case 0:
                // The argument must be a non-null Boolean, since it is cast and unboxed.
                Boolean checked = (Boolean) p02;
                boolean isChecked = checked.booleanValue();
                int index = this.index;
                // Unchecking leaves selectedOption as it was; options.get runs only when checked,
                // so an index outside the list fails only then.
                if (isChecked) {
                    String str = (String) options.get(index);
                    this.selectedOption.setValue(str);
                }
                // For index 0 both true and false are copied, while index 2 checked only sets
                // selectedOption to options.get(2).
                if (index == 0) {
                    this.firstOptionChecked.setValue(checked);
                }
                return Unit.INSTANCE;
            default:
                Boolean checked2 = (Boolean) p02;
                boolean isChecked2 = checked2.booleanValue();
                int index2 = this.index;
                if (isChecked2) {
                    String str2 = (String) options.get(index2);
                    this.selectedOption.setValue(str2);
                }
                if (index2 == 0) {
                    this.firstOptionChecked.setValue(checked2);
                }
                return Unit.INSTANCE;
        }
    }

    public ToggleSelectionAction(List options, int index, MutableState selectedOption, MutableState firstOptionChecked, int variant) {
        this.variant = variant;
        this.options = options;
        this.index = index;
        this.selectedOption = selectedOption;
        this.firstOptionChecked = firstOptionChecked;
    }
}
