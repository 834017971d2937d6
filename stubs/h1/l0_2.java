package h1;

/** Stand-in for Compose's ComposerImpl under its obfuscated name: see androidx.compose.runtime.Composer. */
public abstract class l0_2 extends runtime.DefaultComposer {
    protected l0_2(androidx.compose.runtime.Recomposer.Composition composition) {
        super(composition);
    }
}
