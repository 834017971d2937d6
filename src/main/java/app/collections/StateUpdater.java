/*
 * When invoked, writes the stored value into the k1_2 state through setValue. It casts the value
 * to String for kind 0 and to Collection for any other kind.
 */
package app.collections;

import app.state.k1_2;

import com.sysalin.tv.domain.model.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdater implements Function0 {
    public final int kind;

    public final Object value;

    public final k1_2 state;

    public StateUpdater(Object obj, k1_2 mutableState, int i) {
        this.kind = i;
        this.value = obj;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue((String) this.value);
                return Unit.INSTANCE;
            default:
                // A value of the wrong type throws ClassCastException before setValue runs.
                this.state.setValue((Collection) this.value);
                return Unit.INSTANCE;
        }
    }
}
