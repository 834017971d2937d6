// Stand-in for the image loader library's image source under the name that the copied
// app.image.OkioFileHandle implements: a readable source with its file system, its file path when
// one backs it, and metadata, closed when done.
package app.image

import io.sentry.android.core.internal.util.f_2
import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path

interface FileHandle : Closeable {
    fun path(): Path?

    fun source(): BufferedSource

    fun getFileSystem(): FileSystem

    fun getMetadata(): f_2
}
