// Stand-in for a lambda of Ktor's socket base (SocketBase.e, which the served jar keeps internal): the socket is closed
// when its reader or writer completes. app.alignment.CallbackDispatcher kind 16 copies it.
package io.ktor.network.sockets

object SocketBaseLambdas {
    @JvmStatic
    fun e(socket: ReadWriteSocket, cause: Throwable?) = socket.close()
}
