// Stand-in for Media3's MediaCodecRenderer (the video player is a device here): the error of a decoder
// that could not be set up, with the MIME type it was to decode.
package androidx.media3.exoplayer.mediacodec;

public abstract class MediaCodecRenderer {
    public static class DecoderInitializationException extends Exception {
        public final String mimeType;

        public DecoderInitializationException(String message, String mimeType) {
            super(message);
            this.mimeType = mimeType;
        }
    }
}
