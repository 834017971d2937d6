/*
 * When invoked, passes the stored string to the callback and returns Unit.INSTANCE. Both branches
 * do the same thing, so kind has no effect.
 */
package app.collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackTask implements Function0 {
    public final int kind;

    public final String value;

    public final Function1 callback;

    /**
     * The parameter order is string, kind, then callback, which differs from the field order.
     */
    public StringCallbackTask(String str, int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.value;
        Function1 function1 = this.callback;
        int id = this.kind;
        switch (id) {
            case 0:
                function1.invoke(str);
                return Unit.INSTANCE;
            default:
                function1.invoke(str);
                return Unit.INSTANCE;
        }
    }
}
