// Stand-in for a lambda of Ktor's file channels (the served FileChannelsKt facade's a, which it does not expose): the
// file that was opened lazily is closed when the channel completes. app.alignment.CallbackDispatcher kind 17 copies it;
// app.ui.SwitchFunction0 kind 14 copies the lazy opening (b), the file opened for reading.
package io.ktor.util.cio

object FileChannelsLambdas {
    @JvmStatic
    fun a(file: Lazy<*>, cause: Throwable?) {
        if (file.isInitialized()) (file.value as? java.io.Closeable)?.close()
    }
}

fun java.io.File.b(): java.io.RandomAccessFile = java.io.RandomAccessFile(this, "r")
