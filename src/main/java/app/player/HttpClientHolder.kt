package app.player

import okhttp3.OkHttpClient

/** The HTTP clients that the player's sources and probes share. */
object HttpClientHolder {
    /** The shared client: redirects followed, also from https to http. */
    val sharedClient: Lazy<OkHttpClient> = lazy { OkHttpClient.Builder().followRedirects(true).followSslRedirects(true).build() }

    @JvmStatic
    val client: OkHttpClient get() = sharedClient.value

    @JvmStatic
    fun baseClient(): OkHttpClient = client

    /** A request that failed in TLS goes again through this client, which also takes older TLS versions. */
    val fallbackClient: Lazy<OkHttpClient> = lazy { ModuleFactory(0).invoke() as OkHttpClient }
}
