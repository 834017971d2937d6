package app.ui

import java.net.Socket

/**
 * Asks the system for a socket receive window of the given bytes and answers what it granted (a
 * socket's receive buffer set to that size, read back).
 */
class ReceiveWindowGrant : (Any?) -> Any? {
    override fun invoke(requestedBytes: Any?): Any? = Socket().use { socket ->
        socket.receiveBufferSize = requestedBytes as Int
        socket.receiveBufferSize
    }
}
