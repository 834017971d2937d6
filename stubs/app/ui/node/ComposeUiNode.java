package app.ui.node;

/**
 * Stand-in for Compose UI's layout node (ComposeUiNode) under the copied name that app.ui.settings.RowItemComposable
 * uses: its companion holds the setters (x2.i_2).
 */
public final class ComposeUiNode {
    public static final x2.i_2 Companion = x2.i_2.INSTANCE;

    private ComposeUiNode() {
    }
}
