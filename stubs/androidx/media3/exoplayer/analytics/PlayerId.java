// Stand-in for Media3's player id (the video player is a device here): the player that a load
// control answers for; only its type is used.
package androidx.media3.exoplayer.analytics;

public final class PlayerId {
}
