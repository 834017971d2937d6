package app.state;

/** Stand-in for Compose's CompositionContext under a copied name: see androidx.compose.runtime.CompositionContext. */
public class CompositionContext extends androidx.compose.runtime.CompositionContext {
    public CompositionContext(androidx.compose.runtime.Composer parent, h1.a2_2 locals) {
        super(parent, locals);
    }
}
