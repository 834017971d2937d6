package r1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

/**
 * Stand-in for Compose's composable lambda: calls the block it wraps with the arguments it gets
 * (the slot arguments, then the composer and changed flags); a block written in source form takes
 * the slot arguments alone.
 */
public class s_2 implements Function2, Function3, Function4, Function5 {
    public final int key;
    public final Object block;

    public s_2(int key, Object block, boolean tracked) {
        this.key = key;
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ((Function2) block).invoke(composer, changed);
    }

    @Override
    public Object invoke(Object a, Object composer, Object changed) {
        // An item's content in source form (LazyItemScope.() -> Unit) takes its scope alone.
        if (!(block instanceof Function3) && block instanceof kotlin.jvm.functions.Function1) return ((kotlin.jvm.functions.Function1) block).invoke(a);
        // An item's content that takes no arguments at all.
        if (!(block instanceof Function3) && block instanceof kotlin.jvm.functions.Function0) return ((kotlin.jvm.functions.Function0) block).invoke();
        return ((Function3) block).invoke(a, composer, changed);
    }

    @Override
    public Object invoke(Object a, Object b, Object composer, Object changed) {
        if (!(block instanceof Function4)) return ((Function2) block).invoke(a, b);
        return ((Function4) block).invoke(a, b, composer, changed);
    }

    @Override
    public Object invoke(Object a, Object b, Object c, Object composer, Object changed) {
        return ((Function5) block).invoke(a, b, c, composer, changed);
    }
}
