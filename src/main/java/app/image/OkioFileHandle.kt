/*
 * A FileHandle that serves one buffered source and reports no path. A lock guards the closed flag
 * and the cached source, so path or source called after close fails with IllegalStateException.
 */
package app.image

import io.sentry.android.core.internal.util.f_2
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

class OkioFileHandle(
    loadLambda: BufferedSource?,
    private val closeLambda: FileSystem,
    private val source: f_2,
) : FileHandle {

    private val lock = Any()

    private var closed = false

    /**
     * The cached source: source hands it back on each call and close closes it.
     */
    private var metadata: BufferedSource? = loadLambda

    override fun path(): Path? {
        synchronized(lock) {
            check(!closed) { "closed" }
        }
        return null
    }

    override fun close() {
        synchronized(lock) {
            closed = true
            try {
                // Runtime exceptions from closing propagate and checked ones are swallowed; either
                // way the handle stays marked closed.
                metadata?.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (_: Exception) {
                // ignore
            }
        }
    }

    override fun getFileSystem(): FileSystem {
        return closeLambda
    }

    override fun getMetadata(): f_2 {
        return source
    }

    override fun source(): BufferedSource {
        synchronized(lock) {
            check(!closed) { "closed" }
            // No file path backs this handle, so a missing source cannot be reopened.
            return metadata ?: closeLambda.source(null!!).buffer().also {
                metadata = it
            }
        }
    }
}
