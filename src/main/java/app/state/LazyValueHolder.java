/*
 * ValueProvider that computes its value once, on the first getValue call, through a Kotlin Lazy;
 * the composition context is ignored.
 */
package app.state;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyValueHolder implements ValueProvider {

    public final Lazy lazyValue;

    public LazyValueHolder(Function0 function0) {
        this.lazyValue = LazyKt.lazy(function0);
    }

    @Override
    public final Object getValue(CompositionContext compositionContext) {
        return this.lazyValue.getValue();
    }
}
