/*
 * Supplies one of two image-loading singletons for the application, chosen by kind. Kind 0 creates
 * a ContextImageLoader. Any other kind creates a DiskCache in an image_cache folder under the app
 * cache directory, using the system file system.
 */
package app.di

import app.diskcache.DiskCache
import app.support.ContextImageLoader
import com.sysalin.tv.SysalinApplication
import kotlin.coroutines.EmptyCoroutineContext
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath

class SingletonProvider(val application: SysalinApplication, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> ContextImageLoader.create(application)
        else -> {
            val fs: FileSystem = FileSystem.Companion.SYSTEM
            val ioDispatcher = EmptyCoroutineContext
            val imageCacheDir: Path? = application.cacheDir.resolve("image_cache").toOkioPath()
            val cacheDir = imageCacheDir
                ?: throw IllegalStateException("directory == null")
            // 200 MiB on-disk image cache
            DiskCache(209715200L, cacheDir, fs, ioDispatcher)
        }
    }
}
