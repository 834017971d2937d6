package util;

import app.di.ComponentProvider;
import app.di.ComponentRegistry;

/**
 * Links the DI graph's numbered providers: each number gets its own ComponentProvider over the
 * registry, built once (scoped) through fc.a_2.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static fc.c_2 link(ComponentRegistry registry, int id) {
        return fc.a_2.a(new ComponentProvider(registry, id));
    }
}
