package app.node;

/**
 * Stand-in for Compose UI's node setters under the copied names that the collection editor's
 * section (app.collections.CollectionEditorSection) uses: see app.state.ComposeNodeSetters.
 */
public final class NodeOps extends app.state.ComposeNodeSetters {
    public static final x2.g_2 setHash = x2.i_2.g;
    public static final x2.d_2 reconcileHash = x2.i_2.h;
}
