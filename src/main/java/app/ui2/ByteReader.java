package app.ui2;

import app.ui.unit.Density2;
import app.ui.unit.Rect2;

public interface ByteReader {
    /**
     * Same shape as ByteSkipper.read, plus a Density2 argument.
     */
    int read(Rect2 rect, long enableBits, int disableBits, Density2 wedge);
}
