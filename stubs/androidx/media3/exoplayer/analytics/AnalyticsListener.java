// Stand-in for Media3's AnalyticsListener (the video player is a device here): a listener of the player's
// detailed events; the stand-in player reports none of them.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
}
