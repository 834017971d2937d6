package app.ui.node;

/** Stand-in for Compose UI's node factory under a copied name (x2.h_2 implements it; RowItemComposable). */
public interface ComposeNodeFactory extends kotlin.jvm.functions.Function0<Object> {
}
