package app.ui2;

import u3.IntRect;

public interface ByteReader {
    /**
     * Same shape as ByteSkipper.read, plus the layout direction.
     */
    int read(IntRect rect, long enableBits, int disableBits, u3.n_2 layoutDirection);
}
