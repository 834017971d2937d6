/*
 * Holds one process-wide CacheApi, built by MapInitializer(1) on the first getCache() call and
 * reused after that.
 */
package app.diskcache;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.init.MapInitializer;

public abstract class DiskCacheProvider {
    public static final Lazy cacheLazy = LazyKt.lazy(new MapInitializer(1));

    public static final CacheApi getCache() {
        return (CacheApi) cacheLazy.getValue();
    }
}
