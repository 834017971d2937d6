package app.state;

/**
 * Stand-in for Compose's node updaters under a copied name: see ComposeRuntime. As a type it is a
 * block applied to the node (x2.d_2 extends it).
 */
public abstract class NodeUpdater extends ComposeRuntime implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
}
