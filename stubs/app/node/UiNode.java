package app.node;

/** Stand-in for Compose UI's layout node (ComposeUiNode) under a copied name: its companion holds the setters (x2.i_2). */
public final class UiNode {
    public static final x2.i_2 COMPANION = x2.i_2.INSTANCE;

    private UiNode() {
    }
}
