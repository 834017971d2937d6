// Stand-in for Media3's buffer allocator (the video player is a device here): one per load control,
// known by identity; it allocates nothing.
package androidx.media3.exoplayer.upstream;

public final class DefaultAllocator {
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {}

    /** With allocations made up front, and (a native engine's) native memory. */
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize, int initialAllocationCount, boolean nativeMemory) {}
}
