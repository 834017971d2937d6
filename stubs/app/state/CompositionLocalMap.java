package app.state;

/** Stand-in for Compose's composition-local map under a readable copied name: see h1.a2_2. */
public class CompositionLocalMap extends a2_2 {
}
