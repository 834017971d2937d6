/*
 * Adapts a one-argument callback to a no-argument call: invoke passes the stored string to
 * callback and returns Unit.INSTANCE.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Passes a fixed string to a callback when invoked. */
public final class StringCallback implements Function0 {
    /**
     * Any int is accepted. Cases 0 to 3 and the default branch all make the same call with the
     * same string.
     */
    public final int actionType;
    public final Function1 callback;
    public final String argument;

    /**
     * The parameter order is argument, actionType, callback, which differs from the order in which
     * the fields are declared.
     */
    public StringCallback(String argument, int actionType, Function1 callback) {
        this.actionType = actionType;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        Function1 callback = this.callback;
        switch (this.actionType) {
            case 0:
                callback.invoke(this.argument);
                return Unit.INSTANCE;
            case 1:
                callback.invoke(this.argument);
                return Unit.INSTANCE;
            case 2:
                callback.invoke(this.argument);
                return Unit.INSTANCE;
            case 3:
                callback.invoke(this.argument);
                return Unit.INSTANCE;
            default:
                callback.invoke(this.argument);
                return Unit.INSTANCE;
        }
    }
}
