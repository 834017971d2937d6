package app.state;

/** Stand-in for Compose's restart scope under a readable copied name: see h1.g2_2. */
public class RecomposeScope extends g2_2 {
}
