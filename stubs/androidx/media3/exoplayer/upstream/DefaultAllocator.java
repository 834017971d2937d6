// Stand-in for Media3's buffer allocator (the video player is a device here): one per load control,
// known by identity.
package androidx.media3.exoplayer.upstream;

public final class DefaultAllocator {
}
