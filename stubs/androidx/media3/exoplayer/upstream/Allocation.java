// Stand-in for Media3's Allocation: a buffer handed out by an allocator, its bytes and where the
// caller's part of them starts.
package androidx.media3.exoplayer.upstream;

public final class Allocation {
    public final byte[] data;
    public final int offset;

    public Allocation(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
