// Stands for the collection library's immutable map builder, under the name its callers use: put
// adds entries in order, build makes the map.
package app.collect;

import java.util.LinkedHashMap;

public final class MapBuilder {
    private final LinkedHashMap<Object, Object> entries;

    public MapBuilder(int expectedSize) {
        entries = new LinkedHashMap<>(expectedSize);
    }

    public MapBuilder put(Object key, Object value) {
        if (entries.putIfAbsent(key, value) != null) {
            throw new IllegalArgumentException("Multiple entries with same key: " + key);
        }
        return this;
    }

    public CompactMap build(boolean throwIfDuplicateKeys) {
        return new CompactMap(entries);
    }
}
