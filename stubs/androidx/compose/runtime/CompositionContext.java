package androidx.compose.runtime;

/**
 * Stand-in for Compose's CompositionContext: where a subcomposition was made, with the
 * composition locals provided there.
 */
public abstract class CompositionContext {
    public final Composer parent;
    public final h1.a2_2 locals;

    protected CompositionContext(Composer parent, h1.a2_2 locals) {
        this.parent = parent;
        this.locals = locals;
    }
}
