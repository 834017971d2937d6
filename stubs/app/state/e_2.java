package app.state;

/** Stand-in for Compose's empty-slot marker type under a copied name: see h1.e_2. */
public class e_2 extends h1.e_2 {
}
