// Stand-in for a private lambda of OkHttp's Http2Connection (its degraded ping, which the served jar keeps private):
// app.ui.SwitchFunction0 kind 23 copies it.
package okhttp3.internal.http2

object Http2ConnectionLambdas {
    @JvmStatic
    fun C(connection: Http2Connection) = connection.writePing(false, Http2Connection.DEGRADED_PING, 0)
}

/** Two more of its reader's lambdas that app.ui.LambdaDispatcher3 (kinds 17, 18) copies: a new stream and new settings told to the listener. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
object Http2ReaderLambdas {
    @JvmStatic
    fun c(connection: Http2Connection, stream: Http2Stream) = connection.listener.onStream(stream)

    @JvmStatic
    fun a(connection: Http2Connection, settings: kotlin.jvm.internal.Ref.ObjectRef<Any?>) =
        connection.listener.onSettings(connection, settings.element as Settings)
}
