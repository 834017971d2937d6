package app.state;

/** Stand-in for Compose's node updaters under a copied name: see ComposeRuntime. */
public final class Updater extends ComposeRuntime {
}
