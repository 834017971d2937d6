package app.di

import android.app.ActivityManager
import app.memory.MemoryCacheStore
import coil3.ImageLoader
import com.sysalin.tv.SysalinApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's image loader (SingletonProvider kind 0, made by the application) and its memory cache (CacheConfigFactory kind 0). */
@RunWith(RobolectricTestRunner::class)
class ImageMemoryCacheTest {
    @Test
    fun theMemoryCacheTakesAShareOfTheMemoryClassThatGrowsWithTheDevicesRam() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val manager = shadowOf(app.getSystemService(ActivityManager::class.java))
        manager.setMemoryClass(256)
        fun cacheBytes(ramGiB: Long): Long {
            manager.setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = ramGiB shl 30 })
            return ((SingletonProvider(app, 0)() as ImageLoader).memoryCache as MemoryCacheStore).strongCache.maxSize
        }
        // Up to 2 GiB of RAM: 15% of the 256 MiB memory class; up to 3 GiB: 20%; more: 25%.
        assertEquals(listOf(40265318L, 53687091L, 67108864L), listOf(2L, 3L, 4L).map(::cacheBytes))
    }
}
