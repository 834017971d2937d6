package runtime;

/** Stand-in for Compose's ComposerImpl under a copied name: see androidx.compose.runtime.Composer. */
public abstract class ComposerImpl extends runtime.ComposerEngine {
    protected ComposerImpl(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
