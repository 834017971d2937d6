// Stand-in for Compose's movable-content state reference under a copied name: PlaybackDriver inserts
// and removes them. No member is called.
package app.state;

public class UpdateRepository {
}
