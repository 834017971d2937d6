package app.ui2;

import app.ui.unit.Rect2;

public interface ByteSkipper {
    /**
     * Same shape as ByteReader.read, without the Density2 argument.
     */
    int read(Rect2 rect, long enableBits, int disableBits);
}
