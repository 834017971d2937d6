/*
 * Builds a lookup table once, when the class initializes, that maps an enum ordinal to a switch
 * label. Its length comes from EnumOrdinals.values(9), and any slot not assigned below keeps the
 * label 0.
 */
package app.storage;

import v4.EnumOrdinals;

// Maps the ordinals of a nine-entry enum to switch labels.
public abstract class EnumSwitchMap {
    public static final int[] ordinals;

    static {
        int[] table = new int[EnumOrdinals.values(9).length];
        try {
            table[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 6 takes label 3, so ordinals 2 to 5 get labels 4 to 7. Only ordinals 0, 1, 7
            // and 8 get the label that follows their position.
            table[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            table[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            table[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            table[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            table[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            table[8] = 9;
        } catch (NoSuchFieldError e) {}
        ordinals = table;
    }
}
