// Stand-in for the image loader's decode source as compiled code names it (app.ui.SwitchFunction0 kind 22): a fetched
// source held open for one decode and closed after it.
package app.decode

import okio.BufferedSource
import java.io.Closeable

class PreparedSource(private val source: BufferedSource) : Closeable {
    fun source() = source

    override fun close() = source.close()
}

object SourceHandles {
    @JvmStatic
    fun prepare(source: BufferedSource, closeAfter: Boolean) = PreparedSource(source)
}
