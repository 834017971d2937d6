/*
 * Tracks one cache key's on-disk state. It keeps two value slots, each with a committed ("clean")
 * path and an in-progress ("dirty") path, plus the flags that decide whether the entry can be
 * read. openSnapshot hands out a CacheSnapshot only when the entry is readable and idle, and
 * counts it in snapshotCount. CacheSnapshot.close later lowers that count.
 */
package app.diskcache;

import app.state.x0_2;

import java.io.IOException;
import java.util.ArrayList;

import okio.Path;

public final class CacheEntry {
    public final DiskCacheCore cache;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public x0_2 editor;
    public final String key;
    /**
     * One length per value slot, matching the two file pairs built below.
     */
    public final long[] lengths;
    public boolean readable;
    public int snapshotCount;
    public boolean writing;

    public CacheEntry(DiskCacheCore diskCacheCore, String str) {
        this.cache = diskCacheCore;
        this.key = str;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        // One builder is reused for every path. For key "abc" the prefix is "abc." (length 4).
        // Slot 0 gives "abc.0" and "abc.0.tmp", then setLength(4) trims back so slot 1 gives
        // "abc.1" and "abc.1.tmp".
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        int length = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.setLength(length);
        }
    }

    public final CacheSnapshot openSnapshot() {
        DiskCacheCore diskCacheCore = this.cache;
        // No snapshot is given while an editor is attached, while writing is set, or before the
        // entry is readable.
        if (this.readable && this.editor == null && !this.writing) {
            ArrayList arrayList = this.cleanFiles;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                // A missing clean file means the entry cannot be served. The entry is removed from
                // the cache, an IOException from that removal is ignored, and null is returned.
                if (!diskCacheCore.fileSystem.exists((Path) arrayList.get(i))) {
                    try {
                        // unreachable; keeps the IOException catch legal in Java
                        if (false) {
                            throw (IOException) null;
                        }
                        diskCacheCore.removeEntry(this);
                    } catch (IOException unused) {
                    }
                    return null;
                }
            }
            // Counted before returning, so CacheSnapshot.close can tell when the last reader has
            // gone.
            this.snapshotCount++;
            return new CacheSnapshot(diskCacheCore, this);
        }
        return null;
    }
}
