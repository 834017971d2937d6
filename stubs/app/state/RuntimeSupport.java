package app.state;

/** Stand-in for Compose's runtime helpers under a copied name: see ComposeRuntime. */
public final class RuntimeSupport extends ComposeRuntime {
}
