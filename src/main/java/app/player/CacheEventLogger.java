/*
 * Reports cache data source events: a read that bypasses the cache logs a warning with its reason
 * code, and each cached read's byte count is added to the shared CacheHolder counter.
 */
package app.player;

import android.util.Log;

import androidx.media3.datasource.cache.CacheDataSource;

public final class CacheEventLogger implements CacheDataSource.EventListener {

    @Override
    public final void onCacheIgnored(int reason) {
        Log.w("PlayerMediaSource",
            "VOD_CACHE: read bypassed the cache, reason=" + reason);
    }

    @Override
    public final void onCachedBytesRead(long cacheBytes, long bytesRead) {
        CacheHolder.cachedBytesRead.addAndGet(bytesRead);
    }
}
