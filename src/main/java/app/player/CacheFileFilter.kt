package app.player

import java.io.File
import java.io.FileFilter

/** The stream caches' folders (see [CacheHolder]) among the app's cache folder's files. */
class CacheFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isDirectory && file.name.startsWith(CacheHolder.DIRECTORY_PREFIX)
}
