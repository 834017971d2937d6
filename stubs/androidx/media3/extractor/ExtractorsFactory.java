// Stand-in for Media3's ExtractorsFactory (the video player is a device here): the container readers that a
// media source tries on a stream.
package androidx.media3.extractor;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    default Extractor[] createExtractors(android.net.Uri uri, java.util.Map<String, java.util.List<String>> responseHeaders) {
        return createExtractors();
    }
}
