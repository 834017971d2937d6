// Stands for the lifecycle library's SavedStateHandle, under its short name.
package androidx.lifecycle;

import java.util.Map;

public class p0_2 extends SavedStateHandle {
    public p0_2(Map<String, ?> initial) {
        super(initial);
    }

    /** set(key, value) under its short name. */
    public final void c(String key, Object value) {
        set(key, value);
    }
}
