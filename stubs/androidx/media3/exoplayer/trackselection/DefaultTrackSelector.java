// Stand-in for Media3's track selector (the video player is a device here): the player keeps the
// one it built.
package androidx.media3.exoplayer.trackselection;

public final class DefaultTrackSelector {
}
