/*
 * A read handle on a CacheEntry. Closing it lowers the entry's snapshot count under the cache
 * lock; when the last reader leaves an entry marked writing, the entry is removed.
 */
package app.diskcache;

import kotlin.Unit;

public final class CacheSnapshot implements AutoCloseable {
    public final DiskCacheCore cache;
    public boolean closed;
    public final CacheEntry entry;

    public CacheSnapshot(DiskCacheCore diskCacheCore, CacheEntry cacheEntry) {
        this.cache = diskCacheCore;
        this.entry = cacheEntry;
    }

    @Override
    public final void close() {
        // The closed flag makes a second close() a no-op, so each snapshot lowers the count only
        // once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        DiskCacheCore diskCacheCore = this.cache;
        synchronized (diskCacheCore.lock) {
            CacheEntry cacheEntry = this.entry;
            int i = cacheEntry.snapshotCount - 1;
            cacheEntry.snapshotCount = i;
            if (i == 0 && cacheEntry.writing) {
                diskCacheCore.removeEntry(cacheEntry);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
