package app.node;

/** Stand-in for Compose's node factory under a copied name: x2.h_2 implements it. */
public interface NodeFactory extends kotlin.jvm.functions.Function0<Object> {
}
