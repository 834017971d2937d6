// Stand-in for a private lambda of OkHttp's Http2Connection (its degraded ping, which the served jar keeps private):
// app.ui.SwitchFunction0 kind 23 copies it.
package okhttp3.internal.http2

object Http2ConnectionLambdas {
    @JvmStatic
    fun C(connection: Http2Connection) = connection.writePing(false, Http2Connection.DEGRADED_PING, 0)
}
