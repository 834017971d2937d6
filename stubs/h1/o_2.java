package h1;

/** Stand-in for Compose's Composer under its obfuscated name: see androidx.compose.runtime.Composer. */
public abstract class o_2 extends androidx.compose.runtime.Composer {
    protected o_2(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
