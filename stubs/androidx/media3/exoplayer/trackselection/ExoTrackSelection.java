// Stand-in for Media3's track selection (the video player is a device here): a load control sizes
// its buffer from the selected tracks; only its type is used.
package androidx.media3.exoplayer.trackselection;

public interface ExoTrackSelection {
}
