/*
 * Turns a picked Color2 into a ChangeListener, hands it to onClick and then runs onDone. The only
 * per-instance difference is the int given as the listener's third argument, which comes from
 * kind.
 */
package app.ui.settings;

import colors.Color2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements Function1 {
    public final int kind;
    public final Function1 onClick;
    public final Function0 onDone;

    public ClickDispatcher(int kind, Function0 onDone, Function1 onClick) {
        this.kind = kind;
        this.onClick = onClick;
        this.onDone = onDone;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // kind 0 and 1 become listener codes 0 and 1; every other kind, including negatives, falls
        // to default and gives 2 (for example kind 5 gives 2).
        switch (this.kind) {
            case 0: {
                long color = ((Color2) value).value;
                ChangeListener changeListener = new ChangeListener(color, null, 0);
                // onClick receives the listener before onDone runs, so onDone sees any state
                // onClick changed; a value that is not a Color2 throws ClassCastException before
                // either callback runs.
                this.onClick.invoke(changeListener);
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                long color = ((Color2) value).value;
                ChangeListener changeListener = new ChangeListener(color, null, 1);
                this.onClick.invoke(changeListener);
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
            default: {
                long color = ((Color2) value).value;
                ChangeListener changeListener = new ChangeListener(color, null, 2);
                this.onClick.invoke(changeListener);
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
