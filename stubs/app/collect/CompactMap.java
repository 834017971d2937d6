// Stands for the collection library's immutable map, under the name its callers use.
package app.collect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CompactMap {
    public static final CompactMap EMPTY = new CompactMap(new LinkedHashMap<>());
    private final Map<Object, Object> entries;

    CompactMap(Map<Object, Object> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }
}
