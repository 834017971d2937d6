// Stand-in for Media3's CacheDataSource (the video player is a device here): only the listener
// that it tells of reads that bypassed the cache and of bytes served from it.
package androidx.media3.datasource.cache;

public final class CacheDataSource {
    private CacheDataSource() {
    }

    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);

        void onCacheIgnored(int reason);
    }
}
