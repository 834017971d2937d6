// Stands for library functions that R8 put together under this name; so far DataStore's
// longPreferencesKey (D), handed on to the real library.
package n9;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class c_2 {
    public static Preferences.Key<Long> D(String name) {
        return PreferencesKeys.longKey(name);
    }
}
