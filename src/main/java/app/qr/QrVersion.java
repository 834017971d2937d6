/*
 * Builds a table of 40 QrVersion entries once, when the class initializes, and hands them out by
 * version number. Each entry holds its number and four CacheOptions block sets. The constructor
 * derives totalCodewords from the first set alone, summing block count times per-block codewords
 * plus that set's ecCodewordsPerBlock. forNumber is the lookup path, mapping 1 to 40 onto array
 * slots 0 to 39, and toString prints only the number.
 */
package app.qr;

import androidx.recyclerview.widget.m0_2;

import app.cache.CacheOptions;

public final class QrVersion {
    /**
     * Shared table indexed by version number minus one; the static block fills it during class
     * initialization, which finishes before forNumber can run.
     */
    public static final QrVersion[] VERSIONS;
    /**
     * Holds 1 to 40 for the table entries; the constructor does not check the range, only
     * forNumber does.
     */
    public final int versionNumber;
    /**
     * The block sets passed to the constructor, kept as the same varargs array; each pairs an
     * ecCodewordsPerBlock count with m0_2 entries, whose a the constructor uses as a block count
     * and whose b as a per-block count.
     */
    public final CacheOptions[] ecBlocks;
    /**
     * Derived only from ecBlocks[0], so the other sets must sum to the same total for the value to
     * describe them too; in version 3 all four give 70, for example (55 + 15) * 1 and (17 + 18) *
     * 2.
     */
    public final int totalCodewords;

