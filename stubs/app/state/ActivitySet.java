// Stand-in for Compose's scoped set of observed values under a copied name: PlaybackDriver.obtainSet
// returns one. No member is called.
package app.state;

public class ActivitySet {
}
