/*
 * Builds one of two cache-related objects, chosen by kind. Kind 0 sizes an in-memory cache from
 * the device's total RAM and the app's heap class, and returns a MemoryCacheStore. Any other kind
 * wraps a lazily supplied disk cache and returns a LazyImageLoader.
 */
package app.di

import android.app.ActivityManager
import android.content.Context
import app.common.CacheOptions
import app.image.LazyImageLoader
import app.markup.LazyProvider
import app.memory.MemoryCacheConfig
import app.memory.MemoryCacheStore
import com.sysalin.tv.SysalinApplication

class CacheConfigFactory(val firstArg: Any, val secondArg: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val appContext = firstArg as SysalinApplication
            val application = secondArg as Context
            val activityManager = appContext.getSystemService("activity") as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // totalMem is in bytes, so dividing by 1048576 gives MiB; a 4 GiB device yields 4096,
            // which selects the 0.25 ratio.
            val maxMemoryMb = memoryInfo.totalMem / 1048576L
            // Share of the app heap given to the memory cache, scaled by device RAM
            val maxMemoryRatio = if (maxMemoryMb <= 2048) 0.15 else if (maxMemoryMb <= 3072) 0.2 else 0.25
            require(maxMemoryRatio in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
            val cacheOptions = CacheOptions(7, 0.toByte())
            // Falls back to 256 MiB if the service lookup or the flags read throws.
            // FLAG_LARGE_HEAP (1048576) selects largeMemoryClass.
            val memoryClassMb = try {
                val am = application.getSystemService(ActivityManager::class.java)!!
                val isLargeHeap = (application.applicationInfo.flags and 1048576) != 0
                if (isLargeHeap) am.largeMemoryClass else am.memoryClass
            } catch (_: Exception) {
                256
            }
            // Example: ratio 0.25 with a 256 MiB memory class gives 0.25 × 268435456 = 67108864
            // bytes.
            val maxSizeBytes = (maxMemoryRatio * (memoryClassMb * 1048576L)).toLong()
            MemoryCacheStore(MemoryCacheConfig(maxSizeBytes, cacheOptions), cacheOptions)
        }
        else -> {
            val cacheConfig = firstArg as SingletonProvider
            val diskCache = secondArg as Lazy<*>
            val cacheProvider = LazyProvider(diskCache, 9)
            LazyImageLoader(cacheProvider, cacheConfig)
        }
    }
}
