package net

import javax.net.SocketFactory

/** The socket factory of the app's HTTP client (providers.ProviderFactory): the platform's. */
object SocketFactoryProvider {
    @JvmField
    val factory: SocketFactory = SocketFactory.getDefault()
}
