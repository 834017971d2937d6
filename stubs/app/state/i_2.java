package app.state;

/** Stand-in for Compose runtime helpers under a copied name: see h1.i_2. */
public class i_2 extends h1.i_2 {
}
