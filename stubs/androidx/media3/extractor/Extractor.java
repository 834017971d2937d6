// Stand-in for Media3's Extractor (the video player is a device here): one container reader; the stand-in
// player reads no container, so nothing is called on it.
package androidx.media3.extractor;

public interface Extractor {
}
