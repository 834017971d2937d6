package app.state;

/** Stand-in for Compose's effects under a copied name: see h1.f0_2. */
public class f0_2 extends h1.f0_2 {
}
