package app.state;

/** Stand-in for Compose's Composer under a copied name: see androidx.compose.runtime.Composer. */
public abstract class ComposeContext extends app.state.Composer {
    protected ComposeContext(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
