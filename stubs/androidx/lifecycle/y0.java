// Stands for the lifecycle library's ViewModel base: holds closeables and tagged objects, closed
// and cleared when its store is cleared.
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Closes every tagged value and added closeable when clear() runs, then calls onCleared(). A
 * closeable added, or a tag made, after clearing is closed at once, and close failures are
 * rethrown as RuntimeException.
 */
public abstract class y0 {
    private final Set<AutoCloseable> closeables = new LinkedHashSet<>();
    final Map<String, Object> tags = new HashMap<>();
    private volatile boolean cleared;

    public void addCloseable(Closeable closeable) {
        if (cleared) {
            closeQuietly(closeable);
            return;
        }
        synchronized (closeables) {
            closeables.add(closeable);
        }
    }

    protected void onCleared() {
    }

    public final void clear() {
        cleared = true;
        synchronized (closeables) {
            for (Object tag : tags.values()) {
                if (tag instanceof AutoCloseable) closeQuietly((AutoCloseable) tag);
            }
            for (AutoCloseable closeable : closeables) closeQuietly(closeable);
            closeables.clear();
        }
        onCleared();
    }

    synchronized Object tag(String key, java.util.function.Supplier<Object> make) {
        Object value = tags.get(key);
        if (value == null) {
            value = make.get();
            tags.put(key, value);
            if (cleared && value instanceof AutoCloseable) closeQuietly((AutoCloseable) value);
        }
        return value;
    }

    private static void closeQuietly(AutoCloseable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
