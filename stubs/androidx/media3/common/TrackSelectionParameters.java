// Stand-in for Media3's TrackSelectionParameters (the video player is a device here): the player's track
// constraints, which the app rebuilds unchanged (buildUpon().build()) to drop a redirect; it holds none.
package androidx.media3.common;

public class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT = new TrackSelectionParameters();

    public Builder buildUpon() { return new Builder(); }

    public static final class Builder {
        public TrackSelectionParameters build() { return new TrackSelectionParameters(); }
    }
}
