/*
 * Fills, once at class load, a table that maps CLASSIC to case 1, ZEN to 2 and HORIZON to 3 by
 * ordinal.
 */
package settings;

import com.sysalin.tv.domain.model.SettingsUiStyle;

// Ordinal lookup table used by switches over SettingsUiStyle.
public abstract class SettingsUiStyleMappings {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$SettingsUiStyle;

    static {
        int[] ordinals = new int[SettingsUiStyle.values().length];
        // Each store sits in its own try, so a constant missing at run time leaves its slot at 0
        // instead of stopping class loading.
        try {
            ordinals[SettingsUiStyle.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsUiStyle.ZEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsUiStyle.HORIZON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$SettingsUiStyle = ordinals;
    }
}
