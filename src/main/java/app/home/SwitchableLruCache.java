/*
 * Extends LinkedHashMap into a bounded cache whose mode fixes two things: the key and value types
 * accepted by lookups and removals, and the size at which the eldest entry is dropped. With access
 * order on, get moves a hit to the end. removeEldestEntry, which LinkedHashMap calls after each
 * insertion, evicts the head once the limit is passed, so the least recently used entry goes
 * first. In modes 0 and 2 to 6, a key or value of the wrong type makes a lookup return false, null
 * or the default without reaching the map, so it neither matches nor reorders anything. put is
 * inherited, so stores are not type-checked.
 */
package app.home;

import android.net.Uri;

import app.alignment.ItemState;
import app.alignment.ItemValue;
import app.alignment.SubtitleCacheKey;
import app.media.ProbeResult;
import app.player.ArtworkValue;

import java.util.LinkedHashMap;
import java.util.Map;

// The mode selects the key and value types and the size limit of the cache.
public final class SwitchableLruCache extends LinkedHashMap {
    /**
     * Modes 0 and 2 to 6 have typed lookups. Mode 1 and any other value use plain map behaviour
     * with a limit of 64.
     */
    public final int mode;

    /**
     * With accessOrder false the order is insertion order, so eviction drops the oldest insert
     * regardless of reads.
     */
    public SwitchableLruCache(float loadFactor, int initialCapacity, int mode, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.mode = mode;
    }

    /**
     * Sets mode 1 with load factor 0.75 and access order, giving an LRU of at most 64 entries.
     */
    public SwitchableLruCache(int initialCapacity) {
        super(initialCapacity, 0.75f, true);
        this.mode = 1;
    }

    @Override
    public final boolean containsKey(Object object) {
        switch (this.mode) {
            case 0: {
                // Mode 0 answers true only for FolderHeader keys. For example, a String key gives
                // false even if an equal String was stored through put.
                return object instanceof FolderHeader ? super.containsKey(((FolderHeader)object)) : false;
            }
            case 2: {
                return object instanceof Uri ? super.containsKey(((Uri)object)) : false;
            }
            case 3: {
                return object instanceof Uri ? super.containsKey(((Uri)object)) : false;
            }
            case 4: {
                return object instanceof SubtitleCacheKey ? super.containsKey(((SubtitleCacheKey)object)) : false;
            }
            case 5: {
                return object instanceof String ? super.containsKey(((String)object)) : false;
            }
            case 6: {
                return object instanceof String ? super.containsKey(((String)object)) : false;
            }
        }
        return super.containsKey(object);
    }

    public final boolean containsValue(Object object) {
        switch(this.mode) {
            case 0: {
                // Mode 0 compares a fresh e2.z_2 built from the argument's a field, not the
                // argument itself.
                boolean contained = object instanceof e2.z_2 ? super.containsValue(new e2.z_2(((e2.z_2)object).a)) : false;
                return contained;
            }

            case 2: {
                return object instanceof ArtworkValue ? super.containsValue(((ArtworkValue)object)) : false;
            }
            case 3: {
                return object instanceof ArtworkValue ? super.containsValue(((ArtworkValue)object)) : false;
            }
            case 4: {
                return object instanceof ItemValue ? super.containsValue(((ItemValue)object)) : false;
            }
            case 5: {
                return object instanceof ItemState ? super.containsValue(((ItemState)object)) : false;
            }
            case 6: {
                return object instanceof ProbeResult ? super.containsValue(((ProbeResult)object)) : false;
            }
            default:
                return super.containsValue(object);
        }
    }

    public final Object get(Object object) {
        switch (this.mode) {
            case 0: {
                // A miss and a wrong-typed key both give null, and neither changes the access
                // order.
                return object instanceof FolderHeader ? ((e2.z_2)super.get(((FolderHeader)object))) : null;
            }

            case 2: {
                return object instanceof Uri ? ((ArtworkValue)super.get(((Uri)object))) : null;
            }
            case 3: {
                return object instanceof Uri ? ((ArtworkValue)super.get(((Uri)object))) : null;
            }
            case 4: {
                return object instanceof SubtitleCacheKey ? ((ItemValue)super.get(((SubtitleCacheKey)object))) : null;
            }
            case 5: {
                return object instanceof String ? ((ItemState)super.get(((String)object))) : null;
            }
            case 6: {
                return object instanceof String ? ((ProbeResult)super.get(((String)object))) : null;
            }
        }
        return super.get(object);
    }

