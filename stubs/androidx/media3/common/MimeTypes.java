// Stand-in for Media3's MimeTypes (the video player is a device here): the MIME types that the player's
// code names, and whether a MIME type is audio.
package androidx.media3.common;

public final class MimeTypes {
    public static final String VIDEO_DOLBY_VISION = "video/dolby-vision";
    public static final String TEXT_SSA = "text/x-ssa";

    private MimeTypes() {}

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
