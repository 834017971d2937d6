package node;

/** Stand-in for ComposeUiNode's companion under the copied name (package node) that the library's bordered box reads. */
public final class ComposeNodeFactory2 {
    public static final x2.i_2 COMPANION = x2.i_2.INSTANCE;
}
