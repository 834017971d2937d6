/*
 * Supplies Kotlin no-argument callbacks that do nothing and return Unit. Both shared instances
 * behave alike, since every id reaches a branch returning Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0 {
    public static final NoOpAction EMPTY_ACTION = new NoOpAction(0);
    public static final NoOpAction UNIT_ACTION = new NoOpAction(1);
    public final int classId;

    public NoOpAction(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
