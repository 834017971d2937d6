/*
 * Two index-based actions share one class. Kind 0 opens a remove dialog and reports the index. Any
 * other kind acts as a guarded select: while the flag is set it only clears the flag, otherwise it
 * reports the index. For those kinds the state must hold a non-null Boolean, because it is
 * unboxed.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction2 implements Function0 {

    public ToggleAction2(Function1 callback, int index, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function1 onRemove = this.callback;
                int index = this.index;
                MutableState showRemoveDialog$delegate = this.state;
                // The dialog flag is set before the callback runs, so the callback sees the dialog
                // already marked shown.
                showRemoveDialog$delegate.setValue(Boolean.TRUE);
                onRemove.invoke(Integer.valueOf(index));
                return Unit.INSTANCE;
            default:
                int index2 = this.index;
                Function1 onAudioSelected = this.callback;
                MutableState p$delegate = this.state;
                // Example: with the flag true, a first press only clears it and does not report
                // the index. The next press then calls onAudioSelected with the index.
                if (((Boolean) p$delegate.getValue()).booleanValue()) {
                    p$delegate.setValue(Boolean.FALSE);
                } else {
                    onAudioSelected.invoke(Integer.valueOf(index2));
                }
                return Unit.INSTANCE;
        }
    }

    public final Function1 callback;
    public final MutableState state;

    public final int index;

    public final int kind;
}
