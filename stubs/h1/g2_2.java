package h1;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's restart scope: d is the (composer, changed) lambda that would recompose
 * the group alone. This runtime recomposes the whole composition, so it is only kept.
 */
public class g2_2 {
    public Function2 d;

    /** The scope's owner (a composition), told when the scope is invalidated: none here. */
    public Owner a;

    public interface Owner {
        Object b(g2_2 scope, Object instance);
    }

    /** The restart block under its readable name: the same as d. */
    public Function2 getBlock() {
        return d;
    }

    public void setBlock(Function2 block) {
        d = block;
    }
}
