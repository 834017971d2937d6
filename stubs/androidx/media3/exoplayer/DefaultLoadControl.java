// Stand-in for Media3's load control (the video player is a device here): it owns the allocator
// that the player registers as the active one.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.upstream.DefaultAllocator;

public final class DefaultLoadControl {
    private final DefaultAllocator allocator = new DefaultAllocator();

    public DefaultAllocator getAllocator() {
        return allocator;
    }
}
