// Stand-in for Media3's DefaultExtractorsFactory (the video player is a device here): it keeps the MPEG-TS
// reader's flags and timestamp search length that it is given; the stand-in player reads no container.
package androidx.media3.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    public int tsExtractorFlags;
    public int tsExtractorTimestampSearchBytes;

    public DefaultExtractorsFactory setTsExtractorFlags(int flags) {
        tsExtractorFlags = flags;
        return this;
    }

    public DefaultExtractorsFactory setTsExtractorTimestampSearchBytes(int bytes) {
        tsExtractorTimestampSearchBytes = bytes;
        return this;
    }

    @Override public Extractor[] createExtractors() { return new Extractor[0]; }
}
