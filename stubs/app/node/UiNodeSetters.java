package app.node;

/**
 * Stand-in for Compose UI's node setters under the copied names that the player's speed sheet uses:
 * see app.state.ComposeNodeSetters.
 */
public final class UiNodeSetters extends app.state.ComposeNodeSetters {
    public static final x2.g_2 SET_COMPOSITION_LOCALS = x2.i_2.e;
    public static final x2.d_2 UPDATE_NODE = x2.i_2.h;
}
