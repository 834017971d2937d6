// Stands for library functions that R8 put together under this name; so far DataStore's
// longPreferencesKey (D), handed on to the real library, and Compose's lerp of two floats (y).
package n9;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class c_2 {
    public static Preferences.Key<Long> D(String name) {
        return PreferencesKeys.longKey(name);
    }

    /** lerp(start, stop, fraction) */
    public static float y(float start, float stop, float fraction) {
        return start + (stop - start) * fraction;
    }
}
