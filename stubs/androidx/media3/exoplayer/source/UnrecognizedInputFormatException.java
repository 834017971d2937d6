// Stand-in for Media3's UnrecognizedInputFormatException (the video player is a device here): no
// extractor could read the stream's container.
package androidx.media3.exoplayer.source;

public class UnrecognizedInputFormatException extends java.io.IOException {
    public UnrecognizedInputFormatException(String message) {
        super(message);
    }
}
