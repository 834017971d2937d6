package app.state;

/** Stand-in for Compose's ComposerImpl under a copied name: see androidx.compose.runtime.Composer. */
public abstract class l0_2 extends h1.l0_2 {
    protected l0_2(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
