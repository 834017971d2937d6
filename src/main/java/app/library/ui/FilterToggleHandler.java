/*
 * Turns a Boolean toggle into a call on a shared two-argument callback, prefixing the value with a
 * fixed filter key chosen by the branch. The keys are list, watched, type, sort, genre, year and
 * cloud_provider for branches 0 to 6, and cloud_type for any other branch. The same Boolean object
 * is forwarded unchanged.
 */
package app.library.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterToggleHandler implements Function1 {
    public final int branch;
    public final Function2 callback;

    public FilterToggleHandler(int i, Function2 tvDebugToggle) {
        this.branch = i;
        this.callback = tvDebugToggle;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            // Each case casts obj to Boolean only as a check, so a null or non-Boolean value fails
            // before the callback runs.
            case 0:
                ((Boolean) obj).booleanValue();
                this.callback.invoke("list", obj);
                return Unit.INSTANCE;
            case 1:
                ((Boolean) obj).booleanValue();
                this.callback.invoke("watched", obj);
                return Unit.INSTANCE;
            case 2:
                ((Boolean) obj).booleanValue();
                this.callback.invoke("type", obj);
                return Unit.INSTANCE;
            case 3:
                ((Boolean) obj).booleanValue();
                this.callback.invoke("sort", obj);
                return Unit.INSTANCE;
            case 4:
                ((Boolean) obj).booleanValue();
                this.callback.invoke("genre", obj);
                return Unit.INSTANCE;
            case 5:
                ((Boolean) obj).booleanValue();
                this.callback.invoke("year", obj);
                return Unit.INSTANCE;
            case 6:
                ((Boolean) obj).booleanValue();
                this.callback.invoke("cloud_provider", obj);
                return Unit.INSTANCE;
            // Any branch outside 0 to 6, including negative values, lands here.
            default:
                ((Boolean) obj).booleanValue();
                this.callback.invoke("cloud_type", obj);
                return Unit.INSTANCE;
        }
    }
}
