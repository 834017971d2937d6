// Stand-in for Compose's movable-content state reference under a copied name: PlaybackDriver.resolveState
// takes one. No member is called.
package app.state;

public class BellebexToggleAction {
}
