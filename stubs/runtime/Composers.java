package runtime;

/** Stand-in for Compose's Composer companion under a copied name: holds the empty-slot marker (see h1.n_2). */
public final class Composers {
    public static final app.state.EmptyMarker empty = app.state.Defaults.DEFAULT;
    public static final app.state.EmptyMarker EMPTY = empty;
}
