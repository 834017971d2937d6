package composition;

/** Stand-in for Compose's ComposerImpl under a copied name: see androidx.compose.runtime.Composer. */
public abstract class UiComposerImpl extends runtime.UiComposerImpl {
    protected UiComposerImpl(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
