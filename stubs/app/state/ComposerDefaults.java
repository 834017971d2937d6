package app.state;

/** Stand-in for Compose's Composer companion under a copied name: see h1.n_2. */
public final class ComposerDefaults extends h1.n_2 {
    public static final EmptyMarker empty = Defaults.DEFAULT;
    public static final EmptyMarker Empty = Defaults.DEFAULT;
}
