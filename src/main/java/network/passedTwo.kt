package network

import javax.net.SocketFactory

/** The socket factory that the app's own HTTP clients connect through: the platform's default. */
object passedTwo {
    val socketFactory: SocketFactory = SocketFactory.getDefault()
}
