package app.state.lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in for Compose's composable lambda under a copied name: see r1.s_2. Called in source form
 * with its slot argument alone (a text field's decoration box), it runs its block in the block's
 * own form, with the composer now composing.
 */
public class ComposableLambda extends ComposableLambdaImpl implements Function1 {
    public ComposableLambda(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }

    @Override
    public Object invoke(Object slot) {
        androidx.compose.runtime.Composer composer = androidx.compose.runtime.Composer.current;
        if (block instanceof Function3) return ((Function3) block).invoke(slot, composer, 0);
        if (block instanceof Function2) return ((Function2) block).invoke(composer, 0);
        if (block instanceof Function1) return ((Function1) block).invoke(slot);
        return ((Function0) block).invoke();
    }
}
