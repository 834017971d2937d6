/*
 * Each invoke call returns a new, empty ClassValueCache.
 */
package app.serial;

import kotlin.jvm.functions.Function0;

public final class CacheSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return new ClassValueCache();
    }
}
