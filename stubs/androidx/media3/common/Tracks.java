// Stand-in for Media3's Tracks (the video player is a device here): the track groups that a
// player reports when its tracks change; the stand-in player decodes nothing, so it reports none.
package androidx.media3.common;

public final class Tracks {
}
