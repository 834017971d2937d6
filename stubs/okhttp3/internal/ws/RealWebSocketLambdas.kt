// Stand-in for private lambdas of OkHttp's RealWebSocket (which the served jar keeps private): app.ui.SwitchFunction0
// kinds 24-26 copy them: a frame that could not be written cancels the socket, a finished reader closes its writer,
// a failed socket closes the writer that it held.
package okhttp3.internal.ws

import kotlin.jvm.internal.Ref

object RealWebSocketLambdas {
    @JvmStatic
    fun b(socket: RealWebSocket) = socket.cancel()

    @JvmStatic
    fun a(writer: WebSocketWriter) = writer.close()

    @JvmStatic
    fun c(writer: Ref.ObjectRef<*>) = (writer.element as? java.io.Closeable)?.close()
}
