/*
 * Runs one menu action on a target: it clamps the saved selection, hands the target to onSelected,
 * then clears the menu target. The two constructors differ only in argument order and set variant
 * to 0 or 1, and invoke does the same work for both.
 */
package app.ui5;

import app.home.ActionTarget;
import app.state.IntState;
import app.state.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexClampAction implements Function0 {
    public final int variant;

    public final List items;
    public final IntState selectedIndex;
    public final Function1 onSelected;
    public final ActionTarget target;
    public final MutableState selectedIdxState;
    public final MutableState menuTargetState;

    public IndexClampAction(List items, Function1 onSelected, ActionTarget target, IntState selectedIndex, MutableState selectedIdxState, MutableState menuTargetState) {
        this.variant = 0;
        this.items = items;
        this.onSelected = onSelected;
        this.target = target;
        this.selectedIndex = selectedIndex;
        this.selectedIdxState = selectedIdxState;
        this.menuTargetState = menuTargetState;
    }

    public IndexClampAction(List items, IntState selectedIndex, Function1 onSelected, ActionTarget target, MutableState selectedIdxState, MutableState menuTargetState) {
        this.variant = 1;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelected = onSelected;
        this.target = target;
        this.selectedIdxState = selectedIdxState;
        this.menuTargetState = menuTargetState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                List items = this.items;
                // Keep the selection inside the list that remains after the chosen item is handled.
                Integer num = items.size() <= 1 ? null : Integer.valueOf(Math.min(this.selectedIndex.getIntValue(), items.size() - 2));
                // Computed from the size before onSelected runs: with 5 items and selection 4 the
                // stored value is min(4, 3) = 3; with 0 or 1 items it is null.
                this.selectedIdxState.setValue(num);
                // The selection is stored before this call and the menu target is cleared after
                // it, so onSelected runs while the menu target is still set.
                this.onSelected.invoke(this.target);
                this.menuTargetState.setValue(null);
                return Unit.INSTANCE;
            }
            default: {
                List items2 = this.items;
                Integer num2 = items2.size() <= 1 ? null : Integer.valueOf(Math.min(this.selectedIndex.getIntValue(), items2.size() - 2));
                this.selectedIdxState.setValue(num2);
                this.onSelected.invoke(this.target);
                this.menuTargetState.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
