package app.state;

/** Stand-in for Compose's Composer under a copied name: see androidx.compose.runtime.Composer. */
public abstract class Composer extends o_2 {
    protected Composer(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
