package app.state;

/** Stand-in for Compose's Composer companion under a copied name: holds the empty-slot marker (see h1.n_2). */
public final class ComposerValues {
    public static final EmptyMarker empty = Defaults.DEFAULT;
}
