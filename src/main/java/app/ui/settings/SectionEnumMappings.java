/*
 * Fills two case-number tables at class load and publishes the second one through the static
 * field. The first maps the ordinals of ten PlayerSettingsSection constants to 1 through 10 in the
 * order the statements list them. The second is sized by PlayerSetting: it sets indices 0, 1 and 2
 * to 1, 2 and 3 and index 23 to 4, and leaves every other slot at 0.
 */
package app.ui.settings;

// Ordinal lookup tables used by switches over enum values.
public abstract class SectionEnumMappings {
    /**
     * Holds the PlayerSetting-sized table, so a lookup at index 23 yields 4 and a lookup at index
     * 3 yields 0.
     */
    public static final int[] $SwitchMap$app$ui$settings$PlayerSettingsSection;

    static {
        int[] iArr = new int[PlayerSettingsSection.values().length];
        try {
            // Because these writes use ordinal(), each case number follows its named constant
            // wherever that constant sits in the enum. A constant missing at run time raises
            // NoSuchFieldError and only leaves its slot at 0.
            iArr[PlayerSettingsSection.PLAYER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PlayerSettingsSection.STREAM_SELECTION.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[PlayerSettingsSection.PLAYBACK.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[PlayerSettingsSection.SKIP_SEGMENTS.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[PlayerSettingsSection.CONTROLS.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[PlayerSettingsSection.AUDIO.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[PlayerSettingsSection.SUBTITLES.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[PlayerSettingsSection.VIDEO.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr[PlayerSettingsSection.BUFFER_NETWORK.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr[PlayerSettingsSection.P2P.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        // PlayerSetting needs at least 24 constants, or the write to index 23 throws
        // ArrayIndexOutOfBoundsException, which the catches do not handle.
        int[] iArr2 = new int[PlayerSetting.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            PlayerSetting setting = PlayerSetting.PLAYER_PREFERENCE;
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            PlayerSetting setting = PlayerSetting.PLAYER_PREFERENCE;
            iArr2[2] = 3;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            PlayerSetting setting = PlayerSetting.PLAYER_PREFERENCE;
            iArr2[23] = 4;
        } catch (NoSuchFieldError unused14) {
        }
        $SwitchMap$app$ui$settings$PlayerSettingsSection = iArr2;
    }
}
