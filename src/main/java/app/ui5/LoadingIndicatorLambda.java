/*
 * Holds the arguments of one LoadingIndicator.show call so that invoking it makes the call again.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Replays LoadingIndicator.show with the modifier and color that it settled on. */
public final class LoadingIndicatorLambda implements Function2 {
    public final x1.q_2 modifier;
    public final long color;
    public final int changed;
    public final int defaults;

    public LoadingIndicatorLambda(x1.q_2 modifier, long color, int changed, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the composer and the second is unused; the stored changed flags go
        // with their lowest bit set.
        LoadingIndicator.show(this.modifier, this.color, (h1.o_2) obj, h1.i_2.I(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
