package app.state;

/** Stand-in for Compose UI's node setters under a copied name: see ComposeNodeSetters. */
public final class NodeSetters extends ComposeNodeSetters {
}
