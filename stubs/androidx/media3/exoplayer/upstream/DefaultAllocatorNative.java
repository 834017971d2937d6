// Stand-in for the native side of Media3's allocator as the app calls it: an allocation is a
// fresh byte array of the size asked for; freeing leaves it to the garbage collector.
package androidx.media3.exoplayer.upstream;

public final class DefaultAllocatorNative {
    private DefaultAllocatorNative() {}

    public static Allocation createAllocation(int size) {
        return new Allocation(new byte[size], 0);
    }

    public static void freeAllocation(Allocation allocation) {}
}
