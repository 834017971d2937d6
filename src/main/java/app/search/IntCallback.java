/*
 * Binds a fixed int to a one-argument callback so it can serve as a no-argument action: each
 * invoke boxes value with Integer.valueOf, passes it to callback and returns Unit.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final int value;

    public IntCallback(int value, int kind, Function1 function1) {
        this.kind = kind;
        this.callback = function1;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1 function1 = this.callback;
        Integer numValueOf = Integer.valueOf(this.value);
        function1.invoke(numValueOf);
        return Unit.INSTANCE;
    }
}
