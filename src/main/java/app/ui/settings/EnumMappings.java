/*
 * At class load, builds int tables that turn an enum slot index into a 1-based case number, with 0
 * left in any slot that is never written. Three arrays are filled, sized by MDBListSource,
 * SettingsItem and DisplayMode, and the public field is given the SettingsItem-sized one. Each
 * write sits in its own try block, so a NoSuchFieldError raised while resolving an enum constant
 * skips only that entry and the rest of the static block still runs.
 */
package app.ui.settings;

import data.mdblist.MDBListSource;

// Ordinal lookup tables used by switches over enum values.
public abstract class EnumMappings {
    /**
     * Holds the SettingsItem-sized table, so lookups must use SettingsItem indices. Index n holds
     * n+1 for n from 0 to 27, so index 4 yields 5, and any later slot the array has yields 0.
     */
    public static final int[] $SwitchMap$data$privavia$MDBListSource;

    static {
        // The length follows the enum, so MDBListSource needs at least two constants. Otherwise
        // the writes below throw ArrayIndexOutOfBoundsException, which the NoSuchFieldError
        // catches do not handle, and class initialization fails.
        int[] iArr = new int[MDBListSource.values().length];
        try {
            // This table runs in reverse: index 1 gets case 1 and index 0 gets case 2, so the
            // constant in the second slot maps to 1 and the first to 2.
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // Reading ApiKey is the step that can raise NoSuchFieldError if the constant is absent
            // at run time. Only this read acts as the guard; the local it fills is never read.
            MDBListSource source = MDBListSource.ApiKey;
            iArr[0] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        // Indices 0 to 27 are written below, so SettingsItem must have at least 28 constants, or
        // class initialization fails with ArrayIndexOutOfBoundsException.
        int[] iArr2 = new int[SettingsItem.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            // Each later block repeats the same read of MAX_RESULTS as its guard and then writes
            // the next index. The index written does not depend on the constant read.
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[2] = 3;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[3] = 4;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[4] = 5;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[5] = 6;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[6] = 7;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[7] = 8;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[8] = 9;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[9] = 10;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[10] = 11;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[11] = 12;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[12] = 13;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[13] = 14;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[14] = 15;
        } catch (NoSuchFieldError unused17) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[15] = 16;
        } catch (NoSuchFieldError unused18) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[16] = 17;
        } catch (NoSuchFieldError unused19) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[17] = 18;
        } catch (NoSuchFieldError unused20) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[18] = 19;
        } catch (NoSuchFieldError unused21) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[19] = 20;
        } catch (NoSuchFieldError unused22) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[20] = 21;
        } catch (NoSuchFieldError unused23) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[21] = 22;
        } catch (NoSuchFieldError unused24) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[22] = 23;
        } catch (NoSuchFieldError unused25) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[23] = 24;
        } catch (NoSuchFieldError unused26) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[24] = 25;
        } catch (NoSuchFieldError unused27) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[25] = 26;
        } catch (NoSuchFieldError unused28) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[26] = 27;
        } catch (NoSuchFieldError unused29) {
        }
        try {
            SettingsItem item = SettingsItem.MAX_RESULTS;
            iArr2[27] = 28;
        } catch (NoSuchFieldError unused30) {
        }
        $SwitchMap$data$privavia$MDBListSource = iArr2;
        // Filled the same way for DisplayMode, where indices 0 to 5 receive 1 to 6, so DisplayMode
        // needs at least six constants.
        int[] iArr3 = new int[DisplayMode.values().length];
        try {
            iArr3[0] = 1;
        } catch (NoSuchFieldError unused31) {
        }
        try {
            // ORIGINAL is read in every block here, just as MAX_RESULTS is read above.
            DisplayMode mode = DisplayMode.ORIGINAL;
            iArr3[1] = 2;
        } catch (NoSuchFieldError unused32) {
        }
        try {
            DisplayMode mode = DisplayMode.ORIGINAL;
            iArr3[2] = 3;
        } catch (NoSuchFieldError unused33) {
        }
        try {
            DisplayMode mode = DisplayMode.ORIGINAL;
            iArr3[3] = 4;
        } catch (NoSuchFieldError unused34) {
        }
        try {
            DisplayMode mode = DisplayMode.ORIGINAL;
            iArr3[4] = 5;
        } catch (NoSuchFieldError unused35) {
        }
        try {
            DisplayMode mode = DisplayMode.ORIGINAL;
            iArr3[5] = 6;
        } catch (NoSuchFieldError unused36) {
        }
    }
}
