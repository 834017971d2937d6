/*
 * Builds exponent and log tables for a finite field with size elements, so multiplication becomes
 * two lookups and an addition. Of the fields built in the static block, only the 256-element one
 * (primitive 285, generator base 0) is kept, in FIELD_256.
 */
package app.galois;

import app.media.HashUtils;

public final class GaloisField {
    public static final GaloisField FIELD_256;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final GaloisPoly zeroPoly;

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        FIELD_256 = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }

    public GaloisField(int i, int i2, int i3) {
        this.primitive = i;
        this.size = i2;
        this.generatorBase = i3;
        this.expTable = new int[i2];
        this.logTable = new int[i2];
        // Repeated doubling: when the value reaches size, it is XORed with primitive and masked to
        // size-1. For primitive 19 and size 16 the sequence is 1, 2, 4, 8, then 16 becomes
        // (16^19)&15 = 3.
        int i4 = 1;
        for (int i5 = 0; i5 < i2; i5++) {
            this.expTable[i5] = i4;
            i4 *= 2;
            if (i4 >= i2) {
                i4 = (i4 ^ i) & (i2 - 1);
            }
        }
        // Logs are filled for exponents 0 to size-2. logTable[0] is never set and stays 0, which
        // multiply sidesteps by returning early on a zero operand.
        for (int i6 = 0; i6 < i2 - 1; i6++) {
            this.logTable[this.expTable[i6]] = i6;
        }
        this.zeroPoly = new GaloisPoly(this, new int[]{0});
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        // Adds the two logs modulo size-1. In the size-16 field, 2*8 uses logs 1 and 3 and gives
        // expTable[4] = 3.
        int[] iArr = this.logTable;
        return this.expTable[(iArr[i2] + iArr[i]) % (this.size - 1)];
    }

    public final String toString() {
        return HashUtils.finishWithIntAndChar(new StringBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(','), this.size, ')');
    }
}
