package runtime;

/** Stand-in for Compose's Composer under a copied name: see androidx.compose.runtime.Composer. */
public abstract class UiComposer extends runtime.ComposeContext {
    protected UiComposer(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
