/*
 * Function0 that runs two stored Function0 callbacks in sequence, first and then second, and
 * returns Unit.
 */
package app.ui.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunBothLambda implements Function0 {
    public final int mode;
    public final Function0 first;
    public final Function0 second;

    public RunBothLambda(Function0 first, Function0 second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // first always runs before second, and an exception thrown by first stops second from
        // running. Every mode branch performs the same two calls.
        switch (mode) {
            case 0:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 1:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            default:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
        }
    }

}
