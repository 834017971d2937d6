package util;

import app.di.ComponentProvider;
import app.di.ComponentRegistry;

/**
 * Links a numbered provider of the singleton component: the registry's switch for that number,
 * scoped so that it builds its instance once.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static fc.c_2 link(ComponentRegistry registry, int id) {
        return fc.a_2.a(new ComponentProvider(registry, id));
    }
}
