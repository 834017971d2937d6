package app.state;

/** Stand-in for Compose's snapshotFlow (observe) under a copied name: see ComposeRuntime. */
public final class StateFlows extends ComposeRuntime {
}
