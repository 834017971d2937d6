package app.state;

/** Stand-in for Compose's composition-local map under a copied name: see h1.a2_2. */
public class a2_2 extends h1.a2_2 {
}
