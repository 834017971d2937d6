/*
 * Holds one raw-typed ConcurrentHashMap that callers use as a cache.
 */
package app.serial;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassValueCache {
    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
