package node;

/** Stand-in for Compose UI's node setters under the audio dialog's copied names: see app.state.ComposeNodeSetters. */
public final class NodeOps extends app.state.ComposeNodeSetters {
    public static final x2.h_2 create = x2.i_2.b;
}
