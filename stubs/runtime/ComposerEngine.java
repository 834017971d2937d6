package runtime;

/** Stand-in for Compose's ComposerImpl under a copied name: see androidx.compose.runtime.Composer. */
public abstract class ComposerEngine extends composition.UiComposerImpl {
    protected ComposerEngine(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }

    /** endNode in compiled form: ends the innermost node. */
    public void endNode(boolean end) {
        endNode();
    }
}
