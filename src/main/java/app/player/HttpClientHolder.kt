package app.player

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/** The HTTP clients that the player's sources and probes share. */
object HttpClientHolder {
    /** The shared client (app.coroutines.DefaultProvider kind 23): redirects followed, also from https to http, and a TLS failure retried through the fallback client. */
    val sharedClient: Lazy<OkHttpClient> = lazy { app.coroutines.DefaultProvider(23).invoke() as OkHttpClient }

    /** The platform's trust manager, its TLS context (DefaultProvider kind 21) and host check. */
    @JvmField
    val trustManager: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as java.security.KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()
    val sslContext: Lazy<SSLContext> = lazy { app.coroutines.DefaultProvider(21).invoke() as SSLContext }
    @JvmField
    val hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    @JvmStatic
    val client: OkHttpClient get() = sharedClient.value

    /** The base client (DefaultProvider kind 22): the TLS context above, no interceptors. */
    private val base: Lazy<OkHttpClient> = lazy { app.coroutines.DefaultProvider(22).invoke() as OkHttpClient }

    @JvmStatic
    fun baseClient(): OkHttpClient = base.value

    /** The player's client (DefaultProvider kind 20): the base's, with the app's cookies, the player's connection pool and HTTP/1.1. */
    val playerClient: Lazy<OkHttpClient> = lazy { app.coroutines.DefaultProvider(20).invoke() as OkHttpClient }

    /** A request that failed in TLS goes again through this client, which also takes older TLS versions. */
    val fallbackClient: Lazy<OkHttpClient> = lazy { ModuleFactory(0).invoke() as OkHttpClient }
}
