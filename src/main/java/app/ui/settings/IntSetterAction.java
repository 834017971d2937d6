/*
 * One callback class serves two int-carrying actions, chosen by the constructor that built it.
 * Kind 0 stores the int, boxed, into a MutableState and returns Unit. Kind 1 resolves the int
 * through the delegate of the LayoutCoordinates held in the holder's e field and returns that
 * result.
 */
package app.ui.settings;

import app.layout.LayoutCoordinates;
import app.state.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntSetterAction implements Function0 {
    public final int kind;
    public final Object target;
    public final int value;

    public IntSetterAction(int i, MutableState mutableState) {
        this.kind = 0;
        this.value = i;
        this.target = mutableState;
    }

    public IntSetterAction(int i, androidx.datastore.preferences.protobuf.n_2 holder) {
        this.kind = 1;
        this.target = holder;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            default:
                // Every kind other than 0 takes this path, so target must hold an object whose e
                // is a LayoutCoordinates; otherwise the casts throw ClassCastException.
                return ((LayoutCoordinates) ((androidx.datastore.preferences.protobuf.n_2) this.target).e).delegate.resolve(this.value);
        }
    }
}
