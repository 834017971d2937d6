/*
 * Builds a lookup table indexed by SettingsCategory position, filled once when the class is first
 * initialized. The array has one slot per category; slots 14 through 19 receive 1 through 6 and
 * every other slot stays 0.
 */
package app.ui.settings;

public abstract class PlayerPreferenceSwitchMap {
    public static final int[] $SwitchMap$app$ui$settings$SettingsCategory;

    static {
        // Slots 14 to 19 are written without a length check, so fewer than 20 categories would
        // raise ArrayIndexOutOfBoundsException, which the catches for NoSuchFieldError do not
        // handle, and class initialization would fail.
        int[] map = new int[SettingsCategory.values().length];
        try {
            SettingsCategory category = SettingsCategory.PLAYER_PREFERENCE;
            map[14] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.PLAYER_PREFERENCE;
            map[15] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.PLAYER_PREFERENCE;
            map[16] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.PLAYER_PREFERENCE;
            map[17] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.PLAYER_PREFERENCE;
            map[18] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.PLAYER_PREFERENCE;
            map[19] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$settings$SettingsCategory = map;
    }
}
