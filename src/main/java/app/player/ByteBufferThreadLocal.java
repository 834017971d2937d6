/*
 * Gives each thread its own 65536-byte array, allocated on that thread's first get.
 */
package app.player;

public final class ByteBufferThreadLocal extends ThreadLocal<byte[]> {
    @Override // java.lang.ThreadLocal
    public final byte[] initialValue() {
        return new byte[65536];
    }
}
