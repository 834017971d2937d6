/*
 * Holds two separate h1.s1_2 instances, primary and secondary, each constructed with 0L.
 */
package app.ui;

public final class PlaybackPositionStore {
    public final h1.s1_2 primary;
    public final h1.s1_2 secondary;

    public PlaybackPositionStore() {
        this.primary = new h1.s1_2(0L);
        this.secondary = new h1.s1_2(0L);
    }
}
