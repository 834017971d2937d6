// Stand-in for Media3's media session (the system's media controls, a device here): the player
// keeps the one it opened.
package androidx.media3.session;

public final class MediaSession {
}
