// Stand-in for Media3's ScrubbingModeParameters (the video player is a device here): how the player
// decodes while the user scrubs; the player's code sets only the defaults back.
package androidx.media3.exoplayer;

public final class ScrubbingModeParameters {
    public static final class Builder {
        public ScrubbingModeParameters build() { return new ScrubbingModeParameters(); }
    }
}
