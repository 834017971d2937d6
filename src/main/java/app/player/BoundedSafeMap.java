/*
 * A LinkedHashMap whose mode, fixed by the constructor used, decides its key type and size cap:
 * the three-argument constructor gives mode 0 with String keys, and the no-argument one gives mode
 * 1 with io.sentry.f_2 keys. Key checks, reads and removals first test the key against the mode's
 * type and answer false or null for anything else. LinkedHashMap consults removeEldestEntry after
 * each insertion, which keeps the cap without any explicit trimming.
 */
package app.player;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.ListHashHelper;

/**
 * Size-bounded map. Mode 0 takes String keys and keeps at most 64 entries;
 * mode 1 takes io.sentry.f_2 keys and keeps at most 32. Value lookups never
 * yield a value.
 */
public final class BoundedSafeMap extends LinkedHashMap {
    public final int mode;

    public BoundedSafeMap() {
        super();
        this.mode = 1;
    }

    @Override
    public final boolean containsKey(Object object) {
        switch (this.mode) {
            case 0:
                return !(object instanceof String) ? false : super.containsKey((String)object);
            default:
                return !(object instanceof io.sentry.f_2) ? false : super.containsKey((io.sentry.f_2)object);
        }
    }

    @Override
    public final boolean containsValue(Object object) {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    /**
     * The stored value is looked up but never returned: in mode 0 a String key mapped to a
     * non-null value throws ClassCastException, and every other path returns null.
     */
    @Override
    public final Object get(Object object) {
        switch (this.mode) {
            case 0:
                if (object instanceof String && super.get((String)object) != null) {
                    throw new ClassCastException();
                }
                return null;
            default:
                if (object instanceof io.sentry.f_2) {
                    ListHashHelper.castToNothing(super.get((io.sentry.f_2)object));
                }
                return null;
        }
    }

    /**
     * For a key of the mode's type the result is null whatever the default; any other key gets the
     * caller's default back unchanged.
     */
    @Override
    public final Object getOrDefault(Object object, Object object2) {
        switch (this.mode) {
            case 0:
                if (object instanceof String) {
                    String string = (String)object;
                    ListHashHelper.castToNothing(object2);
                    object2 = null;
                    ListHashHelper.castToNothing(super.getOrDefault(string, null));
                }
                return object2;
            default:
                if (object instanceof io.sentry.f_2) {
                    io.sentry.f_2 hub = (io.sentry.f_2)object;
                    ListHashHelper.castToNothing(object2);
                    object2 = null;
                    ListHashHelper.castToNothing(super.getOrDefault(hub, null));
                }
                return object2;
        }
    }

    @Override
    public final boolean remove(Object object, Object object2) {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    /**
     * The test is strictly greater: in mode 0 a 65th String key makes the size 65, the eldest
     * entry is dropped and 64 remain.
     */
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        switch (this.mode) {
            case 0:
                return super.size() > 64;
            default:
                return super.size() > 32;
        }
    }

    /**
     * The arguments are reordered into LinkedHashMap's capacity, load factor and access order.
     * With bl true the eldest entry is the least recently read one, since get still reads through
     * super.get.
     */
    public BoundedSafeMap(float f, int n, boolean bl) {
        super(n, f, bl);
        this.mode = 0;
    }

    @Override
    public final Object remove(Object object) {
        switch (this.mode) {
            case 0:
                if (object instanceof String) {
                    ListHashHelper.castToNothing(super.remove((String)object));
                }
                return null;
            default:
                if (object instanceof io.sentry.f_2) {
                    ListHashHelper.castToNothing(super.remove((io.sentry.f_2)object));
                }
                return null;
        }
    }
}
