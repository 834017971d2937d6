/*
 * Builds, once when the class loads, an int array that a switch can index by enum ordinal to get a
 * case number.
 */
package settings;

// Ordinal lookup tables used by switches over enums.
public abstract class NetworkTypeMappings {
    public static final int[] $SwitchMap$settings$NetworkType;

    static {
        int[] ordinals = new int[NetworkType.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkType networkType = NetworkType.WiFi;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkType networkType = NetworkType.WiFi;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        // The stored table is sized by the number of ConnectionMode values.
        int[] modeOrdinals = new int[ConnectionMode.values().length];
        try {
            // Slot 1 gets case number 1; every other slot keeps the default 0.
            modeOrdinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$settings$NetworkType = modeOrdinals;
    }
}
