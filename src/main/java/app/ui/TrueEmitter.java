/*
 * Collects Boolean flow values and runs a stored no-argument callback on each true value. Both ids
 * behave the same.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowCollector;

public final class TrueEmitter implements FlowCollector {
    public final int classId;
    public final Function0 action;

    public TrueEmitter(Function0 function0, int i) {
        this.classId = i;
        this.action = function0;
    }

    // Runs the action whenever the collected flow emits true.
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.classId) {
            case 0:
                // false values are dropped. A null element throws NullPointerException on
                // unboxing, and a non-Boolean element throws ClassCastException. emit returns Unit
                // straight away without suspending.
                if (((Boolean) obj).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (((Boolean) obj).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
