package app.player

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

/** The HTTP clients that the player's sources and probes share. */
object HttpClientHolder {
    /** The shared client: redirects followed, also from https to http. */
    @JvmStatic
    val client: OkHttpClient by lazy { OkHttpClient.Builder().followRedirects(true).followSslRedirects(true).build() }

    @JvmStatic
    fun baseClient(): OkHttpClient = client

    /** A request that failed in TLS goes again through this client, which also takes older TLS versions. */
    val fallbackClient: Lazy<OkHttpClient> = lazy {
        client.newBuilder().connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)).build()
    }
}
