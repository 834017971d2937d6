/*
 * Function0 handler that passes its stored AppearanceEntry to the onResult callback each time it
 * runs, returning Unit. Both mode branches take the same path.
 */
package app.ui.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResultLambda implements Function0 {
    public final int mode;
    public final Function1 onResult;
    public final AppearanceEntry result;

    /**
     * The entry is fixed at construction, so every invocation reports that same entry, whatever
     * happens to other state later.
     */
    public ResultLambda(Function1 onResult, AppearanceEntry entry, int mode) {
        this.mode = mode;
        this.onResult = onResult;
        this.result = entry;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                AppearanceEntry entry = this.result;
                this.onResult.invoke(entry);
                return Unit.INSTANCE;
            }
            default:
                AppearanceEntry entry = this.result;
                this.onResult.invoke(entry);
                return Unit.INSTANCE;
        }
    }

}
