/*
 * A two-argument function that keeps seven arguments given at construction. When invoked with a
 * composer and change flags, it forwards all seven to BackdropHolder.Content and returns Unit.
 */
package app.home;

import app.backdrop.BackdropHolder;
import app.state.i_2;
import app.state.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.q_2;

public final class ScreenContent implements Function2 {
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final int firstValue;
    public final int secondValue;
    public final q_2 modifier;
    public final Function0 thirdAction;
    public final Function0 fourthAction;

    /**
     * The trailing changed argument is accepted but not kept; invoke supplies its own value
     * instead.
     */
    public ScreenContent(Function0 firstAction, Function0 secondAction, int firstValue, int secondValue, q_2 modifier, Function0 thirdAction, Function0 fourthAction, int changed) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.modifier = modifier;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The first argument must be an o_2, or the cast throws ClassCastException.
        o_2 composer = (o_2) composerObj;
        ((Integer) changedObj).getClass();
        // The incoming flags are not passed on. The last argument is i_2.I(1769527), the same on
        // every call.
        int changed = i_2.I(1769527);
        BackdropHolder.Content(
                this.firstAction, this.secondAction, this.firstValue, this.secondValue,
                this.modifier, this.thirdAction, this.fourthAction, composer, changed);
        return Unit.INSTANCE;
    }
}
