package runtime;

/** Stand-in for Compose's Composer under a copied name: see androidx.compose.runtime.Composer. */
public abstract class DefaultComposer extends runtime.ComposerApi {
    protected DefaultComposer(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
