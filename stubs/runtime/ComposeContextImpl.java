package runtime;

/** Stand-in for Compose's ComposerImpl under a copied name: see androidx.compose.runtime.Composer. */
public abstract class ComposeContextImpl extends app.state.ComposeContextImpl {
    protected ComposeContextImpl(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
