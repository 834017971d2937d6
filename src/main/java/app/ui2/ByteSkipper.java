package app.ui2;

import u3.IntRect;

public interface ByteSkipper {
    /**
     * Same shape as ByteReader.read, without the layout direction.
     */
    int read(IntRect rect, long enableBits, int disableBits);
}