    static {
        // Slots are assigned by literal index, so each slot must stay one below its versionNumber
        // argument; forNumber relies on that offset.
        QrVersion[] versions = new QrVersion[40];
        // Worked total for version 1: the first set has ecCodewordsPerBlock 7 and one block of 19,
        // so (19 + 7) * 1 = 26, and the second set gives the same with (16 + 10) * 1.
        versions[0] = new QrVersion(1, new CacheOptions(7, new m0_2[]{new m0_2(1, 19)}), new CacheOptions(10, new m0_2[]{new m0_2(1, 16)}), new CacheOptions(13, new m0_2[]{new m0_2(1, 13)}), new CacheOptions(17, new m0_2[]{new m0_2(1, 9)}));
        versions[1] = new QrVersion(2, new CacheOptions(10, new m0_2[]{new m0_2(1, 34)}), new CacheOptions(16, new m0_2[]{new m0_2(1, 28)}), new CacheOptions(22, new m0_2[]{new m0_2(1, 22)}), new CacheOptions(28, new m0_2[]{new m0_2(1, 16)}));
        versions[2] = new QrVersion(3, new CacheOptions(15, new m0_2[]{new m0_2(1, 55)}), new CacheOptions(26, new m0_2[]{new m0_2(1, 44)}), new CacheOptions(18, new m0_2[]{new m0_2(2, 17)}), new CacheOptions(22, new m0_2[]{new m0_2(2, 13)}));
        versions[3] = new QrVersion(4, new CacheOptions(20, new m0_2[]{new m0_2(1, 80)}), new CacheOptions(18, new m0_2[]{new m0_2(2, 32)}), new CacheOptions(26, new m0_2[]{new m0_2(2, 24)}), new CacheOptions(16, new m0_2[]{new m0_2(4, 9)}));
        // Here the third set mixes two block sizes: (15 + 18) * 2 + (16 + 18) * 2 = 134, matching
        // (108 + 26) * 1 from the first set.
        versions[4] = new QrVersion(5, new CacheOptions(26, new m0_2[]{new m0_2(1, 108)}), new CacheOptions(24, new m0_2[]{new m0_2(2, 43)}), new CacheOptions(18, new m0_2[]{new m0_2(2, 15), new m0_2(2, 16)}), new CacheOptions(22, new m0_2[]{new m0_2(2, 11), new m0_2(2, 12)}));
        versions[5] = new QrVersion(6, new CacheOptions(18, new m0_2[]{new m0_2(2, 68)}), new CacheOptions(16, new m0_2[]{new m0_2(4, 27)}), new CacheOptions(24, new m0_2[]{new m0_2(4, 19)}), new CacheOptions(28, new m0_2[]{new m0_2(4, 15)}));
        // Here a set mixes unequal block counts: (14 + 18) * 2 + (15 + 18) * 4 = 196 in the third
        // set, equal to (78 + 20) * 2 in the first.
        versions[6] = new QrVersion(7, new CacheOptions(20, new m0_2[]{new m0_2(2, 78)}), new CacheOptions(18, new m0_2[]{new m0_2(4, 31)}), new CacheOptions(18, new m0_2[]{new m0_2(2, 14), new m0_2(4, 15)}), new CacheOptions(26, new m0_2[]{new m0_2(4, 13), new m0_2(1, 14)}));
        versions[7] = new QrVersion(8, new CacheOptions(24, new m0_2[]{new m0_2(2, 97)}), new CacheOptions(22, new m0_2[]{new m0_2(2, 38), new m0_2(2, 39)}), new CacheOptions(22, new m0_2[]{new m0_2(4, 18), new m0_2(2, 19)}), new CacheOptions(26, new m0_2[]{new m0_2(4, 14), new m0_2(2, 15)}));
        versions[8] = new QrVersion(9, new CacheOptions(30, new m0_2[]{new m0_2(2, 116)}), new CacheOptions(22, new m0_2[]{new m0_2(3, 36), new m0_2(2, 37)}), new CacheOptions(20, new m0_2[]{new m0_2(4, 16), new m0_2(4, 17)}), new CacheOptions(24, new m0_2[]{new m0_2(4, 12), new m0_2(4, 13)}));
        // Version 10 is the first row whose first set has two entries, so the constructor loop
        // runs twice: (68 + 18) * 2 + (69 + 18) * 2 = 172 + 174 = 346.
        versions[9] = new QrVersion(10, new CacheOptions(18, new m0_2[]{new m0_2(2, 68), new m0_2(2, 69)}), new CacheOptions(26, new m0_2[]{new m0_2(4, 43), new m0_2(1, 44)}), new CacheOptions(24, new m0_2[]{new m0_2(6, 19), new m0_2(2, 20)}), new CacheOptions(28, new m0_2[]{new m0_2(6, 15), new m0_2(2, 16)}));
        versions[10] = new QrVersion(11, new CacheOptions(20, new m0_2[]{new m0_2(4, 81)}), new CacheOptions(30, new m0_2[]{new m0_2(1, 50), new m0_2(4, 51)}), new CacheOptions(28, new m0_2[]{new m0_2(4, 22), new m0_2(4, 23)}), new CacheOptions(24, new m0_2[]{new m0_2(3, 12), new m0_2(8, 13)}));
        versions[11] = new QrVersion(12, new CacheOptions(24, new m0_2[]{new m0_2(2, 92), new m0_2(2, 93)}), new CacheOptions(22, new m0_2[]{new m0_2(6, 36), new m0_2(2, 37)}), new CacheOptions(26, new m0_2[]{new m0_2(4, 20), new m0_2(6, 21)}), new CacheOptions(28, new m0_2[]{new m0_2(7, 14), new m0_2(4, 15)}));
        versions[12] = new QrVersion(13, new CacheOptions(26, new m0_2[]{new m0_2(4, 107)}), new CacheOptions(22, new m0_2[]{new m0_2(8, 37), new m0_2(1, 38)}), new CacheOptions(24, new m0_2[]{new m0_2(8, 20), new m0_2(4, 21)}), new CacheOptions(22, new m0_2[]{new m0_2(12, 11), new m0_2(4, 12)}));
        versions[13] = new QrVersion(14, new CacheOptions(30, new m0_2[]{new m0_2(3, 115), new m0_2(1, 116)}), new CacheOptions(24, new m0_2[]{new m0_2(4, 40), new m0_2(5, 41)}), new CacheOptions(20, new m0_2[]{new m0_2(11, 16), new m0_2(5, 17)}), new CacheOptions(24, new m0_2[]{new m0_2(11, 12), new m0_2(5, 13)}));
        versions[14] = new QrVersion(15, new CacheOptions(22, new m0_2[]{new m0_2(5, 87), new m0_2(1, 88)}), new CacheOptions(24, new m0_2[]{new m0_2(5, 41), new m0_2(5, 42)}), new CacheOptions(30, new m0_2[]{new m0_2(5, 24), new m0_2(7, 25)}), new CacheOptions(24, new m0_2[]{new m0_2(11, 12), new m0_2(7, 13)}));
        versions[15] = new QrVersion(16, new CacheOptions(24, new m0_2[]{new m0_2(5, 98), new m0_2(1, 99)}), new CacheOptions(28, new m0_2[]{new m0_2(7, 45), new m0_2(3, 46)}), new CacheOptions(24, new m0_2[]{new m0_2(15, 19), new m0_2(2, 20)}), new CacheOptions(30, new m0_2[]{new m0_2(3, 15), new m0_2(13, 16)}));
        versions[16] = new QrVersion(17, new CacheOptions(28, new m0_2[]{new m0_2(1, 107), new m0_2(5, 108)}), new CacheOptions(28, new m0_2[]{new m0_2(10, 46), new m0_2(1, 47)}), new CacheOptions(28, new m0_2[]{new m0_2(1, 22), new m0_2(15, 23)}), new CacheOptions(28, new m0_2[]{new m0_2(2, 14), new m0_2(17, 15)}));
        versions[17] = new QrVersion(18, new CacheOptions(30, new m0_2[]{new m0_2(5, 120), new m0_2(1, 121)}), new CacheOptions(26, new m0_2[]{new m0_2(9, 43), new m0_2(4, 44)}), new CacheOptions(28, new m0_2[]{new m0_2(17, 22), new m0_2(1, 23)}), new CacheOptions(28, new m0_2[]{new m0_2(2, 14), new m0_2(19, 15)}));
        versions[18] = new QrVersion(19, new CacheOptions(28, new m0_2[]{new m0_2(3, 113), new m0_2(4, 114)}), new CacheOptions(26, new m0_2[]{new m0_2(3, 44), new m0_2(11, 45)}), new CacheOptions(26, new m0_2[]{new m0_2(17, 21), new m0_2(4, 22)}), new CacheOptions(26, new m0_2[]{new m0_2(9, 13), new m0_2(16, 14)}));
        versions[19] = new QrVersion(20, new CacheOptions(28, new m0_2[]{new m0_2(3, 107), new m0_2(5, 108)}), new CacheOptions(26, new m0_2[]{new m0_2(3, 41), new m0_2(13, 42)}), new CacheOptions(30, new m0_2[]{new m0_2(15, 24), new m0_2(5, 25)}), new CacheOptions(28, new m0_2[]{new m0_2(15, 15), new m0_2(10, 16)}));
        // The second set has a single size while the first has two; both reach 1156: (116 + 28) *
        // 4 + (117 + 28) * 4 against (42 + 26) * 17.
        versions[20] = new QrVersion(21, new CacheOptions(28, new m0_2[]{new m0_2(4, 116), new m0_2(4, 117)}), new CacheOptions(26, new m0_2[]{new m0_2(17, 42)}), new CacheOptions(28, new m0_2[]{new m0_2(17, 22), new m0_2(6, 23)}), new CacheOptions(30, new m0_2[]{new m0_2(19, 16), new m0_2(6, 17)}));
        // The last set is one size of 34 blocks: (13 + 24) * 34 = 1258, the same as the first
        // set's (111 + 28) * 2 + (112 + 28) * 7.
        versions[21] = new QrVersion(22, new CacheOptions(28, new m0_2[]{new m0_2(2, 111), new m0_2(7, 112)}), new CacheOptions(28, new m0_2[]{new m0_2(17, 46)}), new CacheOptions(30, new m0_2[]{new m0_2(7, 24), new m0_2(16, 25)}), new CacheOptions(24, new m0_2[]{new m0_2(34, 13)}));
        versions[22] = new QrVersion(23, new CacheOptions(30, new m0_2[]{new m0_2(4, 121), new m0_2(5, 122)}), new CacheOptions(28, new m0_2[]{new m0_2(4, 47), new m0_2(14, 48)}), new CacheOptions(30, new m0_2[]{new m0_2(11, 24), new m0_2(14, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(16, 15), new m0_2(14, 16)}));
        versions[23] = new QrVersion(24, new CacheOptions(30, new m0_2[]{new m0_2(6, 117), new m0_2(4, 118)}), new CacheOptions(28, new m0_2[]{new m0_2(6, 45), new m0_2(14, 46)}), new CacheOptions(30, new m0_2[]{new m0_2(11, 24), new m0_2(16, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(30, 16), new m0_2(2, 17)}));
        versions[24] = new QrVersion(25, new CacheOptions(26, new m0_2[]{new m0_2(8, 106), new m0_2(4, 107)}), new CacheOptions(28, new m0_2[]{new m0_2(8, 47), new m0_2(13, 48)}), new CacheOptions(30, new m0_2[]{new m0_2(7, 24), new m0_2(22, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(22, 15), new m0_2(13, 16)}));
        versions[25] = new QrVersion(26, new CacheOptions(28, new m0_2[]{new m0_2(10, 114), new m0_2(2, 115)}), new CacheOptions(28, new m0_2[]{new m0_2(19, 46), new m0_2(4, 47)}), new CacheOptions(28, new m0_2[]{new m0_2(28, 22), new m0_2(6, 23)}), new CacheOptions(30, new m0_2[]{new m0_2(33, 16), new m0_2(4, 17)}));
        versions[26] = new QrVersion(27, new CacheOptions(30, new m0_2[]{new m0_2(8, 122), new m0_2(4, 123)}), new CacheOptions(28, new m0_2[]{new m0_2(22, 45), new m0_2(3, 46)}), new CacheOptions(30, new m0_2[]{new m0_2(8, 23), new m0_2(26, 24)}), new CacheOptions(30, new m0_2[]{new m0_2(12, 15), new m0_2(28, 16)}));
        versions[27] = new QrVersion(28, new CacheOptions(30, new m0_2[]{new m0_2(3, 117), new m0_2(10, 118)}), new CacheOptions(28, new m0_2[]{new m0_2(3, 45), new m0_2(23, 46)}), new CacheOptions(30, new m0_2[]{new m0_2(4, 24), new m0_2(31, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(11, 15), new m0_2(31, 16)}));
        versions[28] = new QrVersion(29, new CacheOptions(30, new m0_2[]{new m0_2(7, 116), new m0_2(7, 117)}), new CacheOptions(28, new m0_2[]{new m0_2(21, 45), new m0_2(7, 46)}), new CacheOptions(30, new m0_2[]{new m0_2(1, 23), new m0_2(37, 24)}), new CacheOptions(30, new m0_2[]{new m0_2(19, 15), new m0_2(26, 16)}));
        versions[29] = new QrVersion(30, new CacheOptions(30, new m0_2[]{new m0_2(5, 115), new m0_2(10, 116)}), new CacheOptions(28, new m0_2[]{new m0_2(19, 47), new m0_2(10, 48)}), new CacheOptions(30, new m0_2[]{new m0_2(15, 24), new m0_2(25, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(23, 15), new m0_2(25, 16)}));
        versions[30] = new QrVersion(31, new CacheOptions(30, new m0_2[]{new m0_2(13, 115), new m0_2(3, 116)}), new CacheOptions(28, new m0_2[]{new m0_2(2, 46), new m0_2(29, 47)}), new CacheOptions(30, new m0_2[]{new m0_2(42, 24), new m0_2(1, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(23, 15), new m0_2(28, 16)}));
        // The first set has one entry, so the loop runs once: (115 + 30) * 17 = 2465.
        versions[31] = new QrVersion(32, new CacheOptions(30, new m0_2[]{new m0_2(17, 115)}), new CacheOptions(28, new m0_2[]{new m0_2(10, 46), new m0_2(23, 47)}), new CacheOptions(30, new m0_2[]{new m0_2(10, 24), new m0_2(35, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(19, 15), new m0_2(35, 16)}));
        versions[32] = new QrVersion(33, new CacheOptions(30, new m0_2[]{new m0_2(17, 115), new m0_2(1, 116)}), new CacheOptions(28, new m0_2[]{new m0_2(14, 46), new m0_2(21, 47)}), new CacheOptions(30, new m0_2[]{new m0_2(29, 24), new m0_2(19, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(11, 15), new m0_2(46, 16)}));
        versions[33] = new QrVersion(34, new CacheOptions(30, new m0_2[]{new m0_2(13, 115), new m0_2(6, 116)}), new CacheOptions(28, new m0_2[]{new m0_2(14, 46), new m0_2(23, 47)}), new CacheOptions(30, new m0_2[]{new m0_2(44, 24), new m0_2(7, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(59, 16), new m0_2(1, 17)}));
        versions[34] = new QrVersion(35, new CacheOptions(30, new m0_2[]{new m0_2(12, 121), new m0_2(7, 122)}), new CacheOptions(28, new m0_2[]{new m0_2(12, 47), new m0_2(26, 48)}), new CacheOptions(30, new m0_2[]{new m0_2(39, 24), new m0_2(14, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(22, 15), new m0_2(41, 16)}));
        versions[35] = new QrVersion(36, new CacheOptions(30, new m0_2[]{new m0_2(6, 121), new m0_2(14, 122)}), new CacheOptions(28, new m0_2[]{new m0_2(6, 47), new m0_2(34, 48)}), new CacheOptions(30, new m0_2[]{new m0_2(46, 24), new m0_2(10, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(2, 15), new m0_2(64, 16)}));
        versions[36] = new QrVersion(37, new CacheOptions(30, new m0_2[]{new m0_2(17, 122), new m0_2(4, 123)}), new CacheOptions(28, new m0_2[]{new m0_2(29, 46), new m0_2(14, 47)}), new CacheOptions(30, new m0_2[]{new m0_2(49, 24), new m0_2(10, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(24, 15), new m0_2(46, 16)}));
        versions[37] = new QrVersion(38, new CacheOptions(30, new m0_2[]{new m0_2(4, 122), new m0_2(18, 123)}), new CacheOptions(28, new m0_2[]{new m0_2(13, 46), new m0_2(32, 47)}), new CacheOptions(30, new m0_2[]{new m0_2(48, 24), new m0_2(14, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(42, 15), new m0_2(32, 16)}));
        versions[38] = new QrVersion(39, new CacheOptions(30, new m0_2[]{new m0_2(20, 117), new m0_2(4, 118)}), new CacheOptions(28, new m0_2[]{new m0_2(40, 47), new m0_2(7, 48)}), new CacheOptions(30, new m0_2[]{new m0_2(43, 24), new m0_2(22, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(10, 15), new m0_2(67, 16)}));
        // Last and largest entry: (118 + 30) * 19 + (119 + 30) * 6 = 2812 + 894 = 3706, matching
        // the fourth set's (15 + 30) * 20 + (16 + 30) * 61.
        versions[39] = new QrVersion(40, new CacheOptions(30, new m0_2[]{new m0_2(19, 118), new m0_2(6, 119)}), new CacheOptions(28, new m0_2[]{new m0_2(18, 47), new m0_2(31, 48)}), new CacheOptions(30, new m0_2[]{new m0_2(34, 24), new m0_2(34, 25)}), new CacheOptions(30, new m0_2[]{new m0_2(20, 15), new m0_2(61, 16)}));
        // Assigned only after all 40 slots are filled, so forNumber never meets a null slot left
        // by this block.
        VERSIONS = versions;
    }

    /**
     * Needs at least one block set; with none, ecBlocks[0] throws ArrayIndexOutOfBoundsException,
     * and an empty first block list leaves totalCodewords at 0.
     */
    public QrVersion(int versionNumber, CacheOptions... ecBlocks) {
        this.versionNumber = versionNumber;
        this.ecBlocks = ecBlocks;
        // Total codewords are taken from the first block set
        CacheOptions firstBlocks = ecBlocks[0];
        int ecCodewordsPerBlock = firstBlocks.ecCodewordsPerBlock;
        int total = 0;
        m0_2[] blocks = (m0_2[]) firstBlocks.blocks;
        int length = blocks.length;
        int i = 0;
        // Visits each entry of the first set once, in array order, though the order does not
        // change the sum.
        while (i < length) {
            m0_2 ecBlock = blocks[i];
            i++;
            // Each entry adds a blocks of b plus ecCodewordsPerBlock codewords; for version 3's
            // first set that is (55 + 15) * 1 = 70.
            total += (ecBlock.b + ecCodewordsPerBlock) * ecBlock.a;
        }
        this.totalCodewords = total;
    }

    public static QrVersion forNumber(int number) {
        // Any number outside 1 to 40, such as 0 or 41, throws an IllegalArgumentException with no
        // message.
        if (number < 1 || number > 40) {
            throw new IllegalArgumentException();
        }
        // Shifts to a zero-based slot: forNumber(1) reads VERSIONS[0] and forNumber(40) reads
        // VERSIONS[39], returning the same shared instance on every call.
        return VERSIONS[number - 1];
    }

    @Override
    public final String toString() {
        // Gives only the version number in decimal, for example "40" for the last entry; the block
        // sets are left out.
        return String.valueOf(this.versionNumber);
    }
}
