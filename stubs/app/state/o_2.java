package app.state;

/** Stand-in for Compose's Composer under another copied name: see androidx.compose.runtime.Composer. */
public abstract class o_2 extends h1.o_2 {
    protected o_2(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
