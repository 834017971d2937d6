package app.node;

/** Stand-in for Compose's node setter, (node, value), under a copied name: x2.g_2 implements it. */
public interface NodeSetter extends kotlin.jvm.functions.Function2<Object, Object, kotlin.Unit> {
}
