package app.state;

/** Stand-in for Compose's ComposerImpl under a copied name: see androidx.compose.runtime.Composer. */
public abstract class ComposerCore extends app.state.l0_2 {
    protected ComposerCore(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
