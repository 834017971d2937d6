/*
 * Callback that reads a count holder and a flag holder and passes both values to a two-argument
 * action. Which constructor ran decides whether a null count skips the call.
 */
package app.profile.ui;

import app.state.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateValueLambda implements Function0 {
    public final int stage;
    public final k1_2 countState;
    public final Function2 action;
    public final k1_2 flagState;

    /**
     * Stage 0 is chosen by putting the count holder first, and stage 1 by putting the action
     * first. The two constructors differ only in this order.
     */
    public StateValueLambda(k1_2 countState, Function2 action, k1_2 flagState) {
        this.stage = 0;
        this.countState = countState;
        this.action = action;
        this.flagState = flagState;
    }

    public StateValueLambda(Function2 action, k1_2 countState, k1_2 flagState) {
        this.stage = 1;
        this.action = action;
        this.countState = countState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (this.stage) {
            case 0:
                {
                    // In stage 0 a null count means the action is not called. A non-null count is
                    // passed together with the flag.
                    Number number = (Integer) this.countState.getValue();
                    if (number != null) {
                        Integer count = number.intValue();
                        Boolean flag = (Boolean) this.flagState.getValue();
                        flag.booleanValue();
                        this.action.invoke(count, flag);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Stage 1, and any other stage, passes the count even when it is null. In both
                    // stages the flag holder must hold a non-null Boolean, because booleanValue()
                    // throws otherwise.
                    Integer num = (Integer) this.countState.getValue();
                    Boolean flag = (Boolean) this.flagState.getValue();
                    flag.booleanValue();
                    this.action.invoke(num, flag);
                    return Unit.INSTANCE;
                }
        }
    }
}
