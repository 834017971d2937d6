/*
 * Maps SourceMode ordinals to switch cases in fill order rather than ordinal order: ordinal 1
 * gives case 1, ordinal 0 gives 2 and ordinal 2 gives 3. Missing constants leave a zero slot.
 */
package app.ui.settings;

import com.sysalin.tv.data.local.SourceMode;

public abstract class SourceModeSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$data$local$SourceMode;

    static {
        int[] is = new int[SourceMode.values().length];
        try {
            // Reading MANUAL only forces the enum to load. Writing slot 2 needs at least three
            // constants.
            SourceMode mode = SourceMode.MANUAL;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SourceMode mode = SourceMode.MANUAL;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SourceMode mode = SourceMode.MANUAL;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$data$local$SourceMode = is;
    }
}
