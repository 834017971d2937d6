package app.node;

/** Stand-in for Compose's node Applier under a copied name: the composer's applier (x2.l2_2 extends it). */
public abstract class NodeApplier {
}