    public final Object getOrDefault(Object key, Object defaultValue) {
        Object object;
        switch (this.mode) {
            case 0: {
                object = defaultValue;
                if (key instanceof FolderHeader) {

                    // Mode 0 rewraps both the default and the result through their a field. The
                    // default must then be a non-null e2.z_2, since its field is read even on a
                    // hit.
                    object = new e2.z_2(((e2.z_2)super.getOrDefault(((FolderHeader)key), new e2.z_2(((e2.z_2)defaultValue).a))).a);

                }
                // For a key that is not a FolderHeader, the default comes back unchanged.
                return object;
            }
            case 2: {
                object = key instanceof Uri ? ((ArtworkValue)super.getOrDefault(((Uri)key), ((ArtworkValue)defaultValue))) : defaultValue;
                return object;
            }
            case 3: {
                object = key instanceof Uri ? ((ArtworkValue)super.getOrDefault(((Uri)key), ((ArtworkValue)defaultValue))) : defaultValue;
                return object;
            }
            case 4: {
                object = key instanceof SubtitleCacheKey ? ((ItemValue)super.getOrDefault(((SubtitleCacheKey)key), ((ItemValue)defaultValue))) : defaultValue;
                return object;
            }
            case 5: {
                object = key instanceof String ? ((ItemState)super.getOrDefault(((String)key), ((ItemState)defaultValue))) : defaultValue;
                return object;
            }
            case 6: {
                object = key instanceof String ? ((ProbeResult)super.getOrDefault(((String)key), ((ProbeResult)defaultValue))) : defaultValue;
                return object;
            }
        }
        // Modes without a case, including 1, delegate with no type checks.
        return super.getOrDefault(key, defaultValue);
    }

    @Override
    public final Object remove(Object object) {
        switch (this.mode) {
            case 0: {
                // A wrong-typed key removes nothing and returns null.
                return object instanceof FolderHeader ? ((e2.z_2)super.remove(((FolderHeader)object))) : null;
            }

            case 2: {
                return object instanceof Uri ? ((ArtworkValue)super.remove(((Uri)object))) : null;
            }
            case 3: {
                return object instanceof Uri ? ((ArtworkValue)super.remove(((Uri)object))) : null;
            }
            case 4: {
                return object instanceof SubtitleCacheKey ? ((ItemValue)super.remove(((SubtitleCacheKey)object))) : null;
            }
            case 5: {
                return object instanceof String ? ((ItemState)super.remove(((String)object))) : null;
            }
            case 6: {
                return object instanceof String ? ((ProbeResult)super.remove(((String)object))) : null;
            }
        }

        return super.remove(object);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        switch (this.mode) {
            case 0: {
                // Mode 0 keeps 256 entries: the put that makes the size 257 drops the eldest.
                return super.size() > 0x100;
            }
            case 5: {
                // Mode 5 keeps only the two most recent entries.
                return super.size() > 2;
            }
            case 2: {
                // Modes 2, 3 and 4 keep eight. A ninth put brings the size to 9, which is above 8,
                // so the eldest goes and eight remain.
                return super.size() > 8;
            }
            case 3: {
                return super.size() > 8;
            }
                case 4: {
                    return super.size() > 8;
                }
            case 1: {
                return super.size() > 64;
            }
        }
        // Mode 6 and any unlisted mode share mode 1's limit of 64.
        return super.size() > 64;
    }

    public final boolean remove(Object object, Object object2) {
        switch (this.mode) {
            case 0: {
                // Both key and value must match the mode's types. Otherwise nothing is removed and
                // the result is false.
                return object instanceof FolderHeader && object2 instanceof e2.z_2 ? super.remove(((FolderHeader)object), new e2.z_2(((e2.z_2)object2).a)) : false;
            }

            case 2: {
                return object instanceof Uri && object2 instanceof ArtworkValue ? super.remove(((Uri)object), ((ArtworkValue)object2)) : false;
            }
            case 3: {
                return object instanceof Uri && object2 instanceof ArtworkValue ? super.remove(((Uri)object), ((ArtworkValue)object2)) : false;
            }
            case 4: {
                return object instanceof SubtitleCacheKey && object2 instanceof ItemValue ? super.remove(((SubtitleCacheKey)object), ((ItemValue)object2)) : false;
            }
            case 5: {
                return object instanceof String && object2 instanceof ItemState ? super.remove(((String)object), ((ItemState)object2)) : false;
            }
            case 6: {
                return object instanceof String && object2 instanceof ProbeResult ? super.remove(((String)object), ((ProbeResult)object2)) : false;
            }
        }
        return super.remove(object, object2);
    }
}
