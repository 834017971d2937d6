package runtime;

/** Stand-in for Compose's ComposerImpl under a copied name: see androidx.compose.runtime.Composer. */
public abstract class UiComposerImpl extends runtime.ComposeContextImpl {
    protected UiComposerImpl(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
