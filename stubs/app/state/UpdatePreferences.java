// Stand-in for Compose's Composition under a copied name: PlaybackDriver hands one out, and the
// marker interfaces ActiveState, ReadableState and WritableState extend it. No member is called.
package app.state;

public interface UpdatePreferences {
}
