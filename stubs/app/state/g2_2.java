package app.state;

/** Stand-in for Compose's restart scope under a copied name: see h1.g2_2. */
public class g2_2 extends h1.g2_2 {
}
