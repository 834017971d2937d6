/*
 * Builds, once at class load, int tables that turn enum constants into small case numbers for
 * switch statements, and stores one of them in a static final field. Each table is sized from its
 * enum's values() and filled one slot per try block, so a NoSuchFieldError leaves that slot at
 * zero without stopping the initializer. Zero slots fall to a switch's default branch.
 */
package app.ui.settings;

import com.sysalin.tv.data.local.DirectCopyMode;
import com.sysalin.tv.data.local.LevelMode;
import com.sysalin.tv.data.local.ToggleMode;

public abstract class EnumSwitchMaps {
    /**
     * Holds the table built last, from PlayerPreference. Indexes 20, 21 and 22 map to cases 1, 2
     * and 3, and every other index stays 0.
     */
    public static final int[] $SwitchMap$com$sysalin$tv$data$local$ToggleMode;

    static {
        // Only the last table is published; the earlier ones just touch their enums.
        int[] is = new int[ToggleMode.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ToggleMode mode = ToggleMode.OFF;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ToggleMode mode = ToggleMode.OFF;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        // LevelMode table: slots 0 to 4 get 1 to 5, so LevelMode must have at least five
        // constants.
        int[] is1 = new int[LevelMode.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = LevelMode.Companion;
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = LevelMode.Companion;
            is1[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = LevelMode.Companion;
            is1[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = LevelMode.Companion;
            is1[4] = 5;
        } catch (NoSuchFieldError e) {}
        // DirectCopyMode table, filled the same way as LevelMode: slots 0 to 4 get 1 to 5.
        int[] is2 = new int[DirectCopyMode.values().length];
        try {
            is2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DirectCopyMode mode = DirectCopyMode.LEGACY_DIRECT_COPY;
            is2[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DirectCopyMode mode = DirectCopyMode.LEGACY_DIRECT_COPY;
            is2[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DirectCopyMode mode = DirectCopyMode.LEGACY_DIRECT_COPY;
            is2[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DirectCopyMode mode = DirectCopyMode.LEGACY_DIRECT_COPY;
            is2[4] = 5;
        } catch (NoSuchFieldError e) {}
        // Numbering starts again at 1 for this table, so case numbers are local to each table.
        // Writing index 22 requires PlayerPreference to have at least 23 constants.
        int[] is3 = new int[PlayerPreference.values().length];
        try {
            is3[20] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerPreference preference = PlayerPreference.PLAYER_PREFERENCE;
            is3[21] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerPreference preference = PlayerPreference.PLAYER_PREFERENCE;
            is3[22] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$data$local$ToggleMode = is3;
    }
}
