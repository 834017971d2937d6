package app.state;

/**
 * Stand-in for Compose's ComposerImpl: the one composer object that every composer name is
 * joined into (see androidx.compose.runtime.Composer). A Recomposer.Composition makes it.
 */
public final class ComposerImpl extends runtime.ComposerImpl {
    public ComposerImpl(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
