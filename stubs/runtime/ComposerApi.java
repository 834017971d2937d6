package runtime;

/** Stand-in for Compose's Composer under a copied name: see androidx.compose.runtime.Composer. */
public abstract class ComposerApi extends composition.UiComposer {
    protected ComposerApi(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
