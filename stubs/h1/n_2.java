package h1;

/** Stand-in for Compose's Composer companion: holds the empty-slot marker (app.state.Defaults.DEFAULT). */
public class n_2 {
    public static final app.state.EmptyMarker a = app.state.Defaults.DEFAULT;
}
