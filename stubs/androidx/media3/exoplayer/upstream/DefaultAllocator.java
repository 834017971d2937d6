// Stand-in for Media3's buffer allocator (the video player is a device here): one per load control,
// known by identity; it allocates nothing.
package androidx.media3.exoplayer.upstream;

public final class DefaultAllocator {
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {}
}
