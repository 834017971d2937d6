// Stand-in for Compose's movable-content state under a copied name: PlaybackDriver.resolveState
// returns one. No member is called.
package app.state;

public class CollectionsDataStore {
}
