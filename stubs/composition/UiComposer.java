package composition;

/** Stand-in for Compose's Composer under a copied name: see androidx.compose.runtime.Composer. */
public abstract class UiComposer extends runtime.UiComposer {
    protected UiComposer(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
