/*
 * A front end over DiskCacheCore that turns caller keys into SHA-256 hex strings before touching
 * the core. evict removes one key's entry while holding the core's lock.
 */
package app.diskcache;

import kotlin.coroutines.EmptyCoroutineContext;

import okio.ByteString;
import okio.FileSystem;
import okio.Path;

public final class DiskCache implements CacheApi {
    public final DiskCacheCore cache;
    public final FileSystem fileSystem;

    public DiskCache(long j, Path path, FileSystem fileSystem, EmptyCoroutineContext emptyCoroutineContext) {
        this.fileSystem = fileSystem;
        this.cache = new DiskCacheCore(fileSystem, path, emptyCoroutineContext, j);
    }

    public final boolean evict(String str) {
        DiskCacheCore diskCacheCore = this.cache;
        // Hashing gives every key a fixed 64-character lowercase hex name, whatever characters the
        // caller's string holds.
        String strSha256 = ByteString.Companion.encodeUtf8(str).sha256().hex();
        synchronized (diskCacheCore.lock) {
            if (diskCacheCore.closed) {
                throw new IllegalStateException("cache is closed");
            }
            DiskCacheCore.validateKey(strSha256);
            // initialize() runs only after the closed check and key check, so an evict on a closed
            // cache throws before any disk work.
            diskCacheCore.initialize();
            CacheEntry cacheEntry = (CacheEntry) diskCacheCore.entries.get(strSha256);
            if (cacheEntry == null) {
                return false;
            }
            diskCacheCore.removeEntry(cacheEntry);
            // Once the removal brings size back within maxSize, trimFailed is cleared.
            if (diskCacheCore.size <= diskCacheCore.maxSize) {
                diskCacheCore.trimFailed = false;
            }
            // Returns true only when an entry for the key existed; an absent key returns false
            // earlier.
            return true;
        }
    }
}
