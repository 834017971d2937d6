/*
 * Commits an autoplay settings choice in a fixed order. The delay is sent first, if one was given,
 * then a position, then the selector closes when closeOnSelect is set. Every input is captured at
 * construction except the focused position, which is read from its float state when invoke runs.
 */
package app.ui;

import app.state.MutableFloatState;
import app.state.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SliderSyncAction implements Function0 {
    /**
     * Null means no delay was chosen, and onAutoplayDelaySelected is then skipped.
     */
    public final Integer delay;
    public final Function1 onAutoplayDelaySelected;
    public final Function1 onAutoplayPositionSelected;
    public final boolean resetPosition;
    public final boolean closeOnSelect;
    public final Function0 onClose;
    public final MutableFloatState focusedPosition;
    public final MutableState open;

    public SliderSyncAction(Integer delay, Function1 onAutoplayDelaySelected, Function1 onAutoplayPositionSelected, boolean resetPosition, boolean closeOnSelect, Function0 onClose, MutableFloatState onFocused$delegate, MutableState open$delegate) {
        this.delay = delay;
        this.onAutoplayDelaySelected = onAutoplayDelaySelected;
        this.onAutoplayPositionSelected = onAutoplayPositionSelected;
        this.resetPosition = resetPosition;
        this.closeOnSelect = closeOnSelect;
        this.onClose = onClose;
        this.focusedPosition = onFocused$delegate;
        this.open = open$delegate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Integer delay = this.delay;
        Function1<Integer, Unit> onAutoplayDelaySelected = this.onAutoplayDelaySelected;
        Function1<Float, Unit> onAutoplayPositionSelected = this.onAutoplayPositionSelected;
        boolean resetPosition = this.resetPosition;
        boolean closeOnSelect = this.closeOnSelect;
        Function0 onClose = this.onClose;
        MutableFloatState onFocused$delegate = this.focusedPosition;
        MutableState open$delegate = this.open;
        if (delay != null) {
            onAutoplayDelaySelected.invoke(delay);
        }
        // The position is 0 when reset is requested, otherwise the current focused value. Example:
        // focused 0.6 without reset sends 0.6, and the same value with reset sends 0.0.
        onAutoplayPositionSelected.invoke(Float.valueOf(resetPosition ? 0.0f : onFocused$delegate.getFloatValue()));
        if (closeOnSelect) {
            // The open flag is cleared before onClose runs, so onClose already sees the selector
            // marked closed.
            open$delegate.setValue(Boolean.FALSE);
            onClose.invoke();
        }
        return Unit.INSTANCE;
    }
}
