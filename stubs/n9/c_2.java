// Stands for library functions that R8 put together under this name; so far DataStore's
// longPreferencesKey (D), handed on to the real library, Compose's lerp of two floats (y) and an aligned child (d).
package n9;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class c_2 {
    public static Preferences.Key<Long> D(String name) {
        return PreferencesKeys.longKey(name);
    }

    /** A child of a layout scope placed at an alignment: no layout runs here, so it composes its content. */
    public static void d(x0.k_2 scope, x1.d_2 alignment, r1.s_2 content, h1.o_2 composer, int changed) {
        content.invoke(composer, 0);
    }

    /** lerp(start, stop, fraction) */
    public static float y(float start, float stop, float fraction) {
        return start + (stop - start) * fraction;
    }

    /** Rect.toIntRect (roundToIntRect): the edges rounded to whole pixels. */
    public static d2.c_2 I(d2.c_2 rect) {
        return new d2.c_2(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d));
    }
}
