/*
 * A zero-argument function that reads from a captured w.t1_2 holder each time it runs. Variant 0
 * returns the result of d.getValue(), and any other variant returns the result of f(). Nothing is
 * stored between calls.
 */
package app.di;

import w.t1_2;

public final class LazyInvoker implements kotlin.jvm.functions.Function0 {
    public final int getValue;
    public final t1_2 valueHolder;

    public LazyInvoker(t1_2 channelStateHolder, int i) {
        this.getValue = i;
        this.valueHolder = channelStateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.getValue) {
            case 0:
                return this.valueHolder.d.getValue();
            default:
                return this.valueHolder.f();
        }
    }
}
