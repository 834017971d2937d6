// Stand-in for Media3's MediaItem (the video player is a device here): the URI that the player
// is asked to open.
package androidx.media3.common;

public final class MediaItem {
    public final String uri;

    private MediaItem(String uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(uri);
    }
}
